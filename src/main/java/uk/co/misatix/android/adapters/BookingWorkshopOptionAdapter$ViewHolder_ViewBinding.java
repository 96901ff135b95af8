/*
 * Links a BookingWorkshopOptionAdapter row holder to its title text view, found by id in the row
 * view, and clears it on unbind.
 */
package uk.co.misatix.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BookingWorkshopOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingWorkshopOptionAdapter.ViewHolder target;

  public BookingWorkshopOptionAdapter$ViewHolder_ViewBinding(BookingWorkshopOptionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_cell_booking_workshop_title, "field 'titleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingWorkshopOptionAdapter.ViewHolder target = this.target;
    // Guards against a second unbind by throwing once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
  }
}
