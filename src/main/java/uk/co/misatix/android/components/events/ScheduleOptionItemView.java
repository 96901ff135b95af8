/*
 * Shows one Timing as a dates line and a times line, filled once when the view is built.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.Timing;

public class ScheduleOptionItemView extends RelativeLayout {

  @BindView(R.id.text_view_date)
  TextView textViewDate;

  @BindView(R.id.text_view_time)
  TextView textViewTime;

  public ScheduleOptionItemView(Context context, Timing timing) {
    super(context);
    init(timing);
  }

  /**
   * Inflates and binds before setting the text so the two text views exist. Because this is the
   * only constructor, the view can be created only in code.
   */
  private void init(Timing timing) {
    inflate(getContext(), R.layout.component_schedule_option_item, this);
    ButterKnife.bind(this);

    textViewDate.setText(timing.getDates());
    textViewTime.setText(timing.getTimes());
  }
}
