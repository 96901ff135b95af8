/*
 * Looks up ProfileDistanceUnitView's two checkboxes and two labels by id under a source view and
 * assigns them to its fields, then nulls all four on unbind.
 */
package uk.co.misatix.android.components.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ProfileDistanceUnitView_ViewBinding implements Unbinder {
  private ProfileDistanceUnitView target;

  @UiThread
  public ProfileDistanceUnitView_ViewBinding(ProfileDistanceUnitView target) {
    // The view is its own source because it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ProfileDistanceUnitView_ViewBinding(ProfileDistanceUnitView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. These assignments
    // happen before the view's constructor adds tints and listeners, which need the fields.
    target.milesCheckbox = Utils.findRequiredViewAsType(source, R.id.miles_checkbox, "field 'milesCheckbox'", AppCompatCheckBox.class);
    target.milesLabel = Utils.findRequiredViewAsType(source, R.id.miles_label, "field 'milesLabel'", TextView.class);
    target.kilometersCheckbox = Utils.findRequiredViewAsType(source, R.id.kilometers_checkbox, "field 'kilometersCheckbox'", AppCompatCheckBox.class);
    target.kilometersLabel = Utils.findRequiredViewAsType(source, R.id.kilometers_label, "field 'kilometersLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileDistanceUnitView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.milesCheckbox = null;
    target.milesLabel = null;
    target.kilometersCheckbox = null;
    target.kilometersLabel = null;
  }
}
