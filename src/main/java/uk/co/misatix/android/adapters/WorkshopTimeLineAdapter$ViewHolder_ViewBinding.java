/*
 * Finds a time-line row's date and time text views by view ID and stores them in the holder's
 * fields. The constructor fails if either view is missing or has another type. unbind sets both
 * fields to null and drops the target, so a second unbind throws.
 */
package uk.co.misatix.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class WorkshopTimeLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkshopTimeLineAdapter.ViewHolder target;

  public WorkshopTimeLineAdapter$ViewHolder_ViewBinding(WorkshopTimeLineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dateTV = Utils.findRequiredViewAsType(source, R.id.textview_cell_time_line_date, "field 'dateTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.textview_cell_time_line_time, "field 'timeTV'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkshopTimeLineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTV = null;
    target.timeTV = null;
  }
}
