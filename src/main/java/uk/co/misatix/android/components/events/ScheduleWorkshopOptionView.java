/*
 * Shows one selectable workshop option using the same layout as ScheduleOptionView. The tick is
 * shown only if the option is selected. The container holds a single row with the title of the
 * schedule block at this option's index. Tapping the view reports that index to the listener.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.activity.ScheduleBlock;

public class ScheduleWorkshopOptionView extends RelativeLayout {

  public interface OnScheduleOptionActionListener {
    void onItemSelected(int index);
  }

  @BindView(R.id.layout_timing_container)
  LinearLayout layoutTimingContainer;

  @BindView(R.id.image_view_selected)
  ImageView imageViewSelected;

  /**
   * index does two jobs: it picks the block in scheduleBlockList whose title is shown, and it is
   * the value reported on a tap. It must therefore lie within the list's bounds.
   */
  public ScheduleWorkshopOptionView(Context context, int index, boolean selected,
                           List<ScheduleBlock> scheduleBlockList, OnScheduleOptionActionListener onScheduleOptionActionListener) {
    super(context);
    init(index, selected, onScheduleOptionActionListener);

    ScheduleOptionWorkshopItemView scheduleWorkshopItemView = new ScheduleOptionWorkshopItemView(getContext(), scheduleBlockList.get(index).getTitle());
    layoutTimingContainer.addView(scheduleWorkshopItemView);
  }

  void init(int index, boolean selected, OnScheduleOptionActionListener onScheduleOptionActionListener) {
    inflate(getContext(), R.layout.component_schedule_option, this);
    ButterKnife.bind(this);
    // The tick is hidden once when the option is unselected and never shown again, so a change of
    // selection needs a new view.
    if (!selected) imageViewSelected.setVisibility(GONE);

    // The listener must not be null, otherwise a tap throws NullPointerException.
    setOnClickListener(v -> {
      onScheduleOptionActionListener.onItemSelected(index);
    });
  }
}
