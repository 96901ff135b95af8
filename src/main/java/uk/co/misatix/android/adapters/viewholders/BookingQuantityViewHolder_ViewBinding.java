/*
 * Connects BookingQuantityViewHolder to its row layout. It finds each view by id and stores it in
 * the holder's fields. It also wires the add and remove buttons to the holder's click methods, and
 * unbind later reverses all of this.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BookingQuantityViewHolder_ViewBinding implements Unbinder
{
  private BookingQuantityViewHolder target;

  private View addClickView;
  private View removeClickView;

  /**
   * Each lookup throws if the id is missing from the layout or the view has the wrong type, so the
   * layout must have all six ids.
   */
  public BookingQuantityViewHolder_ViewBinding(final BookingQuantityViewHolder target, View source)
  {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleTextView'", TextView.class);
    target.extraInfoTextView = Utils.findRequiredViewAsType(source, R.id.textview_extra_info, "field 'extraInfoTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'priceTextView'", TextView.class);
    target.quantitySelectedTextView = Utils.findRequiredViewAsType(source, R.id.textview_quantity_selected, "field 'quantitySelectedTextView'", TextView.class);
    View view;
    // The same view is both stored as the field and given a click listener, so the view is looked
    // up first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.button_add, "field 'addButton' and method 'onAddButtonClicked'");
    target.addButton = Utils.castView(view, R.id.button_add, "field 'addButton'", ImageView.class);
    // Kept so unbind can detach the listener after the holder's fields are cleared.
    addClickView = view;
    // DebouncingOnClickListener drops extra clicks that come in quick succession, so a fast double
    // tap adds only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onAddButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_remove, "field 'removeButton' and method 'onRemoveButtonClicked'");
    target.removeButton = Utils.castView(view, R.id.button_remove, "field 'removeButton'", ImageView.class);
    removeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onRemoveButtonClicked();
      }
    });
  }

  /**
   * this.target is cleared first, so a second unbind call throws instead of clearing twice.
   */
  @Override
  public void unbind()
  {
    BookingQuantityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.extraInfoTextView = null;
    target.priceTextView = null;
    target.quantitySelectedTextView = null;
    target.addButton = null;
    target.removeButton = null;

    // Detaching the listeners stops button taps from reaching a holder whose views are null.
    addClickView.setOnClickListener(null);
    addClickView = null;
    removeClickView.setOnClickListener(null);
    removeClickView = null;
  }
}
