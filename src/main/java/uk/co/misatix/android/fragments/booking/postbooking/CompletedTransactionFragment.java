/*
 * Shows the post-booking confirmation screen with the booked activity's name, date and address,
 * plus an add-to-calendar button and a next button. newInstance puts the activity and its calendar
 * instances in the arguments, and onCreateView reads them back, binds the views and fills them.
 * The permission listener is held only in a field, so a recreated fragment falls back to its host
 * activity when that activity implements the listener. Adding to the calendar first tries
 * directly; if that fails it asks for permission and retries in the grant callback. Either way,
 * success swaps the button to a check mark and disables it.
 */
package uk.co.misatix.android.fragments.booking.postbooking;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.activity.CalendarInstance;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.history.UpcomingTicket;
import uk.co.misatix.android.util.ContextExtensionsKt;
import uk.co.misatix.android.util.DateExtensionsKt;
import uk.co.misatix.android.util.Tracking;

public class CompletedTransactionFragment extends BaseFragment {

	/** Variables to save state */
	private Activity activity;
	/**
	 * Read back from the arguments in onCreateView; it may be null or empty, and then tracking
	 * uses the activity id instead.
	 */
	private List<CalendarInstance> calendarInstances;
	/**
	 * Kept out of the bundle, so it is lost if the system recreates the fragment; onCreateView
	 * then tries the host activity.
	 */
	private CalendarPermissionListener calendarPermissionListener;

	/** Views to interact with the user */
	@BindView(R.id.textview_completedtransaction_title)
	TextView titleTV;
	@BindView(R.id.textview_completedtransaction_date)
	TextView dateTV;
	@BindView(R.id.textview_completedtransaction_location)
	TextView locationTV;
	@BindView(R.id.constraintlayout_completedtransaction_add_calendar)
	ConstraintLayout calendarCL;
	@BindView(R.id.textview_completedtransaction_add_calendar)
	TextView calendarTV;
	@BindView(R.id.imageview_completedtransaction_add_calendar)
	ImageView calendarIV;

	/**
	 * Update the view to show the event was added to the calendar and disable the button
	 */
	private void addedToCalendar() {
		// Removing the listener stops later taps from adding the same event again.
		calendarCL.setOnClickListener(null);
		calendarIV.setImageResource(R.drawable.icon_check);
		calendarTV.setText(getString(R.string.calendar_added));
	}

	/**
	 * Fill the views with the activity details
	 */
	private void init(Activity activity) {
		// Set information from the activity passed through
		titleTV.setText(activity.name);
		dateTV.setText(DateExtensionsKt.toFullDateString(activity.startDate));
		// Needs a non-null address; the format string takes the street name and the postcode as
		// its two arguments.
		locationTV.setText(getString(R.string.completedtransaction_address, activity.address.streetName, activity.address.postcode));
	}

	/**
	 * Create a new instance of this fragment.
	 */
	public static CompletedTransactionFragment newInstance(Activity activity,
														   List<CalendarInstance> calendarInstances,
														   CalendarPermissionListener calendarPermissionListener) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("activity", activity);
		bundle.putSerializable("calendarInstances", (Serializable) calendarInstances);
		CompletedTransactionFragment completedTransactionFragment = new CompletedTransactionFragment();
		completedTransactionFragment.setArguments(bundle);
		// Only this instance holds the listener, because it is not in the bundle.
		completedTransactionFragment.calendarPermissionListener = calendarPermissionListener;
		return completedTransactionFragment;
	}

	/**
	 * Handles the onClick event on the Add calendar click
	 */
	@OnClick(R.id.constraintlayout_completedtransaction_add_calendar)
	public void onAddCalendarClicked() {
		// ID to tag for tracking
		UUID id = activity.id;
		// The first calendar instance's id wins when it is present. With a null or empty list, or
		// a null first id, the tracked id stays activity.id.
		if (calendarInstances != null && calendarInstances.size() > 0) {
			if (calendarInstances.get(0).getId() != null) {
				id = calendarInstances.get(0).getId();
			}
		}

		// Track add to calendar action
		Tracking.track(new AnalyticsEvent.Builder(getContext())
				.setEventFields("Calendar", "Add", "Booking")
				.setEntityID(id)
				.build());

		// Create upcoming ticket item
		UpcomingTicket upcomingTicket = new UpcomingTicket();
		upcomingTicket.setName(activity.name);
		upcomingTicket.setVenue(activity.place + " " +
				activity.address.streetNumber + " " +
				activity.address.streetName + " " +
				activity.address.town + " " +
				activity.address.postcode);
		// The ticket carries every calendar instance, so addAllEvent gets all dates at once.
		upcomingTicket.setCalendarInstances(calendarInstances);
		upcomingTicket.setShareURL(activity.shareURL);

		// Try and add the event for all results, asking for permission if needed
		if (!ContextExtensionsKt.addAllEvent(getContext(), upcomingTicket, () -> {
			addedToCalendar();
			return null;
		})) {
			calendarPermissionListener.askForPermission(() -> {
				ContextExtensionsKt.addAllEvent(getContext(), upcomingTicket, () -> {
					addedToCalendar();
					return null;
				});
				return null;
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (Activity) getArguments().getSerializable("activity");
		calendarInstances = (List<CalendarInstance>) getArguments().getSerializable("calendarInstances");
		// A listener passed to newInstance takes priority; the host activity is used only when
		// none was set.
		if (calendarPermissionListener == null && getActivity() instanceof CalendarPermissionListener) {
			calendarPermissionListener = (CalendarPermissionListener) getActivity();
		}
		View rootView = inflater.inflate(R.layout.fragment_completed_transaction, container, false);
		// Binding must run before init, because init writes into the bound views.
		ButterKnife.bind(this, rootView);
		init(activity);
		return rootView;
	}

	@OnClick(R.id.button_completedtransaction_next)
	public void onNextClick() {
		Tracking.trackAction("Survey", "Next", "");
		// Does nothing when the fragment is detached or hosted elsewhere.
		if (getActivity() != null && getActivity() instanceof PostBookingActivity) {
			((PostBookingActivity) getActivity()).switchToNextScreen();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning from the background logs the display again.
		Tracking.trackAction("Survey", "Display", "");
	}
}
