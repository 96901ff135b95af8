/*
 * Binds a ScheduleOptionView's timing container and selection image by id, and unbind sets both
 * fields back to null. The constructor must run before unbind, and unbind may run only once.
 */
package uk.co.misatix.android.components.events;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ScheduleOptionView_ViewBinding implements Unbinder {
  private ScheduleOptionView target;

  @UiThread
  public ScheduleOptionView_ViewBinding(ScheduleOptionView target) {
    this(target, target);
  }

  @UiThread
  public ScheduleOptionView_ViewBinding(ScheduleOptionView target, View source) {
    this.target = target;

    target.layoutTimingContainer = Utils.findRequiredViewAsType(source, R.id.layout_timing_container, "field 'layoutTimingContainer'", LinearLayout.class);
    target.imageViewSelected = Utils.findRequiredViewAsType(source, R.id.image_view_selected, "field 'imageViewSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScheduleOptionView target = this.target;
    // Because this.target is cleared before the fields, a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTimingContainer = null;
    target.imageViewSelected = null;
  }
}
