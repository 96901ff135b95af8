/*
 * Shows schedule groups as rows, each with a title and its own nested list of tickets. Every row
 * holder builds one WorkshopTicketAdapter when it is created and keeps it. Binding a group only
 * swaps the ticket list in that adapter, which in turn gives each ticket a WorkshopTimeLineAdapter
 * for its times. The Context from the constructor is passed down to the nested layout managers and
 * adapters.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.ScheduleGroup;

public class WorkshopGroupAdapter extends RecyclerView.Adapter<WorkshopGroupAdapter.ViewHolder> {

    private List<ScheduleGroup> groups;
    /**
     * Used for the nested layout managers and adapters. Row inflation takes its context from the
     * parent instead.
     */
    private Context             context;

    public WorkshopGroupAdapter(Context context) {
        this.context = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_workshop_group_title)
        TextView groupTitle;

        @BindView(R.id.recyclerview_tickets)
        RecyclerView ticketsRV;
        private WorkshopTicketAdapter workshopTicketAdapter;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Not fixed size, because the number of tickets differs between groups and the nested
            // list must resize to fit.
            ticketsRV.setHasFixedSize(false);
            ticketsRV.setLayoutManager(new LinearLayoutManager(context));
            workshopTicketAdapter = new WorkshopTicketAdapter(context);
            ticketsRV.setAdapter(workshopTicketAdapter);
        }

        public void setupView(ScheduleGroup group) {
            groupTitle.setText(group.getTitle());
            // Reuses the holder's adapter, so a recycled row only gets a new ticket list and a
            // full refresh.
            workshopTicketAdapter.setScheduleTickets(group.getTickets());
        }

    }

    @Override
    public int getItemCount() {
        if (groups != null) {
            return groups.size();
        }
        return 0;
    }

    public void setGroups(List<ScheduleGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setupView(groups.get(i));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.cell_workshop_group, viewGroup, false);
        return new ViewHolder(view);
    }
}
