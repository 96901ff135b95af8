/*
 * Finds a workshop group row's title text and nested ticket RecyclerView by view ID and stores
 * them in the holder's fields. The constructor fails if either view is missing or has another
 * type. unbind sets both fields to null, and because the target is gone after that, a second
 * unbind throws.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class WorkshopGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkshopGroupAdapter.ViewHolder target;

  public WorkshopGroupAdapter$ViewHolder_ViewBinding(WorkshopGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.textview_workshop_group_title, "field 'groupTitle'", TextView.class);
    target.ticketsRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_tickets, "field 'ticketsRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkshopGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTitle = null;
    target.ticketsRV = null;
  }
}
