/*
 * Fills the buttonAction field of a NoClassesResultsViewHolder from R.id.button_action in source,
 * and clears it again when unbind runs.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class NoClassesResultsViewHolder_ViewBinding implements Unbinder {
  private NoClassesResultsViewHolder target;

  public NoClassesResultsViewHolder_ViewBinding(NoClassesResultsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no button_action view or that view is not a
    // Button.
    target.buttonAction = Utils.findRequiredViewAsType(source, R.id.button_action, "field 'buttonAction'", Button.class);
  }

  @Override
  public void unbind() {
    NoClassesResultsViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAction = null;
  }
}
