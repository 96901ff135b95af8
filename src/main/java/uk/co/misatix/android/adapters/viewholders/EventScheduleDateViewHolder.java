/*
 * Schedule row that shows one event date and its time range in two text views. The values come
 * directly from a ScheduleResponse.EventDate passed to setEventDate.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.api.responses.ScheduleResponse;

public class EventScheduleDateViewHolder extends BaseViewHolder {

    @BindView(R.id.date)
    TextView dateTextView;
    @BindView(R.id.time)
    TextView timeTextView;

    private EventScheduleDateViewHolder(View view) {
        super(view);
    }

    public static EventScheduleDateViewHolder inflate(ViewGroup parent) {
        View view = BaseViewHolder.getContentView(R.layout.vh_event_schedule_date, parent);
        return new EventScheduleDateViewHolder(view);
    }

    public void setEventDate(ScheduleResponse.EventDate eventDate) {
        dateTextView.setText(eventDate.date);
        // A null time shows as empty text. Each hyphen becomes an en dash, so "10:00-11:00" shows
        // as "10:00–11:00".
        timeTextView.setText(eventDate.time != null ? eventDate.time.replaceAll("-", "\u2013") : "");
    }

}
