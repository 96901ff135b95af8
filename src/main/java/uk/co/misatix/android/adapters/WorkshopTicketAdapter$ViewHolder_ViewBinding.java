/*
 * Finds a ticket row's price text and nested times RecyclerView by view ID and stores them in the
 * holder's fields. The constructor fails if either view is missing or has another type. unbind
 * sets both fields to null and forgets the target, so calling it twice throws
 * IllegalStateException.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class WorkshopTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkshopTicketAdapter.ViewHolder target;

  public WorkshopTicketAdapter$ViewHolder_ViewBinding(WorkshopTicketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.priceTV = Utils.findRequiredViewAsType(source, R.id.textview_cell_ticket_price, "field 'priceTV'", TextView.class);
    target.timelinesRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_timelines, "field 'timelinesRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkshopTicketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTV = null;
    target.timelinesRV = null;
  }
}
