/*
 * Shows a single date string in one text view, set once after the layout is inflated and bound.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;

public class ScheduleOptionWorkshopItemView extends RelativeLayout {

  @BindView(R.id.text_view_date)
  TextView textViewDate;

  public ScheduleOptionWorkshopItemView(Context context, String date) {
    super(context);
    init(date);
  }

  private void init(String date) {
    inflate(getContext(), R.layout.component_schedule_workshop_option_item, this);
    ButterKnife.bind(this);

    textViewDate.setText(date);
  }
}
