/*
 * Assigns the title, subtitle and inner constraint layout of an AgeSelectorButtonView from views
 * found by id. unbind nulls them again and may run only once.
 */
package uk.co.misatix.android.components.misc;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class AgeSelectorButtonView_ViewBinding implements Unbinder {
  private AgeSelectorButtonView target;

  public AgeSelectorButtonView_ViewBinding(AgeSelectorButtonView target) {
    this(target, target);
  }

  public AgeSelectorButtonView_ViewBinding(AgeSelectorButtonView target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks the id or holds a view of another class there.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_age_selector_button_title, "field 'titleTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.textview_age_selector_button_subtitle, "field 'subtitleTV'", TextView.class);
    target.rootCL = Utils.findRequiredViewAsType(source, R.id.contraintlayout_age_selector_button, "field 'rootCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AgeSelectorButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any later unbind call hit the check above.
    this.target = null;

    target.titleTV = null;
    target.subtitleTV = null;
    target.rootCL = null;
  }
}
