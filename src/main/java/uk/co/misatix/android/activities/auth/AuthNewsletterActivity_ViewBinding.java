/*
 * Links AuthNewsletterActivity to its layout. It fills in titleTV, puts debounced click listeners
 * on the yes and no views that call onYesClick and onNoClick, and builds the buttons list from
 * those same two views. unbind clears the fields and both listeners, and throws if it is called a
 * second time.
 */
package uk.co.misatix.android.activities.auth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;

public class AuthNewsletterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthNewsletterActivity target;

  private View view7f0a00d6;

  private View view7f0a00d5;

  public AuthNewsletterActivity_ViewBinding(AuthNewsletterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The parent binding runs first, so the fields it handles are set before these.
   */
  public AuthNewsletterActivity_ViewBinding(final AuthNewsletterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_onboarding_newsletter_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_newsletter_yes, "method 'onYesClick'");
    view7f0a00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_newsletter_no, "method 'onNoClick'");
    view7f0a00d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
    // The list holds the yes button and then the no button, the same views that carry the click
    // listeners. Disabling the list therefore stops both handlers from getting taps.
    target.buttons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.button_newsletter_yes, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_newsletter_no, "field 'buttons'", Button.class));
  }

  @Override
  public void unbind() {
    AuthNewsletterActivity target = this.target;
    // target is null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.buttons = null;

    // The listeners come off before the references are dropped, so the views stop calling into the
    // activity.
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a00d5.setOnClickListener(null);
    view7f0a00d5 = null;

    super.unbind();
  }
}
