/*
 * Binds six child views of BookingOptionView by resource id: the round icon, the title, the
 * container and three text lines. It clears them on unbind. ButterKnife.bind in the view's init
 * creates it, with the view as both target and source.
 */
package uk.co.misatix.android.components.booking;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.RoundTipView;

public class BookingOptionView_ViewBinding implements Unbinder {
  private BookingOptionView target;

  public BookingOptionView_ViewBinding(BookingOptionView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is absent or the view is not of the field's type, and names the
   * field in the message.
   */
  public BookingOptionView_ViewBinding(BookingOptionView target, View source) {
    this.target = target;

    target.roundTip = Utils.findRequiredViewAsType(source, R.id.round_tip, "field 'roundTip'", RoundTipView.class);
    target.textViewOptionTitle = Utils.findRequiredViewAsType(source, R.id.text_view_option_title, "field 'textViewOptionTitle'", TextView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    target.textViewOne = Utils.findRequiredViewAsType(source, R.id.text_view_one, "field 'textViewOne'", TextView.class);
    target.textViewTwo = Utils.findRequiredViewAsType(source, R.id.text_view_two, "field 'textViewTwo'", TextView.class);
    target.textViewThree = Utils.findRequiredViewAsType(source, R.id.text_view_three, "field 'textViewThree'", TextView.class);
  }

  /**
   * target is nulled before the fields, so calling unbind twice throws.
   */
  @Override
  public void unbind() {
    BookingOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundTip = null;
    target.textViewOptionTitle = null;
    target.layoutContainer = null;
    target.textViewOne = null;
    target.textViewTwo = null;
    target.textViewThree = null;
  }
}
