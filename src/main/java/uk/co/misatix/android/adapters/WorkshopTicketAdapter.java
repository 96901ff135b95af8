/*
 * Shows a group's tickets, each row with a formatted price and a nested list of its schedule
 * times. Each holder creates its own WorkshopTimeLineAdapter once, and binding only hands it the
 * ticket's times. On every bind the nested list's bottom margin is set either to 32dp, when the
 * ticket has more than one time, or back to the margin the layout had when the holder was created.
 * The package-private constructor is called from WorkshopGroupAdapter.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.ScheduleTicket;

public class WorkshopTicketAdapter
        extends RecyclerView.Adapter<WorkshopTicketAdapter.ViewHolder> {

    private       List<ScheduleTicket> scheduleTickets;
    private final Context              context;


    WorkshopTicketAdapter(Context context) {
        this.context = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_cell_ticket_price)
        TextView         priceTV;
        @BindView(R.id.recyclerview_timelines)
        RecyclerView     timelinesRV;

        private WorkshopTimeLineAdapter workshopTimeLineAdapter;
        /**
         * Read from the inflated layout before any bind changes it, so a recycled row can return
         * to it after showing the 32dp margin.
         */
        private final int               defaultBottomMargin;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The cast requires the times list to sit directly inside a RelativeLayout in
            // cell_workshop_ticket. Any other parent makes it throw ClassCastException.
            defaultBottomMargin =
                    ((RelativeLayout.LayoutParams) timelinesRV.getLayoutParams()).bottomMargin;
            timelinesRV.setHasFixedSize(true);
            timelinesRV.setLayoutManager(new LinearLayoutManager(context));
            workshopTimeLineAdapter = new WorkshopTimeLineAdapter(context);
            timelinesRV.setAdapter(workshopTimeLineAdapter);
        }

    }


    @Override
    public int getItemCount() {
        if (scheduleTickets != null) {
            return scheduleTickets.size();
        }
        return 0;
    }

    public void setScheduleTickets(List<ScheduleTicket> scheduleTickets) {
        this.scheduleTickets = scheduleTickets;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ScheduleTicket ticket = scheduleTickets.get(i);
        // price_display is a format string that takes the ticket price as its argument.
        viewHolder.priceTV.setText(context.getString(R.string.price_display, ticket.getPrice()));

        if (i < scheduleTickets.size()) {
            // only need spacing if more than one time
            if (ticket.getScheduleTimes().size() > 1) {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) viewHolder.timelinesRV.getLayoutParams();
                // The bottom margin in pixels is 32 multiplied by screen density. For example,
                // density 2.0 gives 64, and density 3.0 gives 96.
                layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        Math.round(32.0F * context.getResources().getDisplayMetrics().density)
                                     );
                viewHolder.timelinesRV.setLayoutParams(layoutParams);
                viewHolder.timelinesRV.requestLayout();
            } else {
                ((RelativeLayout.LayoutParams) viewHolder.timelinesRV.getLayoutParams()).bottomMargin =
                        viewHolder.defaultBottomMargin;
                // Assigning the field alone does not trigger a layout pass, hence this request.
                // Restoring the stored margin removes a 32dp gap left by a previous ticket with
                // several times.
                viewHolder.timelinesRV.requestLayout();
            }
        }

        // Reuses the holder's single time-line adapter, and the full refresh replaces the previous
        // ticket's times.
        viewHolder.workshopTimeLineAdapter.setScheduleTimes(ticket.getScheduleTimes());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.cell_workshop_ticket, viewGroup, false);
        return new ViewHolder(view);
    }
}
