/*
 * Lists price strings, one row each, for a single booking option. A tap on any row reports that
 * option to the bottom-sheet listener. The row count comes only from prices, and a null list
 * counts as empty. setPrices redraws the list, while setBookingOption and setListener just store
 * their values for the next tap.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.booking.WorkshopBookingOptionsBottomSheetDialogFragment;
import uk.co.misatix.android.models.booking.Booking;

public class BookingWorkshopOptionAdapter
    extends RecyclerView.Adapter<BookingWorkshopOptionAdapter.ViewHolder> {

  private WorkshopBookingOptionsBottomSheetDialogFragment.Listener listener;
  /**
   * The one option passed to the listener, whichever price row is tapped.
   */
  private Booking.BookingOption bookingOption;
  private List<String> prices;

  @Override public int getItemCount() {
    return prices != null ? prices.size() : 0;
  }

  public void setBookingOption(Booking.BookingOption bookingOption) {
    this.bookingOption = bookingOption;
  }

  public void setListener(WorkshopBookingOptionsBottomSheetDialogFragment.Listener listener) {
    this.listener = listener;
  }

  public void setPrices(List<String> prices) {
    this.prices = prices;
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(ViewHolder viewHolder, int position) {
    viewHolder.bind(position);
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.cell_booking_workshop, viewGroup, false);
    return new ViewHolder(v);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textview_cell_booking_workshop_title) TextView titleTV;

    public ViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }

    public void bind(int position) {
      // The click listener is set again on every bind and reads bookingOption and listener at tap
      // time, so later setter calls take effect without a rebind.
      titleTV.setText(prices.get(position));
      itemView.setOnClickListener(view -> listener.onOptionSelected(bookingOption));
    }
  }
}
