/*
 * Binds ProfileEditView's first-name and last-name fields to AuthFieldView children found by id,
 * and releases them on unbind.
 */
package uk.co.misatix.android.components.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.auth.AuthFieldView;

public class ProfileEditView_ViewBinding implements Unbinder {
  private ProfileEditView target;

  @UiThread
  public ProfileEditView_ViewBinding(ProfileEditView target) {
    // Uses the view itself as the lookup root, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public ProfileEditView_ViewBinding(ProfileEditView target, View source) {
    this.target = target;

    // Fails fast with an exception naming the field if the id is absent or the view is not an
    // AuthFieldView.
    target.firstNameFieldView = Utils.findRequiredViewAsType(source, R.id.first_name_field, "field 'firstNameFieldView'", AuthFieldView.class);
    target.lastNameFieldView = Utils.findRequiredViewAsType(source, R.id.last_name_field, "field 'lastNameFieldView'", AuthFieldView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameFieldView = null;
    target.lastNameFieldView = null;
  }
}
