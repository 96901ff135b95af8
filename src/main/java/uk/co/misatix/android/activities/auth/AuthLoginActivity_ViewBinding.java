/*
 * Links AuthLoginActivity to its layout. It fills in the email and password field references and
 * puts a debounced click listener on the forgot-password view that calls onClickForgotPassword.
 * unbind clears those references and the listener. The parent binding is set up first and torn
 * down last.
 */
package uk.co.misatix.android.activities.auth;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.FormActivity_ViewBinding;
import uk.co.misatix.android.components.auth.AuthFieldView;

public class AuthLoginActivity_ViewBinding extends FormActivity_ViewBinding {
  private AuthLoginActivity target;

  private View view7f0a01f9;

  public AuthLoginActivity_ViewBinding(AuthLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthLoginActivity_ViewBinding(final AuthLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.emailFieldView = Utils.findRequiredViewAsType(source, R.id.email_field, "field 'emailFieldView'", AuthFieldView.class);
    target.passwordFieldView = Utils.findRequiredViewAsType(source, R.id.password_field, "field 'passwordFieldView'", AuthFieldView.class);
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'onClickForgotPassword'");
    // Kept so unbind can detach the listener from this same view.
    view7f0a01f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    AuthLoginActivity target = this.target;
    // Throws on a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailFieldView = null;
    target.passwordFieldView = null;

    view7f0a01f9.setOnClickListener(null);
    view7f0a01f9 = null;

    super.unbind();
  }
}
