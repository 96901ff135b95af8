/*
 * Lists ticket times and passes the chosen ticket to the booking listener. A ticket is bookable
 * only when its availability is null. Rows are drawn as enabled or not on that basis, and taps on
 * any other ticket are ignored.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.adapters.viewholders.EventTimeViewHolder;
import uk.co.misatix.android.models.booking.Ticket;

public class EventTimeAdapter extends RecyclerView.Adapter<EventTimeViewHolder> implements OnItemClickListener {
    private List<Ticket> tickets = new ArrayList<>();
    private final BookingListener bookingListener;

    public EventTimeAdapter(BookingListener bookingListener) {
        this.bookingListener = bookingListener;
    }

    @Override
    public int getItemCount() {
        // setTickets may store null, which shows as an empty list.
        if(tickets == null)
            return 0;
        else
            return tickets.size();
    }

    @Override
    public void onItemClick(int position) {
        Ticket ticket = tickets.get(position);

        if(ticket.getAvailability() == null) { // Don't allow booking if the ticket is unavailable
            bookingListener.onSelectedTicket(ticket);
        }
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EventTimeViewHolder holder, int position) {
        Ticket ticket = tickets.get(position);

        // The flag is true only when availability is null. This matches the rule in onItemClick,
        // so a row looks selectable exactly when a tap on it books the ticket.
        holder.setTime(ticket.getTimes(), ticket.getAvailability() == null);
    }

    @Override
    public EventTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EventTimeViewHolder.inflate(parent, this);
    }
}
