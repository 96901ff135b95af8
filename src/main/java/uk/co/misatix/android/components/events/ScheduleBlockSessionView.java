/*
 * Shows one session of a schedule block as a formatted date and an optional note. All four
 * constructors inflate the layout and bind its two text views, so setupView can be called after
 * any of them. setupView fills in the date, strikes it through when the session is excluded, and
 * hides the note when there is none.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.joda.time.format.DateTimeFormat;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.ScheduleBlockSession;

public class ScheduleBlockSessionView extends RelativeLayout {

  @BindView(R.id.text_view_date)
  TextView textViewDate;

  @BindView(R.id.text_view_note)
  TextView textViewNote;

  public ScheduleBlockSessionView(Context context) {
    super(context);
    init(context);
  }

  public ScheduleBlockSessionView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ScheduleBlockSessionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public ScheduleBlockSessionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * Inflation must come before ButterKnife.bind, because the bound ids exist only once the layout
   * is inflated.
   */
  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.component_schedule_block_session, this, true);
    ButterKnife.bind(this);
  }

  public void setupView(ScheduleBlockSession scheduleBlockSession) {

    // The pattern prints a short weekday name, the day of the month without padding, the full
    // month name and a four-digit year.
    textViewDate.setText(DateTimeFormat.forPattern("EEE d MMMM YYYY").print(scheduleBlockSession.getDate()));

    if (scheduleBlockSession.isExcluded()) {
      // The flag is ORed in and never cleared, and the note below is hidden but never shown again.
      // A reused view therefore keeps the strike-through or hidden note from an earlier call.
      textViewDate.setPaintFlags(textViewDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    // Only a null note hides the text view; an empty string still leaves it visible.
    if (scheduleBlockSession.getNote() != null) {
      textViewNote.setText(scheduleBlockSession.getNote());
    } else {
      textViewNote.setVisibility(GONE);
    }
  }
}
