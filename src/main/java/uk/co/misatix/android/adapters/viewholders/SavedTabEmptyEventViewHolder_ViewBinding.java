/*
 * Attaches the subtitle TextView found under the source view to the holder and detaches it on
 * unbind. A second unbind throws IllegalStateException.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SavedTabEmptyEventViewHolder_ViewBinding implements Unbinder {
    private SavedTabEmptyEventViewHolder target;

    public SavedTabEmptyEventViewHolder_ViewBinding(SavedTabEmptyEventViewHolder target, View source) {
        this.target = target;

        target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.textview_cell_tab_empty_subtitle, "field 'subtitleTV'", TextView.class);
    }

    @Override
    public void unbind() {
        SavedTabEmptyEventViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared first, the repeat check above trips on any later call.
        this.target = null;

        target.subtitleTV = null;
    }
}
