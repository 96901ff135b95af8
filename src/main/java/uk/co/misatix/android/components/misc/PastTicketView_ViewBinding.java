package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

/**
 * Wires PastTicketView to its layout: it finds the name, date, price and status text views in a
 * source view and assigns them to the target. unbind nulls those fields and can run only once.
 */
public class PastTicketView_ViewBinding implements Unbinder {
  private PastTicketView target;

  /**
   * Searches the target itself, as ButterKnife.bind(this) does in PastTicketView.init.
   */
  public PastTicketView_ViewBinding(PastTicketView target) {
    this(target, target);
  }

  public PastTicketView_ViewBinding(PastTicketView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or is not a TextView; the quoted text names the field
    // in that error.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.text_view_status, "field 'textViewStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PastTicketView target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewDate = null;
    target.textViewPrice = null;
    target.textViewStatus = null;
  }
}
