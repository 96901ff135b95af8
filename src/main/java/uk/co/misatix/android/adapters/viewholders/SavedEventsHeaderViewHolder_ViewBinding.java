/*
 * Looks up both header text views under the source view at construction and clears them on unbind.
 * unbind may run once only and throws IllegalStateException after that.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SavedEventsHeaderViewHolder_ViewBinding implements Unbinder {
    private SavedEventsHeaderViewHolder target;

    public SavedEventsHeaderViewHolder_ViewBinding(SavedEventsHeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or is not a TextView, and names the field in its
        // message.
        target.savedEvents = Utils.findRequiredViewAsType(source, R.id.saved_events, "field 'savedEvents'", TextView.class);
        target.lastUpdated = Utils.findRequiredViewAsType(source, R.id.last_updated, "field 'lastUpdated'", TextView.class);
    }

    @Override
    public void unbind() {
        SavedEventsHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.savedEvents = null;
        target.lastUpdated = null;
    }
}
