/*
 * Shows the booking confirmation screen for an activity, with share, tickets, explore and
 * add-to-calendar actions. newInstance puts the activity and its calendar instances into the
 * arguments and keeps the click and permission listeners as plain fields. onCreateView reads the
 * arguments back, binds views through ButterKnife and fills in the title, date and address via
 * init. The click handlers, wired by the view binding, read the activity field that onCreateView
 * sets, so they work only once the view exists. Adding to the calendar either succeeds straight
 * away or retries through the permission listener, and addedToCalendar switches the button to its
 * added state.
 */
package uk.co.misatix.android.fragments.booking;

import android.content.Intent;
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
import butterknife.Unbinder;

import com.facebook.appevents.AppEventsLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener;
import uk.co.misatix.android.activities.profile.TicketActivity;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.activity.CalendarInstance;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.history.UpcomingTicket;
import uk.co.misatix.android.util.ContextExtensionsKt;
import uk.co.misatix.android.util.DateExtensionsKt;
import uk.co.misatix.android.util.Tracking;

public class ThankYouFragment extends BaseFragment {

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
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which the bound
     * view fields are null.
     */
    private Unbinder unbinder;

    /**
     * Read only by onTicketsClicked when the host is not a BookingActivity; it is held in a field,
     * not in the arguments.
     */
    private View.OnClickListener onClickListener;
    private Activity activity;
    /**
     * May be null or empty; onAddCalendarClicked then falls back to the activity id for tracking.
     */
    private List<CalendarInstance> calendarInstances;
    private CalendarPermissionListener calendarPermissionListener;

