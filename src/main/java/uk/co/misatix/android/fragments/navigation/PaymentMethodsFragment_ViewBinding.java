/*
 * Binds PaymentMethodsFragment's toolbar, its two row containers and the add-card button by ID and
 * type, and clears them again. Each required lookup throws if its view is missing or has another
 * type. unbind nulls the four fields and the stored target.
 */
package uk.co.misatix.android.fragments.navigation;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class PaymentMethodsFragment_ViewBinding implements Unbinder {
  private PaymentMethodsFragment target;

  public PaymentMethodsFragment_ViewBinding(PaymentMethodsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutPaymentMethodsContainer = Utils.findRequiredViewAsType(source, R.id.layout_payment_methods_container, "field 'layoutPaymentMethodsContainer'", LinearLayout.class);
    target.layoutStaticPaymentMethodsContainer = Utils.findRequiredViewAsType(source, R.id.layout_static_payment_methods_container, "field 'layoutStaticPaymentMethodsContainer'", LinearLayout.class);
    target.buttonAddNewCard = Utils.findRequiredViewAsType(source, R.id.button_add_new_card, "field 'buttonAddNewCard'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsFragment target = this.target;
    // The target field also serves as the bound flag. Null means unbind has already run, so a
    // second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layoutPaymentMethodsContainer = null;
    target.layoutStaticPaymentMethodsContainer = null;
    target.buttonAddNewCard = null;
  }
}
