/*
 * Binds a ScheduleOptionItemView's date and time text views by id, and unbind sets both fields
 * back to null. The constructor must run before unbind, and unbind may run only once.
 */
package uk.co.misatix.android.components.events;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ScheduleOptionItemView_ViewBinding implements Unbinder {
  private ScheduleOptionItemView target;

  @UiThread
  public ScheduleOptionItemView_ViewBinding(ScheduleOptionItemView target) {
    this(target, target);
  }

  @UiThread
  public ScheduleOptionItemView_ViewBinding(ScheduleOptionItemView target, View source) {
    this.target = target;

    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'textViewTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleOptionItemView target = this.target;
    // Clearing this.target first makes any later call to unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDate = null;
    target.textViewTime = null;
  }
}
