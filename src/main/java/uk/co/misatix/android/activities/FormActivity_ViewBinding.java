/*
 * Binds FormActivity's form container, its optional Facebook and Google sign-in buttons and its
 * done button into the activity's fields. Clicks on the done button go to onClickDone through a
 * debouncing listener, which swallows rapid repeat clicks. The one-argument constructor searches
 * the window's decor view. unbind may run only once; it clears every field and listener before the
 * base binding releases its own.
 */
package uk.co.misatix.android.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.auth.FacebookButtonView;
import uk.co.misatix.android.components.auth.GoogleButtonView;

public class FormActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FormActivity target;

  /**
   * Holds the done button only when the layout has one, so unbind knows whether there is a
   * listener to detach.
   */
  private View doneView;

  @UiThread
  public FormActivity_ViewBinding(FormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormActivity_ViewBinding(final FormActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.formContainer = Utils.findRequiredViewAsType(source, R.id.form_container, "field 'formContainer'", ViewGroup.class);
    target.facebookButton = Utils.findOptionalViewAsType(source, R.id.facebook_button, "field 'facebookButton'", FacebookButtonView.class);
    target.googleButtonView = Utils.findOptionalViewAsType(source, R.id.google_button, "field 'googleButtonView'", GoogleButtonView.class);
    // Looked up with a plain findViewById, so a layout without this id leaves doneButton null and
    // attaches no listener instead of failing.
    view = source.findViewById(R.id.done_button);
    target.doneButton = Utils.castView(view, R.id.done_button, "field 'doneButton'", Button.class);
    if (view != null) {
      doneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickDone();
        }
      });
    }
  }

  @Override
  public void unbind() {
    FormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formContainer = null;
    target.facebookButton = null;
    target.googleButtonView = null;
    target.doneButton = null;

    if (doneView != null) {
      doneView.setOnClickListener(null);
      doneView = null;
    }

    super.unbind();
  }
}
