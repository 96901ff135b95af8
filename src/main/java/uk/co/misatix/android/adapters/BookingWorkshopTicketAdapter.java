/*
 * Shows a list of workshop tickets. Each row has a price or availability text, an arrow that
 * appears only for bookable tickets, and a nested list of times drawn by its own
 * WorkshopTimeLineAdapter. setScheduleTickets supplies the rows and setListener the click handler,
 * and both trigger a full redraw. The same listener is given both to the row click and to each
 * row's time list.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.Pricing;
import uk.co.misatix.android.models.booking.WorkshopTicket;

public class BookingWorkshopTicketAdapter extends RecyclerView.Adapter<BookingWorkshopTicketAdapter.ViewHolder> {

    private List<WorkshopTicket> scheduleTickets;
    private BookingWorkshopGroupAdapter.Listener listener;
    private final Context context;

    /**
     * Inner rather than static so the constructor can reach the adapter's context; each holder
     * builds its time-list adapter once and reuses it on every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_cell_ticket_price)
        TextView priceTV;
        @BindView(R.id.recyclerview_timelines)
        RecyclerView timelinesRV;
        @BindView(R.id.imageview_booking_workshop_ticket_anglebracket)
        ImageView bookableIV;

        private WorkshopTimeLineAdapter workshopTimeLineAdapter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            timelinesRV.setHasFixedSize(true);
            timelinesRV.setLayoutManager(new LinearLayoutManager(context));
            workshopTimeLineAdapter = new WorkshopTimeLineAdapter(context);
            timelinesRV.setAdapter(workshopTimeLineAdapter);
        }
    }

    BookingWorkshopTicketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BookingWorkshopTicketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_booking_workshop_ticket, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        WorkshopTicket ticket = scheduleTickets.get(position);

        // A ticket counts as bookable exactly when it has no availability text, so the arrow only
        // shows on rows whose text does not come from availability.
        viewHolder.bookableIV.setVisibility(isBookable(ticket) ? View.VISIBLE : View.GONE);
        viewHolder.priceTV.setText(retrievePrice(ticket));

        // The lambda reads the listener field at click time, so a listener set after binding still
        // receives the click; with no listener set, the click does nothing.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(ticket);
            }
        });

        // The inner adapter is reused across tickets, so all three setters run on every bind to
        // replace the previous ticket's data.
        viewHolder.workshopTimeLineAdapter.setCurrentTicket(ticket);
        viewHolder.workshopTimeLineAdapter.setListener(listener);
        viewHolder.workshopTimeLineAdapter.setScheduleTimes(ticket.getTimes());
    }

    @Override
    public int getItemCount() {
        // Zero until setScheduleTickets supplies a list.
        return scheduleTickets != null ? scheduleTickets.size() : 0;
    }

    public void setListener(BookingWorkshopGroupAdapter.Listener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void setScheduleTickets(List<WorkshopTicket> scheduleTickets) {
        this.scheduleTickets = scheduleTickets;

        notifyDataSetChanged();
    }

    private boolean isBookable(WorkshopTicket ticket) {
        return ticket.getAvailability() == null;
    }

    /**
     * Uses the first pricing entry labelled "Child" in any letter case, formatted with
     * price_display; for example, entries Adult 10 and Child 5 give the string built from 5. With
     * no such entry or no pricing list, the ticket's availability text is returned instead.
     */
    private String retrievePrice(WorkshopTicket ticket) {
        if (ticket.getPricing() != null) {
            for (Pricing pricing : ticket.getPricing()) {
                if ("Child".equalsIgnoreCase(pricing.getLabel())) {
                    return context.getString(R.string.price_display, pricing.getPrice());
                }
            }
        }
        return ticket.getAvailability();
    }
}
