/*
 * Links AuthActivity to its layout. The constructor looks up each required view under source,
 * stores it in the matching field of target, and puts debounced click listeners on the sign-in and
 * onboarding views that call onClickSignIn and onClickSignUp. unbind undoes all of this and may
 * run only once for each binding.
 */
package uk.co.misatix.android.activities.auth;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flaviofaria.kenburnsview.KenBurnsView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;
import uk.co.misatix.android.components.auth.AuthLegalView;

public class AuthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthActivity target;

  private View view7f0a044a;

  private View view7f0a0374;

  public AuthActivity_ViewBinding(AuthActivity target) {
    // With no source given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    // The parent binding runs first, so the fields it handles are set before these.
    super(target, source);

    this.target = target;

    View view;
    target.legalMessageView = Utils.findRequiredViewAsType(source, R.id.legal_message, "field 'legalMessageView'", AuthLegalView.class);
    // A single lookup serves both the signInButton field and its click handler. The view is kept
    // in view7f0a044a so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signInButton' and method 'onClickSignIn'");
    target.signInButton = Utils.castView(view, R.id.sign_in, "field 'signInButton'", TextView.class);
    view7f0a044a = view;
    // The debouncing listener ignores further taps on debounced views until the main thread has
    // handled the first one, so a quick double tap starts sign-in only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn();
      }
    });
    target.kenBurns1 = Utils.findRequiredViewAsType(source, R.id.ken_burns_1, "field 'kenBurns1'", KenBurnsView.class);
    target.kenBurns2 = Utils.findRequiredViewAsType(source, R.id.ken_burns_2, "field 'kenBurns2'", KenBurnsView.class);
    target.kenBurns3 = Utils.findRequiredViewAsType(source, R.id.ken_burns_3, "field 'kenBurns3'", KenBurnsView.class);
    target.kenBurns4 = Utils.findRequiredViewAsType(source, R.id.ken_burns_4, "field 'kenBurns4'", KenBurnsView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.onboarding_button, "method 'onClickSignUp'");
    view7f0a0374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUp();
      }
    });
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalMessageView = null;
    target.signInButton = null;
    target.kenBurns1 = null;
    target.kenBurns2 = null;
    target.kenBurns3 = null;
    target.kenBurns4 = null;
    target.viewFlipper = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the activity.
    view7f0a044a.setOnClickListener(null);
    view7f0a044a = null;
    view7f0a0374.setOnClickListener(null);
    view7f0a0374 = null;

    super.unbind();
  }
}
