/*
 * Binds the sign-up screen's views onto the fields of a SignUpFragment and connects the sign-up
 * and sign-in views to its click handlers. unbind undoes all of this. The constructor finds each
 * view by id in source and stores it in the target's field. It also keeps the two clickable views
 * in fields of its own, so unbind can detach their listeners. A binder can be unbound only once.
 */
package uk.co.misatix.android.fragments.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.auth.AuthLegalView;
import uk.co.misatix.android.components.auth.FacebookButtonView;
import uk.co.misatix.android.components.auth.GoogleButtonView;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value means the bindings were already cleared.
   */
  private SignUpFragment target;

  private View view2131362892;

  private View view2131362890;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    target.legalMessageView = Utils.findRequiredViewAsType(source, R.id.legal_message, "field 'legalMessageView'", AuthLegalView.class);
    target.facebookButton = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebookButton'", FacebookButtonView.class);
    target.googleButtonView = Utils.findRequiredViewAsType(source, R.id.google_button, "field 'googleButtonView'", GoogleButtonView.class);
    // This one view fills signUpButton and also gets the click listener, so it is looked up once
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUpButton' and method 'onSignUpClick'");
    target.signUpButton = Utils.castView(view, R.id.sign_up, "field 'signUpButton'", Button.class);
    view2131362892 = view;
    // A debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap runs onSignUpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signInButton' and method 'onClickSignIn'");
    target.signInButton = Utils.castView(view, R.id.sign_in, "field 'signInButton'", TextView.class);
    view2131362890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // The target is checked and nulled first, so a second unbind fails at once instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalMessageView = null;
    target.facebookButton = null;
    target.googleButtonView = null;
    target.signUpButton = null;
    target.signInButton = null;

    // Removing the listeners drops the views' references back to the fragment, which the anonymous
    // listeners hold through target.
    view2131362892.setOnClickListener(null);
    view2131362892 = null;
    view2131362890.setOnClickListener(null);
    view2131362890 = null;
  }
}
