/*
 * Shows one timing row, with dates and times text and a calendar icon. The constructor inflates
 * the layout, binds the annotated fields through ButterKnife, fills the text and styles the icon
 * from canAddToCalendar. Taps on the icon reach onCalendarClicked, which forwards them to the
 * listener given at construction. addedToCalendar swaps the icon for a check mark and removes its
 * click handler.
 */
package uk.co.misatix.android.components.events;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.Timing;

public class TimingView extends RelativeLayout {

    @BindView(R.id.text_view_date) TextView textViewDate;
    @BindView(R.id.text_view_time) TextView textViewTime;
    @BindView(R.id.image_view_icon) ImageView calendarIV;

    /**
     * Public, so it can be replaced after construction; when null, taps are ignored.
     */
    public View.OnClickListener onClickListener;

    public TimingView(Context context, Timing timing, boolean canAddToCalendar, View.OnClickListener onClickListener) {
        super(context);
        inflate(getContext(), R.layout.component_timing_rule, this);
        // Binding must come after inflation and before the fields below are used, since it fills
        // them from the inflated layout.
        ButterKnife.bind(this);

        this.onClickListener = onClickListener;

        textViewDate.setText(timing.getDates());
        textViewTime.setText(timing.getTimes());

        if (canAddToCalendar) {
            calendarIV.setImageResource(R.drawable.icon_add_to_calendar);
            // Only the add-to-calendar icon is tinted; the disabled branch sets no tint.
            calendarIV.setColorFilter(ContextCompat.getColor(context, R.color.hoopBlue));
            calendarIV.setEnabled(true);
        } else {
            calendarIV.setImageResource(R.drawable.icon_calendar);
            // A disabled view does not deliver taps to its click listener, so this icon stays
            // inert.
            calendarIV.setEnabled(false);
        }
    }

    public void addedToCalendar() {
        // Clearing the listener also removes the handler installed by the binding, so later taps
        // no longer reach onCalendarClicked.
        calendarIV.setOnClickListener(null);
        calendarIV.setImageResource(R.drawable.icon_check);
    }

    @OnClick(R.id.image_view_icon)
    public void onCalendarClicked(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
