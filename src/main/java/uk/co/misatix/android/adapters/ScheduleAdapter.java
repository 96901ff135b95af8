/*
 * Shows an event's schedule as a flat list of month headings, each followed by that month's dates,
 * plus an optional trailing row for future instances. setResponse flattens the response in the
 * order of its months and redraws. A position's view type comes from the class of the stored item,
 * and the index one past the last item is kept for the extra row.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.adapters.viewholders.EventScheduleDateViewHolder;
import uk.co.misatix.android.adapters.viewholders.EventScheduleFutureInstancesViewHolder;
import uk.co.misatix.android.adapters.viewholders.ScheduleHeaderViewHolder;
import uk.co.misatix.android.api.responses.ScheduleResponse;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List items;
    /**
     * Adds one row after the items. That row's holder is created, but onBindViewHolder gives it no
     * data.
     */
    private boolean hasFutureInstances;

    public ScheduleAdapter() {

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size() + (hasFutureInstances ? 1 : 0);
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row after the last item shows the future instances
        if (position == items.size()) {
            return ItemViewType.FUTURE_INSTANCES;
        }

        Object object = items.get(position);
        // Strings are month headings. Anything else is treated as an event date and cast to one
        // when bound.
        if (object instanceof String) {
            return ItemViewType.MONTH;
        } else {
            return ItemViewType.DATE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == ItemViewType.MONTH) {
            ScheduleHeaderViewHolder scheduleHeaderViewHolder = (ScheduleHeaderViewHolder) holder;
            scheduleHeaderViewHolder.setText((String) items.get(position));
        } else if (viewType == ItemViewType.DATE) {
            EventScheduleDateViewHolder eventScheduleDateViewHolder = (EventScheduleDateViewHolder) holder;
            eventScheduleDateViewHolder.setEventDate((ScheduleResponse.EventDate) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemViewType.MONTH) {
            return ScheduleHeaderViewHolder.inflate(parent);
        } else if (viewType == ItemViewType.DATE) {
            return EventScheduleDateViewHolder.inflate(parent);
        } else {
            return EventScheduleFutureInstancesViewHolder.inflate(parent);
        }
    }

    public void setResponse(ScheduleResponse response) {
        hasFutureInstances = response.hasFutureInstances;

        items = new ArrayList();

        // For months [Jan, Feb] with two dates in Jan and one in Feb, items becomes [Jan, d0, d1,
        // Feb, d0], and the count is 5, or 6 with future instances.
        for (String month : response.months) {
            items.add(month);

            int i = 0;
            for (ScheduleResponse.EventDate eventDate : response.dates.get(month)) {
                // Writes each date's 0-based position within its month onto the date object
                // itself, restarting at 0 for every month.
                eventDate.monthIndex = i;
                items.add(eventDate);
                i++;
            }
        }

        notifyDataSetChanged();
    }

    public static class ItemViewType {
        static final int MONTH = 0;
        static final int DATE = 1;
        static final int FUTURE_INSTANCES = 2;
    }
}
