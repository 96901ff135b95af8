/*
 * Wires a BookedTicketPriceView's title and price text views to the views with matching ids under
 * a source view, and releases those references on unbind; a missing id or a view of the wrong type
 * makes the constructor throw.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BookedTicketPriceView_ViewBinding implements Unbinder {
  private BookedTicketPriceView target;

  public BookedTicketPriceView_ViewBinding(BookedTicketPriceView target) {
    this(target, target);
  }

  public BookedTicketPriceView_ViewBinding(BookedTicketPriceView target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    BookedTicketPriceView target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewPrice = null;
  }
}
