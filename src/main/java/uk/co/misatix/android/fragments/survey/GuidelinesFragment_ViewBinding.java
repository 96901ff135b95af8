/*
 * Fills GuidelinesFragment's toolbar field from the inflated layout and clears it on unbind. There
 * are no click bindings, and a second unbind throws IllegalStateException.
 */
package uk.co.misatix.android.fragments.survey;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class GuidelinesFragment_ViewBinding implements Unbinder {
  private GuidelinesFragment target;

  public GuidelinesFragment_ViewBinding(GuidelinesFragment target, View source) {
    this.target = target;

    // Fails if survey_toolbar is absent or is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.survey_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GuidelinesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
