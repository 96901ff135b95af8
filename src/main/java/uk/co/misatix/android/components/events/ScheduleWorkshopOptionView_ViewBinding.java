/*
 * Binds two child views of a ScheduleWorkshopOptionView to its fields and clears them again. The
 * constructor looks both views up in the source view and throws if either is missing or has the
 * wrong type. unbind nulls them and may run only once per binding.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ScheduleWorkshopOptionView_ViewBinding implements Unbinder {
  private ScheduleWorkshopOptionView target;

  public ScheduleWorkshopOptionView_ViewBinding(ScheduleWorkshopOptionView target) {
    this(target, target);
  }

  /**
   * The one-argument constructor passes the view itself as source, so both lookups search its own
   * hierarchy.
   */
  public ScheduleWorkshopOptionView_ViewBinding(ScheduleWorkshopOptionView target, View source) {
    this.target = target;

    target.layoutTimingContainer = Utils.findRequiredViewAsType(source, R.id.layout_timing_container, "field 'layoutTimingContainer'", LinearLayout.class);
    target.imageViewSelected = Utils.findRequiredViewAsType(source, R.id.image_view_selected, "field 'imageViewSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScheduleWorkshopOptionView target = this.target;
    // The first unbind clears target, so a second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTimingContainer = null;
    target.imageViewSelected = null;
  }
}
