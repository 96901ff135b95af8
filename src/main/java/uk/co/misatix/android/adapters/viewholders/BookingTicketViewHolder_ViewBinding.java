/*
 * Connects BookingTicketViewHolder to its row layout by finding the four views by id and storing
 * them in the holder's fields. unbind clears them again.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.RoundTipView;

public class BookingTicketViewHolder_ViewBinding implements Unbinder
{
  private BookingTicketViewHolder target;

  /**
   * Throws if any id is missing from the layout or the view has the wrong type.
   */
  public BookingTicketViewHolder_ViewBinding(BookingTicketViewHolder target, View source)
  {
    this.target = target;

    target.datesTextView = Utils.findRequiredViewAsType(source, R.id.textview_dates, "field 'datesTextView'", TextView.class);
    target.timesTextView = Utils.findRequiredViewAsType(source, R.id.textview_times, "field 'timesTextView'", TextView.class);
    target.extraInfoTextView = Utils.findRequiredViewAsType(source, R.id.textview_extra_info, "field 'extraInfoTextView'", TextView.class);
    target.roundTipView = Utils.findRequiredViewAsType(source, R.id.round_tip, "field 'roundTipView'", RoundTipView.class);
  }

  /**
   * Works only once: target is cleared before the fields, so a second call throws.
   */
  @Override
  public void unbind()
  {
    BookingTicketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datesTextView = null;
    target.timesTextView = null;
    target.extraInfoTextView = null;
    target.roundTipView = null;
  }
}
