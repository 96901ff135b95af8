/*
 * Shows a bottom sheet with one tappable row per booking option and hands the tapped option back
 * through Listener. newInstance stores the options, the free-trial flag and the listener directly
 * in fields. onCreateView reads those fields to log view events, build a BookingOptionView for
 * each option and add it to the container bound by ButterKnife. Each tap calls the listener first
 * and then logs one or two selection events carrying the option's title. onDestroyView releases
 * the bindings made in onCreateView.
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
import uk.co.misatix.android.components.booking.BookingOptionView;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.booking.Booking;
import uk.co.misatix.android.util.Tracking;

public class BookingOptionsBottomSheetFragment extends BottomSheetDialogFragment {
	/**
	 * The sheet calls no dismiss after notifying, so closing it is left to the receiver or the
	 * user.
	 */
	public interface Listener {
		void onOptionSelected(Booking.BookingOption bookingOption);
	}

	private Unbinder unbinder;

	@BindView(R.id.layout_options_container)
	LinearLayout layoutOptionsContainer;

	private List<Booking.BookingOption> bookingOptions;
	private boolean hasFreeTrial;

	private Listener listener;

	/**
	 * The values go into fields rather than an arguments Bundle, so they exist only on this
	 * instance; that is why onCreateView checks for missing options.
	 */
	public static BookingOptionsBottomSheetFragment newInstance(List<Booking.BookingOption> bookingOptions, boolean hasFreeTrial, Listener listener) {
		BookingOptionsBottomSheetFragment instance = new BookingOptionsBottomSheetFragment();
		instance.bookingOptions = bookingOptions;
		instance.hasFreeTrial = hasFreeTrial;
		instance.listener = listener;
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_booking_options_bottom_sheet, container, false);
		this.unbinder = ButterKnife.bind(this, view);
		// A sheet the system recreates has lost its options and listener, so it closes.
		if (bookingOptions == null) {
			dismiss();
			return view;
		}

		//trackings
		Tracking.trackScreen("Booking_Type Selection_" + Tracking.TrackedActivity.getScreenName(), Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer());
		if(hasFreeTrial){
			Tracking.trackActionOnce((new AnalyticsEvent.Builder(this.getContext()))
					.setEventFields("Free Trials", "Action Sheet", "View")
					.setReferer(Tracking.TrackedActivity.getReferer())
					.setEntityID(Tracking.TrackedActivity.getId())
					.build());
		}
		if(bookingOptions != null) {
			// && binds tighter than ||, so the booking view event is logged for two or more
			// options, or for a single option without a free trial. With a free trial and one
			// option, only the free-trial event above is sent.
			if (!hasFreeTrial && bookingOptions.size() == 1 || bookingOptions.size() > 1) {
				Tracking.trackActionOnce((new AnalyticsEvent.Builder(this.getContext()))
						.setEventFields("Booking", "Action Sheet", "View")
						.setReferer(Tracking.TrackedActivity.getReferer())
						.setEntityID(Tracking.TrackedActivity.getId())
						.build());
			}
			for (Booking.BookingOption bookingOption : this.bookingOptions) {
				BookingOptionView bookingOptionView = new BookingOptionView(this.getContext());
				bookingOptionView.setupView(bookingOption);
				// bookingOption is captured on each pass of the loop, so each row reports its own
				// option.
				bookingOptionView.setOnClickListener(v -> {
					this.listener.onOptionSelected(bookingOption);
					if (hasFreeTrial) {
						Tracking.trackActionOnce((new AnalyticsEvent.Builder(this.getContext()))
								.setEventFields("Free Trials", "Action Sheet", bookingOption.getTitle())
								.setReferer(Tracking.TrackedActivity.getReferer())
								.setEntityID(Tracking.TrackedActivity.getId())
								.build());

					}
					// This is the same rule as for the view event, so selection events pair with
					// the view events that were logged.
					if(!hasFreeTrial && bookingOptions.size() == 1 || bookingOptions.size() > 1) {
						Tracking.trackActionOnce((new AnalyticsEvent.Builder(this.getContext()))
								.setEventFields("Booking", "Action Sheet", bookingOption.getTitle())
								.setReferer(Tracking.TrackedActivity.getReferer())
								.setEntityID(Tracking.TrackedActivity.getId())
								.build());
					}
				});

				this.layoutOptionsContainer.addView(bookingOptionView);}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears layoutOptionsContainer; the unbinder throws if it was already cleared.
		this.unbinder.unbind();
	}
}
