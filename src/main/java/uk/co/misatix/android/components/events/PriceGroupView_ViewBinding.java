/*
 * Binds a PriceGroupView's pricing list container, title text and separator by id, and unbind sets
 * those three fields back to null. The constructor must run before unbind, and unbind may run only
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

public class PriceGroupView_ViewBinding implements Unbinder {
  private PriceGroupView target;

  @UiThread
  public PriceGroupView_ViewBinding(PriceGroupView target) {
    this(target, target);
  }

  @UiThread
  public PriceGroupView_ViewBinding(PriceGroupView target, View source) {
    this.target = target;

    target.pricingListContainer = Utils.findRequiredViewAsType(source, R.id.layout_pricing_list_container, "field 'pricingListContainer'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    PriceGroupView target = this.target;
    // Clearing this.target before the fields makes a second call to unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pricingListContainer = null;
    target.textViewTitle = null;
    target.separator = null;
  }
}
