/*
 * Links a BookingWorkshopGroupAdapter row holder to its group title text view and its nested
 * tickets RecyclerView, found by id in the row view, and clears both on unbind. A required view
 * that is absent makes the lookup throw.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BookingWorkshopGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingWorkshopGroupAdapter.ViewHolder target;

  public BookingWorkshopGroupAdapter$ViewHolder_ViewBinding(BookingWorkshopGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.textview_workshop_group_title, "field 'groupTitle'", TextView.class);
    target.ticketsRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_tickets, "field 'ticketsRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookingWorkshopGroupAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTitle = null;
    target.ticketsRV = null;
  }
}
