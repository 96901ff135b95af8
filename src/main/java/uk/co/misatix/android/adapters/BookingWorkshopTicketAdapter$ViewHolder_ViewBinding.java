/*
 * Connects a BookingWorkshopTicketAdapter.ViewHolder to the price text, the timeline list and the
 * arrow image in its inflated cell by looking each one up by id, and releases those references
 * again in unbind. Each lookup is required, so the cell layout must contain all three ids with
 * matching view types.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BookingWorkshopTicketAdapter$ViewHolder_ViewBinding implements Unbinder {

    private BookingWorkshopTicketAdapter.ViewHolder target;

    public BookingWorkshopTicketAdapter$ViewHolder_ViewBinding(BookingWorkshopTicketAdapter.ViewHolder target, View source) {
        this.target = target;

        target.priceTV = Utils.findRequiredViewAsType(source, R.id.textview_cell_ticket_price, "field 'priceTV'", TextView.class);
        target.timelinesRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_timelines, "field 'timelinesRV'", RecyclerView.class);
        target.bookableIV = Utils.findRequiredViewAsType(source, R.id.imageview_booking_workshop_ticket_anglebracket, "field 'bookableIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookingWorkshopTicketAdapter.ViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind fail loudly instead of silently
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceTV = null;
        target.timelinesRV = null;
        target.bookableIV = null;
    }
}
