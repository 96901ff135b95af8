/*
 * Wires PaymentInformationView to its layout. It finds the two disclaimer text views, the
 * horizontal scroll container and the information text, and assigns them to the target's fields.
 * unbind clears them, and a second unbind is rejected.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class PaymentInformationView_ViewBinding implements Unbinder {
  private PaymentInformationView target;

  /**
   * Uses the target as its own search root, matching ButterKnife.bind(this) in init.
   */
  public PaymentInformationView_ViewBinding(PaymentInformationView target) {
    this(target, target);
  }

  public PaymentInformationView_ViewBinding(PaymentInformationView target, View source) {
    this.target = target;

    target.textViewDisclaimer = Utils.findRequiredViewAsType(source, R.id.text_view_disclaimer, "field 'textViewDisclaimer'", TextView.class);
    target.textViewDisclaimerSecurity = Utils.findRequiredViewAsType(source, R.id.text_view_disclaimer_security, "field 'textViewDisclaimerSecurity'", TextView.class);
    // Requires a HorizontalScrollView under this id; a missing view or a view of another type
    // throws, naming the field in the message.
    target.scrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scroll_view_container, "field 'scrollViewContainer'", HorizontalScrollView.class);
    target.textViewInformation = Utils.findRequiredViewAsType(source, R.id.text_view_information, "field 'textViewInformation'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentInformationView target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binder as used, so later calls stop at the
    // check above.
    this.target = null;

    target.textViewDisclaimer = null;
    target.textViewDisclaimerSecurity = null;
    target.scrollViewContainer = null;
    target.textViewInformation = null;
  }
}
