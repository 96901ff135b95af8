/*
 * Binds the day and times TextViews of a FreeTrialDaySelectorViewHolder by id, throwing if either
 * is missing or has the wrong type. unbind() clears both fields and throws if it is called again
 * after clearing.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class FreeTrialDaySelectorViewHolder_ViewBinding implements Unbinder {
  private FreeTrialDaySelectorViewHolder target;

  public FreeTrialDaySelectorViewHolder_ViewBinding(FreeTrialDaySelectorViewHolder target, View source) {
    this.target = target;

    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.text_view_day, "field 'dayTextView'", TextView.class);
    target.timesTextView = Utils.findRequiredViewAsType(source, R.id.text_view_times, "field 'timesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeTrialDaySelectorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTextView = null;
    target.timesTextView = null;
  }
}
