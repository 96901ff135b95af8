/*
 * Binds the label and price text views of AttendeeDetailRow by resource id when ButterKnife.bind
 * runs, and clears them on unbind.
 */
package uk.co.misatix.android.components.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class AttendeeDetailRow_ViewBinding implements Unbinder {
  private AttendeeDetailRow target;

  public AttendeeDetailRow_ViewBinding(AttendeeDetailRow target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing or the view is not a TextView.
   */
  public AttendeeDetailRow_ViewBinding(AttendeeDetailRow target, View source) {
    this.target = target;

    target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'textViewLabel'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'textViewPrice'", TextView.class);
  }

  /**
   * target is cleared first, so a second unbind throws.
   */
  @Override
  public void unbind() {
    AttendeeDetailRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewLabel = null;
    target.textViewPrice = null;
  }
}
