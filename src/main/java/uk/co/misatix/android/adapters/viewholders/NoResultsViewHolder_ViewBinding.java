/*
 * Fills the holder's textView from the given root view when constructed, and clears it again on
 * unbind so the holder no longer references the view tree.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class NoResultsViewHolder_ViewBinding implements Unbinder {
    private NoResultsViewHolder target;

    public NoResultsViewHolder_ViewBinding(NoResultsViewHolder target, View source) {
        this.target = target;

        // Throws if no TextView with this id exists under source; the quoted field name is used
        // only in that error message.
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        NoResultsViewHolder target = this.target;
        // A second unbind throws rather than passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