    /**
     * The activity and its calendar instances are kept in the arguments; init and the click handlers
     * read activity without a null check, so it must be non-null.
     */
    public static ThankYouFragment newInstance(View.OnClickListener onClickListener, Activity activity, List<CalendarInstance> calendarInstances, CalendarPermissionListener calendarPermissionListener) {
        ThankYouFragment thankYouFragment = new ThankYouFragment();
        thankYouFragment.onClickListener = onClickListener;
        Bundle args = new Bundle();
        args.putSerializable("activity", activity);
        // The cast requires the list passed in to be Serializable, such as an ArrayList; a list
        // type that is not Serializable throws ClassCastException here.
        args.putSerializable("calendarInstances", (Serializable) calendarInstances);
        thankYouFragment.setArguments(args);
        thankYouFragment.calendarPermissionListener = calendarPermissionListener;
        return thankYouFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The unchecked casts rely on newInstance having stored these keys; a missing key yields
        // null.
        activity = (Activity) getArguments().getSerializable("activity");
        calendarInstances = (List<CalendarInstance>) getArguments().getSerializable("calendarInstances");
        final ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_booking_thank_you_2, container, false);
        unbinder = ButterKnife.bind(this, viewGroup);
        init(activity);
        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.button_completedtransaction_explore)
    public void onExploreClicked() {
        startActivity(HomeActivity.createIntent(getContext(), false));
        // Finishing the host activity means back navigation from home does not return to this
        // screen.
        getActivity().finish();
    }

    @OnClick(R.id.button_completedtransaction_share)
    public void onShareClick(View view) {
        Intent sharingIntent = new Intent();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        startActivity(Intent.createChooser(sharingIntent, "Share Activity"));

        Bundle purchaseParams = new Bundle();
        purchaseParams.putString("content_category", activity.category);
        purchaseParams.putString("content_category_group", activity.categoryGroup);
        purchaseParams.putString("content_name", activity.name);
        purchaseParams.putString("fb_content_id", activity.id.toString());
        purchaseParams.putString("fb_currency", "GBP");
        // getHeadlinePrice feeds a String value, and if it or any other value is null, the loop
        // below drops that key.
        purchaseParams.putString("value", activity.booking.getHeadlinePrice());
        purchaseParams.putString("city", activity.address.town);

        // Drop parameters without a value; iterate over a copy so removal is safe
        for (String key : new ArrayList<>(purchaseParams.keySet())) {
            if (purchaseParams.getString(key) == null) {
                purchaseParams.remove(key);
            }
        }
        // The share is logged with only the non-null parameters; for example, a missing town
        // removes city before logging.
        AppEventsLogger.newLogger(getContext()).logEvent("eventShare", purchaseParams);

        // Inside BookingActivity the share is labelled Booking; any other host labels it Free
        // Trials.
        if (getContext() instanceof BookingActivity) {
            Tracking.trackActionOnce(new AnalyticsEvent.Builder(getContext()).setEventFields("Social", "Share", "Booking").build());
        } else {
            Tracking.trackActionOnce(new AnalyticsEvent.Builder(getContext()).setEventFields("Social", "Share", "Free Trials").build());
        }

    }

    @OnClick(R.id.button_completedtransaction_tickets)
    public void onTicketsClicked(View view) {
        // Inside BookingActivity the ticket screen opens directly with a null second argument and
        // the host finishes. Other hosts receive the click through the listener from newInstance,
        // which must then be non-null.
        if (getContext() instanceof BookingActivity) {
            startActivity(TicketActivity.Companion.createIntent(getContext(), null));
            getActivity().finish();
        } else {
            onClickListener.onClick(view);
        }
    }

    private void init(Activity activity) {
        titleTV.setText(activity.name);
        dateTV.setText(DateExtensionsKt.toFullDateString(activity.startDate));
        locationTV.setText(getString(R.string.completedtransaction_address, activity.address.streetName, activity.address.postcode));
    }

    @OnClick(R.id.constraintlayout_completedtransaction_add_calendar)
    public void onAddCalendarClicked() {

        UUID activityID = activity.id;
        UUID eventID = null;

        // The first calendar instance's id is preferred for tracking; an empty or null list, or a
        // first entry with a null id, uses the activity id instead.
        if (calendarInstances != null && calendarInstances.size() > 0 && calendarInstances.get(0).getId() != null) {
            eventID = calendarInstances.get(0).getId();
        } else {
            eventID = activityID;
        }

        Tracking.track(new AnalyticsEvent.Builder(getContext())
                .setEventFields("Calendar", "Add", "Booking")
                .setEntityID(eventID).build());

        // The ticket carries the name, venue, calendar instances and share URL into addAllEvent.
        // The venue joins place, street number, street name, town and postcode with single spaces,
        // and any null part appears as the text null.
        UpcomingTicket upcomingTicket = new UpcomingTicket();
        upcomingTicket.setName(activity.name);
        upcomingTicket.setVenue(activity.place + " " + activity.address.streetNumber + " " + activity.address.streetName + " " + activity.address.town + " " + activity.address.postcode);
        upcomingTicket.setCalendarInstances(calendarInstances);
        upcomingTicket.setShareURL(activity.shareURL);

        // The Kotlin Function0 returns null for Unit; its only work is to call addedToCalendar.
        kotlin.jvm.functions.Function0 callback = () -> {
            addedToCalendar();
            return null;
        };


        // Ask for the calendar permission and retry when the events could not be added
        if (!ContextExtensionsKt.addAllEvent(getContext(), upcomingTicket, callback)) {
            // The retry reuses the same ticket and callback as the first attempt;
            // calendarPermissionListener comes from newInstance and is used without a null check.
            calendarPermissionListener.askForPermission(() -> {
                ContextExtensionsKt.addAllEvent(getContext(), upcomingTicket, callback);
                return null;
            });
        }
    }

    private void addedToCalendar() {
        // Removing the click listener stops further add attempts from this view, so the same
        // events are not sent again from this screen.
        calendarCL.setOnClickListener(null);
        calendarIV.setImageResource(R.drawable.icon_check);
        calendarTV.setText(getString(R.string.calendar_added));

    }
}
