/*
 * Shows a ticket's schedule times as rows of date and time text. Every row gets a 4dp bottom
 * margin under its time text. A tap on any row reports currentTicket to the listener, not the
 * tapped time. The listener and currentTicket are both read when a row is tapped, so they can be
 * set after binding, and with no listener set a tap does nothing.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.ScheduleTime;
import uk.co.misatix.android.models.booking.WorkshopTicket;

public class WorkshopTimeLineAdapter extends RecyclerView.Adapter<WorkshopTimeLineAdapter.ViewHolder> {

    private       List<ScheduleTime>                                    scheduleTimes;
    private       BookingWorkshopGroupAdapter.Listener                  listener;
    /**
     * One ticket shared by all rows. A tap passes this value, which stays null until
     * setCurrentTicket is called.
     */
    private       WorkshopTicket                                        currentTicket;
    private final Context                                               context;


    public WorkshopTimeLineAdapter(Context context) {
        this.context = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_cell_time_line_date)
        TextView dateTV;
        @BindView(R.id.textview_cell_time_line_time)
        TextView timeTV;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    @Override
    public int getItemCount() {
        if (scheduleTimes != null) {
            return scheduleTimes.size();
        }
        return 0;
    }


    /**
     * Triggers no refresh, and none is needed, because the value is read only when a row is
     * tapped.
     */
    public void setCurrentTicket(WorkshopTicket currentTicket) {
        this.currentTicket = currentTicket;
    }

    public void setListener(BookingWorkshopGroupAdapter.Listener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list reference and redraws every row.
     */
    public void setScheduleTimes(List<ScheduleTime> scheduleTimes) {
        this.scheduleTimes = scheduleTimes;
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ScheduleTime time = scheduleTimes.get(i);
        viewHolder.dateTV.setText(time.getDate());
        viewHolder.timeTV.setText(time.getTime());
        if (i < scheduleTimes.size()) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) viewHolder.timeTV.getLayoutParams();
            // The bottom margin in pixels is 4 multiplied by density. For example, density 2.0 gives
            // 8, and density 3.0 gives 12.
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    Math.round(4.0F * context.getResources().getDisplayMetrics().density)
                                   );
            viewHolder.timeTV.setLayoutParams(layoutParams);
            viewHolder.timeTV.requestLayout();
        }
        // A new click listener is attached on each bind. The lambda reads listener and
        // currentTicket at tap time, so later setter calls also reach rows already on screen.
        viewHolder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(currentTicket);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The time text's parent in cell_workshop_time_line must be a LinearLayout, since
        // onBindViewHolder casts its layout params to LinearLayout.LayoutParams.
        View view = inflater.inflate(R.layout.cell_workshop_time_line, viewGroup, false);
        return new ViewHolder(view);
    }
}
