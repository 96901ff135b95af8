/*
 * Binds a PricingView's label, price and information container by id into the matching fields, and
 * unbind sets them back to null. The constructor must run before unbind, and unbind may run only
 * once.
 */
package uk.co.misatix.android.components.events;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class PricingView_ViewBinding implements Unbinder {
  private PricingView target;

  @UiThread
  public PricingView_ViewBinding(PricingView target) {
    this(target, target);
  }

  @UiThread
  public PricingView_ViewBinding(PricingView target, View source) {
    this.target = target;

    target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.text_view_label, "field 'textViewLabel'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
    target.layoutInformationContainer = Utils.findRequiredViewAsType(source, R.id.layout_information_container, "field 'layoutInformationContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PricingView target = this.target;
    // Guards against a second unbind: the target is nulled before its fields, so the next call
    // throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewLabel = null;
    target.textViewPrice = null;
    target.layoutInformationContainer = null;
  }
}
