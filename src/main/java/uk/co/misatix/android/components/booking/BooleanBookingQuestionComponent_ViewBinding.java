/*
 * Binds the title label and switch of BooleanBookingQuestionComponent by resource id when
 * ButterKnife.bind runs in its constructor, and clears them on unbind.
 */
package uk.co.misatix.android.components.booking;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BooleanBookingQuestionComponent_ViewBinding implements Unbinder {
  private BooleanBookingQuestionComponent target;

  public BooleanBookingQuestionComponent_ViewBinding(BooleanBookingQuestionComponent target) {
    this(target, target);
  }

  /**
   * A missing id or wrong view type throws, with the field name in the message.
   */
  public BooleanBookingQuestionComponent_ViewBinding(BooleanBookingQuestionComponent target,
      View source) {
    this.target = target;

    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'titleLabel'", TextView.class);
    target.yes_no_switch = Utils.findRequiredViewAsType(source, R.id.switch_yes_no, "field 'yes_no_switch'", Switch.class);
  }

  /**
   * Clearing target first makes a second unbind throw.
   */
  @Override
  public void unbind() {
    BooleanBookingQuestionComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.yes_no_switch = null;
  }
}
