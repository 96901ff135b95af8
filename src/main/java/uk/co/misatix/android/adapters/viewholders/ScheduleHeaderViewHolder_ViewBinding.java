/*
 * Binds a ScheduleHeaderViewHolder's titleView to the TextView with id title in the given root
 * view. unbind then clears that field once.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ScheduleHeaderViewHolder_ViewBinding implements Unbinder {
  private ScheduleHeaderViewHolder target;

  public ScheduleHeaderViewHolder_ViewBinding(ScheduleHeaderViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleHeaderViewHolder target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
