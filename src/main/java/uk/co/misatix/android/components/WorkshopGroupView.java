/*
 * Inflates a fixed layout and then appends one row per schedule time, stacking each row below the
 * one before it. Rows come from a nested walk over the group's tickets and each ticket's times, in
 * list order, and each row shows a date and a time side by side. setupView and displayGroup do the
 * same work, and repeated calls add more rows without removing earlier ones.
 */
package uk.co.misatix.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.ScheduleGroup;
import uk.co.misatix.android.models.activity.ScheduleTicket;
import uk.co.misatix.android.models.activity.ScheduleTime;

public class WorkshopGroupView extends RelativeLayout {

    public WorkshopGroupView(Context context) {
        this(context, null);
    }

    public WorkshopGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkshopGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Builds one horizontal row holding the date and then the time, anchored below the view whose
     * id is topId.
     */
    private LinearLayout createTimeLine(ScheduleTime time, int topId) {
        LinearLayout llTimeline = new LinearLayout(getContext());
        // The generated id lets the next row anchor itself below this one.
        llTimeline.setId(View.generateViewId());
        llTimeline.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RelativeLayout treats an anchor id of 0 as no rule, so the first row, which gets topId
        // 0, sits at the top.
        layoutParams.addRule(RelativeLayout.BELOW, topId);
        llTimeline.setLayoutParams(layoutParams);

        TextView dateView = new TextView(getContext());
        dateView.setText(time.getDate());
        TextView timeView = new TextView(getContext());
        timeView.setText(time.getTime());
        llTimeline.addView(dateView);
        llTimeline.addView(timeView);

        return llTimeline;
    }

    public void displayGroup(ScheduleGroup scheduleGroup) {

        int topView = 0;
        // topView carries the id of the last row added, so after rows A and B, row C is placed
        // below B.
        for (ScheduleTicket ticket : scheduleGroup.getTickets()) {

            for (ScheduleTime time : ticket.getScheduleTimes()) {

                LinearLayout timeline = createTimeLine(time, topView);
                 if(topView == 0)
                     topView = timeline.getId();


                addView(timeline);
                topView = timeline.getId();
            }
        }
    }

    public void init(Context context) {
        // inflate attaches the layout to this view, so binding can find its children.
        inflate(context, R.layout.workshop_group, this);
        ButterKnife.bind(this);
    }

    public void setupView(ScheduleGroup groupTicketModels) {
        displayGroup(groupTicketModels);
    }
}
