/*
 * Binds a ScheduleOptionWorkshopItemView's date text view by id, and unbind sets the field back to
 * null. The constructor must run before unbind, and unbind may run only once.
 */
package uk.co.misatix.android.components.events;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ScheduleOptionWorkshopItemView_ViewBinding implements Unbinder {
  private ScheduleOptionWorkshopItemView target;

  @UiThread
  public ScheduleOptionWorkshopItemView_ViewBinding(ScheduleOptionWorkshopItemView target) {
    this(target, target);
  }

  @UiThread
  public ScheduleOptionWorkshopItemView_ViewBinding(ScheduleOptionWorkshopItemView target,
                                                    View source) {
    this.target = target;

    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleOptionWorkshopItemView target = this.target;
    // This check makes a second unbind throw, because target is nulled before the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDate = null;
  }
}
