/*
 * Shows one selectable schedule option: a container of timing rows, plus a tick image shown only
 * when the option is selected. Either constructor calls init first to inflate, bind and wire the
 * click. It then fills the container, either from each Timing of a ScheduleBlock or from one
 * Timing built from a ScheduleSection. Tapping the view reports its index to the listener, and
 * this view never changes its own selection state.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.ScheduleBlock;
import uk.co.misatix.android.models.activity.ScheduleSection;
import uk.co.misatix.android.models.activity.Timing;

public class ScheduleOptionView extends RelativeLayout {

  /**
   * Receives the index given at construction, not a position worked out from the parent layout.
   */
  public interface OnScheduleOptionActionListener {
    void onItemSelected(int index);
  }

  @BindView(R.id.layout_timing_container)
  LinearLayout layoutTimingContainer;

  @BindView(R.id.image_view_selected)
  ImageView imageViewSelected;

  public ScheduleOptionView(Context context, int index, boolean selected, ScheduleBlock scheduleBlock, OnScheduleOptionActionListener onScheduleOptionActionListener) {
    super(context);
    init(index, selected, onScheduleOptionActionListener);
    // Adds one row per Timing, in list order; an empty list leaves the container empty.
    for (Timing timing : scheduleBlock.getTiming()) {
      ScheduleOptionItemView scheduleOptionItemView = new ScheduleOptionItemView(getContext(), timing);
      layoutTimingContainer.addView(scheduleOptionItemView);
    }
  }

  public ScheduleOptionView(Context context, int index, boolean selected, ScheduleSection scheduleSection, OnScheduleOptionActionListener onScheduleOptionActionListener) {
    super(context);
    init(index, selected, onScheduleOptionActionListener);
    // The section's title goes in the dates line and its subtitle in the times line, so the same
    // item view serves both kinds of option.
    Timing timing = new Timing();
    timing.setDates(scheduleSection.getTitle());
    timing.setTimes(scheduleSection.getSubtitle());

    ScheduleOptionItemView scheduleOptionItemView = new ScheduleOptionItemView(getContext(), timing);
    layoutTimingContainer.addView(scheduleOptionItemView);
  }

  void init(int index, boolean selected, OnScheduleOptionActionListener onScheduleOptionActionListener) {
    inflate(getContext(), R.layout.component_schedule_option, this);
    ButterKnife.bind(this);
    // Selection is fixed at construction: the tick is only hidden here and never shown again.
    if (!selected) imageViewSelected.setVisibility(GONE);

    // The lambda captures index and listener, and the listener must not be null or a tap throws
    // NullPointerException.
    setOnClickListener(v -> {
      onScheduleOptionActionListener.onItemSelected(index);
    });
  }
}
