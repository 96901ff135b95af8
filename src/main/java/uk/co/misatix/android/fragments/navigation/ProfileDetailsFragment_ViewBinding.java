/*
 * Binds ProfileDetailsFragment's toolbar, its profile edit, email and change-password views by ID
 * and type, and sends clicks on the done view to onDoneClick. The DebouncingOnClickListener drops
 * a second tap that comes in too quickly, so a fast double tap triggers onDoneClick only once.
 */
package uk.co.misatix.android.fragments.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.profile.ProfileChangePasswordView;
import uk.co.misatix.android.components.profile.ProfileEditView;
import uk.co.misatix.android.components.profile.ProfileEmailView;

public class ProfileDetailsFragment_ViewBinding implements Unbinder {
  private ProfileDetailsFragment target;

  /**
   * Kept so that unbind can remove the click listener, because the fragment holds no field for the
   * done view.
   */
  private View viewDone;

  public ProfileDetailsFragment_ViewBinding(final ProfileDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.profileEditView = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'profileEditView'", ProfileEditView.class);
    target.profileEmailView = Utils.findRequiredViewAsType(source, R.id.email_profile, "field 'profileEmailView'", ProfileEmailView.class);
    target.profileChangePasswordView = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'profileChangePasswordView'", ProfileChangePasswordView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClick'");
    viewDone = view;
    // The listener calls the final target captured by the constructor, not the field, so it keeps
    // working until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks the bindings as already cleared, so a second unbind throws. Otherwise
    // unbind nulls the four view fields and detaches the done listener.
    ProfileDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.profileEditView = null;
    target.profileEmailView = null;
    target.profileChangePasswordView = null;

    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
