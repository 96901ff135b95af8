package uk.co.misatix.android.components.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

/**
 * Connects the four annotated text fields of a SummaryView to child views in a source view by id,
 * and nulls them on unbind. The one-argument constructor looks up the views inside the target
 * itself.
 */
public class SummaryView_ViewBinding implements Unbinder {
  private SummaryView target;

  public SummaryView_ViewBinding(SummaryView target) {
    this(target, target);
  }

  public SummaryView_ViewBinding(SummaryView target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view that is not a TextView fails here, with the
    // quoted field name in the error message.
    target.textViewActivityName = Utils.findRequiredViewAsType(source, R.id.text_view_activity_name, "field 'textViewActivityName'", TextView.class);
    target.textViewTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_view_total_price, "field 'textViewTotalPrice'", TextView.class);
    target.textViewSummary = Utils.findRequiredViewAsType(source, R.id.text_view_summary, "field 'textViewSummary'", TextView.class);
    target.textViewTotalPriceWithoutDiscount = Utils.findRequiredViewAsType(source, R.id.text_view_total_price_without_discount, "field 'textViewTotalPriceWithoutDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    SummaryView target = this.target;
    // unbind can run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewActivityName = null;
    target.textViewTotalPrice = null;
    target.textViewSummary = null;
    target.textViewTotalPriceWithoutDiscount = null;
  }
}
