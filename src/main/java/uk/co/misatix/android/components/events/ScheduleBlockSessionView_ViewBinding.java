/*
 * Binds a ScheduleBlockSessionView's date and note text views by id, and unbind sets both fields
 * back to null. The constructor must run before unbind, and unbind may run only once.
 */
package uk.co.misatix.android.components.events;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ScheduleBlockSessionView_ViewBinding implements Unbinder {
  private ScheduleBlockSessionView target;

  @UiThread
  public ScheduleBlockSessionView_ViewBinding(ScheduleBlockSessionView target) {
    this(target, target);
  }

  @UiThread
  public ScheduleBlockSessionView_ViewBinding(ScheduleBlockSessionView target, View source) {
    this.target = target;

    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    target.textViewNote = Utils.findRequiredViewAsType(source, R.id.text_view_note, "field 'textViewNote'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleBlockSessionView target = this.target;
    // Because this.target is cleared before the fields, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDate = null;
    target.textViewNote = null;
  }
}
