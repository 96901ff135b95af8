/*
 * Binds the title text, option list and arrow icon of BookingWorkshopOptionView by resource id
 * when ButterKnife.bind runs in its init, and clears them on unbind.
 */
package uk.co.misatix.android.components.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BookingWorkshopOptionView_ViewBinding implements Unbinder {
  private BookingWorkshopOptionView target;

  public BookingWorkshopOptionView_ViewBinding(BookingWorkshopOptionView target) {
    this(target, target);
  }

  /**
   * A missing id or wrong view type makes the lookup throw and name the field; init uses optionRV
   * right after this runs.
   */
  public BookingWorkshopOptionView_ViewBinding(BookingWorkshopOptionView target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_workshop_booking_option_title, "field 'titleTV'", TextView.class);
    target.optionRV = Utils.findRequiredViewAsType(source, R.id.recyclerView_workshop_booking_option, "field 'optionRV'", RecyclerView.class);
    target.selectableIV = Utils.findRequiredViewAsType(source, R.id.imageview_workshop_booking_option_anglebracket, "field 'selectableIV'", ImageView.class);
  }

  /**
   * target is cleared before the fields, so a repeat unbind throws.
   */
  @Override
  public void unbind() {
    BookingWorkshopOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.optionRV = null;
    target.selectableIV = null;
  }
}
