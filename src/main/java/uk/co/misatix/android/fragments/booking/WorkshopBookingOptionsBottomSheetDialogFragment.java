/*
 * Presents workshop booking options in a bottom sheet, one option view per entry. newInstance
 * keeps the options, the free-trial flag and the listener in fields. onCreateView binds the
 * container through ButterKnife and appends a BookingWorkshopOptionView for each option. Each view
 * is given the listener and reports its own option when tapped.
 */
package uk.co.misatix.android.fragments.booking;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.booking.BookingWorkshopOptionView;
import uk.co.misatix.android.models.booking.Booking;

public class WorkshopBookingOptionsBottomSheetDialogFragment extends BottomSheetDialogFragment {


    @BindView(R.id.layout_options_container)
    LinearLayout layoutOptionsContainer;

    private List<Booking.BookingOption> bookingOptions;
    private boolean hasFreeTrial;
    private Listener listener;
    private Unbinder unbinder;

    public static WorkshopBookingOptionsBottomSheetDialogFragment newInstance(List<Booking.BookingOption> bookingOptions,
                                                                              boolean hasFreeTrial,
                                                                              Listener listener) {
        WorkshopBookingOptionsBottomSheetDialogFragment workshopBookingOptionsBottomSheetDialogFragment = new WorkshopBookingOptionsBottomSheetDialogFragment();
        workshopBookingOptionsBottomSheetDialogFragment.bookingOptions = bookingOptions;
        workshopBookingOptionsBottomSheetDialogFragment.hasFreeTrial = hasFreeTrial;
        workshopBookingOptionsBottomSheetDialogFragment.listener = listener;

        return workshopBookingOptionsBottomSheetDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_booking_workshop_options_bottom_sheet, viewGroup, false);

        // The container must be bound before the loop adds option views to it.
        unbinder = ButterKnife.bind(this, view);

        // A null options list leaves the container empty, the same result as an empty list.
        if (bookingOptions != null) {

            for (Booking.BookingOption bookingOption : bookingOptions) {
                BookingWorkshopOptionView workshopOptionView = new BookingWorkshopOptionView(getContext());
                workshopOptionView.setupView(bookingOption, listener);
                // The lambda captures this iteration's option, so each view reports its own entry.
                // listener is dereferenced only on click, so a null listener fails at that point.
                workshopOptionView.setOnClickListener(view1 ->
                        listener.onOptionSelected(bookingOption));
                layoutOptionsContainer.addView(workshopOptionView);
            }

        }

        return view;
    }

    /**
     * Implemented by the caller to receive the option that was tapped.
     */
    public interface Listener {
        void onOptionSelected(Booking.BookingOption bookingOption);
    }

}
