/*
 * Fills the fragment's layoutOptionsContainer from the inflated view. On unbind it sets the field
 * back to null and drops the reference to the fragment, so a second unbind throws.
 */
package uk.co.misatix.android.fragments.booking;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BookingOptionsBottomSheetFragment_ViewBinding implements Unbinder {
  private BookingOptionsBottomSheetFragment target;

  public BookingOptionsBottomSheetFragment_ViewBinding(BookingOptionsBottomSheetFragment target,
      View source) {
    this.target = target;

    // Fails with the quoted field description if the layout lacks the id or the view is not a
    // LinearLayout.
    target.layoutOptionsContainer = Utils.findRequiredViewAsType(source, R.id.layout_options_container, "field 'layoutOptionsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookingOptionsBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutOptionsContainer = null;
  }
}
