/*
 * Shows tickets as a list of day choices and passes the tapped ticket to the booking listener.
 * setTicketData replaces the list and redraws every row, and each view holder reports taps back
 * through onItemClick with its position.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.adapters.viewholders.DaySelectorViewHolder;
import uk.co.misatix.android.models.booking.Ticket;

public class ClassDaySelectorAdapter extends RecyclerView.Adapter<DaySelectorViewHolder> implements OnItemClickListener {
    private List<Ticket> tickets = new ArrayList<>();
    private final BookingListener bookingListener;

    public ClassDaySelectorAdapter(BookingListener bookingListener) {
        this.bookingListener = bookingListener;
    }

    @Override
    public int getItemCount() {
        // setTicketData can store null, so a null list counts as zero rows instead of failing.
        if (tickets == null)
            return 0;

        return tickets.size();
    }

    @Override
    public void onItemClick(int position) {
        // The position must index the current list, because no bounds or null check is made here.
        bookingListener.onSelectedTicket(tickets.get(position));
    }

    public void setTicketData(List<Ticket> tickets) {
        this.tickets = tickets;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DaySelectorViewHolder holder, int position) {
        Ticket ticket = tickets.get(position);

        holder.setDay(ticket.getTitle(), ticket.getAvailability());
    }

    @Override
    public DaySelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DaySelectorViewHolder.inflate(parent, this);
    }

}
