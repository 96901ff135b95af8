/*
 * Shows a workshop booking option as a title, an arrow icon and a list of price rows. init runs
 * from every constructor; it inflates the layout, binds the views and attaches a single adapter to
 * the list. setupView then hands that adapter the option, its prices and the selection listener,
 * so repeated calls refill the same adapter.
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.BookingWorkshopOptionAdapter;
import uk.co.misatix.android.fragments.booking.WorkshopBookingOptionsBottomSheetDialogFragment;
import uk.co.misatix.android.models.booking.Booking;

public class BookingWorkshopOptionView extends RelativeLayout {

    @BindView(R.id.textview_workshop_booking_option_title)
    TextView titleTV;

    @BindView(R.id.recyclerView_workshop_booking_option)
    RecyclerView optionRV;

    @BindView(R.id.imageview_workshop_booking_option_anglebracket)
    ImageView selectableIV;

    private BookingWorkshopOptionAdapter bookingWorkshopOptionAdapter;

    public BookingWorkshopOptionView(Context context) {
        super(context);
        init(context);
    }

    public BookingWorkshopOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookingWorkshopOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BookingWorkshopOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_booking_workshop_option, this, true);
        ButterKnife.bind(this);

        // A vertical linear layout; the fixed size flag tells RecyclerView that adapter changes do
        // not alter its own size.
        optionRV.setHasFixedSize(true);
        optionRV.setLayoutManager(new LinearLayoutManager(context));
        bookingWorkshopOptionAdapter = new BookingWorkshopOptionAdapter();
        optionRV.setAdapter(bookingWorkshopOptionAdapter);
    }

    public void setupView(Booking.BookingOption bookingOption, WorkshopBookingOptionsBottomSheetDialogFragment.Listener listener) {
        titleTV.setText(bookingOption.getTitle());

        // The arrow icon is hidden whenever availability text is present, and shown otherwise.
        if (bookingOption.getAvailability() != null) {
            selectableIV.setVisibility(GONE);
        } else {
            selectableIV.setVisibility(VISIBLE);
        }

        // A click on the list view itself reports this option to the listener; the adapter is
        // given the same listener.
        optionRV.setOnClickListener(view -> listener.onOptionSelected(bookingOption));
        bookingWorkshopOptionAdapter.setListener(listener);
        bookingWorkshopOptionAdapter.setBookingOption(bookingOption);

        // Without a price list the adapter gets an immutable one-item list holding the
        // availability text, which is null when the option has no availability.
        if (bookingOption.getPrices() == null) {
            bookingWorkshopOptionAdapter.setPrices(Collections.singletonList(bookingOption.getAvailability()));
        } else {
            bookingWorkshopOptionAdapter.setPrices(bookingOption.getPrices());
        }
    }

}
