/*
 * Wires ProfileChangePasswordView's two AuthFieldView fields to views found by id under a source
 * view, and clears them again on unbind.
 */
package uk.co.misatix.android.components.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.auth.AuthFieldView;

public class ProfileChangePasswordView_ViewBinding implements Unbinder {
  private ProfileChangePasswordView target;

  @UiThread
  public ProfileChangePasswordView_ViewBinding(ProfileChangePasswordView target) {
    // The view inflates its layout into itself, so it serves as its own lookup root.
    this(target, target);
  }

  @UiThread
  public ProfileChangePasswordView_ViewBinding(ProfileChangePasswordView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an AuthFieldView, so a
    // layout change shows up at bind time.
    target.currentPasswordFieldView = Utils.findRequiredViewAsType(source, R.id.current_password_field, "field 'currentPasswordFieldView'", AuthFieldView.class);
    target.newPasswordFieldView = Utils.findRequiredViewAsType(source, R.id.new_password_field, "field 'newPasswordFieldView'", AuthFieldView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileChangePasswordView target = this.target;
    // Unbind works once; a second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPasswordFieldView = null;
    target.newPasswordFieldView = null;
  }
}
