/*
 * Binds the workshop selector's recycler view and title text view from an inflated layout and
 * clears both in unbind. The constructor assigns the fields before the fragment uses them. unbind
 * nulls the target first, so calling it twice throws IllegalStateException.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

/**
 * Represents ViewBinding for {@link WorkshopSelectorFragment}
 */
public class WorkshopSelectorFragment_ViewBinding implements Unbinder {
    private WorkshopSelectorFragment target;

    public WorkshopSelectorFragment_ViewBinding(WorkshopSelectorFragment target, View source) {
        this.target = target;

        target.ticketsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_tickets, "field 'ticketsRecyclerView'", RecyclerView.class);
        // Each lookup throws if the layout lacks the id or holds a view of a different type there.
        target.workshopTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_workshop_title, "field 'workshopTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkshopSelectorFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ticketsRecyclerView = null;
        target.workshopTitleTextView = null;
    }
}
