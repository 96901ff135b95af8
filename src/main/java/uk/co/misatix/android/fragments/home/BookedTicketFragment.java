/*
 * Renders one booked ticket: the short order reference and date, price lines with a total, dates,
 * customer, attendees with ages, organiser, status and refund policy. onCreateView reads the
 * arguments, prepares the toolbar and calendar icon, then picks an ID and calls performAPICall.
 * That call's callback fills every view when a successful response arrives, or goes back on any
 * other result. The loaded response is kept in bookedTicketResponse, which the calendar tap and
 * the click listeners installed by the callback read later.
 */
package uk.co.misatix.android.fragments.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.joda.time.format.DateTimeFormat;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener;
import uk.co.misatix.android.activities.organiser.OrganiserActivity;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.responses.BookedTicketResponse;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.components.misc.BookedTicketPriceView;
import uk.co.misatix.android.components.misc.SeparatorView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.fragments.booking.RefundPolicyFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.history.UpcomingTicket;
import uk.co.misatix.android.util.ContextExtensionsKt;
import uk.co.misatix.android.util.Dates;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;
import uk.co.misatix.android.util.URLEncodedUtils;

/**
 * Shows one booked ticket, loaded either by ticket ID or by an order ID taken from an order URL.
 * State comes only from the newInstance factories, which keep it in the arguments.
 */
public class BookedTicketFragment extends BaseFragment {

    @BindView(R.id.text_view_order_id)
    TextView textViewOrderId;
    @BindView(R.id.text_view_order_date)
    TextView textViewOrderDate;
    @BindView(R.id.layout_prices_container)
    LinearLayout layoutPricesContainer;
    @BindView(R.id.text_view_customer)
    TextView textViewCustomer;
    @BindView(R.id.layout_attendees_container)
    LinearLayout layoutAttendeesContainer;
    @BindView(R.id.button_view_activity)
    Button buttonViewActivity;
    @BindView(R.id.text_view_organiser)
    TextView textViewOrganiser;
    @BindView(R.id.text_view_refund_policy)
    TextView textViewRefundPolicy;
    @BindView(R.id.layout_dates_container)
    LinearLayout layoutDatesContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.text_view_toolbar)
    TextView textViewToolbar;
    @BindView(R.id.layout_dates_wrapper)
    RelativeLayout layoutDatesWrapper;
    @BindView(R.id.layout_attendees_wrapper)
    RelativeLayout layoutAttendeesWrapper;

    /**
     * Read from the arguments in onCreateView. If ticketID is also set, ticketID wins and this URL
     * is ignored.
     */
    private String orderURL;

    private String ticketID;

    @BindView(R.id.imageview_booked_ticket_calendar)
    ImageView calendarIV;
    private Unbinder unbinder;
    private String activityName;
    /**
     * Only controls whether the calendar icon is shown. It is false for the ticket-ID factory,
     * which stores no value, because Bundle.getBoolean defaults to false.
     */
    private boolean displayCalendar;
    @BindView(R.id.text_view_status)
    TextView textViewStatus;

    /**
     * Stays null until the API call succeeds, and onCalendarClicked returns early while it is
     * null.
     */
    private BookedTicketResponse bookedTicketResponse;
    /**
     * Set by the order-URL factory. When that leaves it null, onCreateView falls back to the host
     * activity if the activity implements the interface.
     */
    private CalendarPermissionListener calendarPermissionListener;

    /**
     * Builds the one-line, end-aligned, ellipsized 16sp rows used for both the dates list and the
     * attendees list.
     */
    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.END);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.greyBlue));

        return textView;
    }

    /**
     * Used for an order link. The URL, name and calendar flag go into the arguments so they
     * survive recreation, while the permission listener is kept only in a field.
     */
    public static BookedTicketFragment newInstance(String orderURL, String activityName, boolean displayCalendar, CalendarPermissionListener calendarPermissionListener) {
        BookedTicketFragment bookedTicketActivity = new BookedTicketFragment();
        Bundle args = new Bundle();
        args.putString("orderURL", orderURL);
        args.putString("activityName", activityName);
        args.putBoolean("displayCalendar", displayCalendar);
        bookedTicketActivity.setArguments(args);
        bookedTicketActivity.calendarPermissionListener = calendarPermissionListener;
        return bookedTicketActivity;
    }

    /**
     * The toolbar shows the fixed name "Ticket" until the response replaces it. No calendar flag
     * or permission listener is stored.
     */
    public static BookedTicketFragment newInstance(String ticketID) {
        BookedTicketFragment bookedTicketActivity = new BookedTicketFragment();
        Bundle args = new Bundle();
        args.putString("ticketID", ticketID);
        args.putString("activityName", "Ticket");
        bookedTicketActivity.setArguments(args);
        return bookedTicketActivity;
    }

    /**
     * Fetches the ticket for the given ID and fills the whole screen inside the result callback.
     * Every view this touches must already be bound, which holds because onCreateView binds before
     * calling.
     */
    private void performAPICall(String orderID) {
        ServiceGenerator.INSTANCE.createService(getContext())
                .getBookedTicket(orderID)
                .process(result -> {
                    // The result can arrive after the view is destroyed or the fragment is
                    // detached. The bound fields would then be null, so the result is dropped.
                    if (getView() == null || getActivity() == null) {
                        return null;
                    }
                    if (result instanceof Result.Success) {
                        progressBar.setVisibility(View.GONE);

                        bookedTicketResponse = (BookedTicketResponse) ((Result.Success) result)
                                .getData();

                        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(getContext())
                                .setEventFields("Tickets", "Activity", null)
                                .setEntityID(bookedTicketResponse.getActivity().getId())
                                .build();

                        Tracking.track(analyticsEvent);

                        // The status and refund rows are hidden in onCreateView and shown only
                        // when the response carries a value.
                        String status = bookedTicketResponse.getStatus();
                        if (status != null) {
                            textViewStatus.setVisibility(View.VISIBLE);

                            textViewStatus.setText(status);
                        }

                        String refundPolicyMessage = bookedTicketResponse.getOrganiser().getRefundPolicyMessage();
                        if (refundPolicyMessage != null) {
                            textViewRefundPolicy.setVisibility(View.VISIBLE);

                            // The lambda captures the message, so the policy screen opens with the
                            // text from this response.
                            textViewRefundPolicy.setOnClickListener(view -> {
                                String referrer = String.format("Ticket_Refund Policy_%s", this.activityName);

                                Tracking.trackScreen(referrer);
                                Tracking.trackAction("Tickets", "Refund Policy", null);

                                RefundPolicyFragment refundPolicyFragment = RefundPolicyFragment.newInstance(refundPolicyMessage, true);
                                ((BaseActivity) getContext()).addFragment(refundPolicyFragment, R.id.fragment_container, true, true);
                            });
                        }

                        // Keeps only the part of the ID before the first hyphen, upper-cased:
                        // "ab12cd-ef34" displays as "AB12CD". An ID without a hyphen is shown
                        // whole, upper-cased.
                        String shortID = bookedTicketResponse.getId().split("-")[0].toUpperCase();

                        textViewOrderId.setText(shortID);
                        // The pattern gives an abbreviated weekday, the day, a short month, the
                        // year and a 12-hour time with an AM/PM marker.
                        textViewOrderDate.setText(DateTimeFormat.forPattern("EEE d MMM yyyy h:mma")
                                .print(bookedTicketResponse.getDate()));
                        // Replaces the name taken from the arguments with the activity name from
                        // the response.
                        textViewToolbar.setText(bookedTicketResponse.getActivity().getName());

                        List<BookedTicketResponse.Item> items = bookedTicketResponse.getItems();
                        // Each item is followed by a separator inset 24dp at the start, and a
                        // Total row built from getTotalPrice closes the list. That row passes true
                        // where the item rows pass false. For example, two items add five views:
                        // item, separator, item, separator, total. With no items the container is
                        // hidden and no total is shown.
                        if (items != null && !items.isEmpty()) {
                            int spacing = Screen.convertDpToPixel(24);

                            for (int i = 0; i < items.size(); i++) {
                                BookedTicketResponse.Item item = items.get(i);

                                BookedTicketPriceView priceView = new BookedTicketPriceView(getContext());
                                priceView.setupView(item, false);
                                layoutPricesContainer.addView(priceView);

                                SeparatorView separatorLine = new SeparatorView(getContext());
                                separatorLine.setPadding(spacing, 0, 0, 0);
                                layoutPricesContainer.addView(separatorLine);
                            }
                            BookedTicketPriceView priceView = new BookedTicketPriceView(getContext());
                            priceView.setupView(new BookedTicketResponse.Item(bookedTicketResponse.getTotalPrice(), "Total"), true);
                            layoutPricesContainer.addView(priceView);
                        } else {
                            layoutPricesContainer.setVisibility(View.GONE);
                        }

                        List<String> dates = bookedTicketResponse.getActivity().getFormattedDates();
                        // Each formatted date becomes one row. When there are none, the whole
                        // dates wrapper is hidden rather than just the container.
                        if (dates != null && !dates.isEmpty()) {
                            for (String date : dates) {
                                TextView textView = createTextView();
                                textView.setText(date);

                                layoutDatesContainer.addView(textView);
                            }
                        } else {
                            layoutDatesWrapper.setVisibility(View.GONE);
                        }

                        textViewCustomer.setText(bookedTicketResponse.getCustomerName());

                        textViewOrganiser.setText(bookedTicketResponse.getOrganiser().getName());

                        List<BookedTicketResponse.Attendee> attendees = bookedTicketResponse.getAttendees();
                        if (attendees != null && !attendees.isEmpty()) {
                            for (BookedTicketResponse.Attendee attendee : attendees) {
                                // Age text is built only when a date of birth is present. An age
                                // of 7 gives the age_in_years quantity string for 7, with " old"
                                // appended.
                                String attendeeAge = null;
                                if (attendee.getDateOfBirth() != null) {
                                    int age = Dates.getAgeInYears(attendee.getDateOfBirth());
                                    String ageString = getResources().getQuantityString(R.plurals.age_in_years, age, age);
                                    attendeeAge = String.format("%s old", ageString);
                                }

                                String firstName = attendee.getFirstName();
                                String lastName = attendee.getLastName();

                                TextView textView = createTextView();

                                // The full name is used only when both parts exist. Otherwise the
                                // row shows the age text alone, and if there is no birth date
                                // either, setText(null) leaves the row empty.
                                if (firstName != null && lastName != null && attendeeAge != null) {
                                    textView.setText(String.format("%s %s - %s", attendee.getFirstName(), attendee.getLastName(), attendeeAge));
                                } else if (firstName != null && lastName != null) {
                                    textView.setText(String.format("%s %s", attendee.getFirstName(), attendee.getLastName()));
                                } else {
                                    textView.setText(attendeeAge);
                                }

                                layoutAttendeesContainer.addView(textView);
                            }
                        } else {
                            layoutAttendeesWrapper.setVisibility(View.GONE);
                        }

                        // Logs the press with this ticket's name as referer, then opens the event
                        // screen with a card that carries only the activity ID.
                        buttonViewActivity.setOnClickListener(view -> {
                            ActivityCard activity = new ActivityCard();
                            activity.setId(bookedTicketResponse.getActivity().getId());

                            AnalyticsEvent analyticsEvent1 = new AnalyticsEvent.Builder(getContext())
                                    .setEventFields("Card Press", "Activity", "Button")
                                    .setReferer("Ticket_" + activityName)
                                    .setEntityID(bookedTicketResponse.getActivity().getId())
                                    .build();

                            Tracking.track(analyticsEvent1);

                            startActivity(
                                    EventActivity.createIntent(getContext(), activity, null, null, null));
                        });
                        // Makes the organiser name tappable; a tap opens that organiser's screen
                        // by ID.
                        textViewOrganiser.setOnClickListener(view -> startActivity(OrganiserActivity.Companion.createIntent(getContext(),
                                bookedTicketResponse.getOrganiser().getId())));
                    } else {
                        // Any result that is not a success leaves this screen through back
                        // navigation.
                        getActivity().onBackPressed();
                    }
                    return null;
                });
    }

    /**
     * Builds a ticket entry from the loaded response and tries to add all its calendar instances.
     * If addAllEvent returns false, the permission listener is asked and the add is retried inside
     * its callback. When the add callback runs, addedToCalendar swaps the icon to a check mark.
     */
    @OnClick(R.id.imageview_booked_ticket_calendar)
    public void onCalendarClicked() {
        if (bookedTicketResponse == null) {
            return;
        }
        UpcomingTicket event = new UpcomingTicket();
        // Uses the name from the arguments, not the activity name in the response.
        event.setName(activityName);
        event.setVenue(bookedTicketResponse.getActivity().getVenue());
        event.setCalendarInstances(bookedTicketResponse.getCalendarInstances());
        event.setShareURL(bookedTicketResponse.getActivity().getShareURL());

        Function0<Unit> addEventCallback = () -> {
            addedToCalendar();
            return null;
        };

        if (!ContextExtensionsKt
                .addAllEvent(getContext(), event, addEventCallback)) {
            calendarPermissionListener.askForPermission(() -> {
                ContextExtensionsKt.addAllEvent(getContext(), event, addEventCallback);
                return null;
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booked_ticket, container, false);

        this.unbinder = ButterKnife.bind(this, view);

        // The arguments are read on every view creation, so a recreated fragment requests the same
        // ticket again. Both factories set arguments, so getArguments is non-null here.
        this.orderURL = getArguments().getString("orderURL");
        this.ticketID = getArguments().getString("ticketID");
        this.activityName = getArguments().getString("activityName");
        this.displayCalendar = getArguments().getBoolean("displayCalendar");
        // A listener passed to the factory is kept. The host activity is used only when none was
        // given.
        if (this.calendarPermissionListener == null && getActivity() instanceof CalendarPermissionListener) {
            this.calendarPermissionListener = (CalendarPermissionListener) getActivity();
        }

        textViewRefundPolicy.setVisibility(View.GONE);
        textViewStatus.setVisibility(View.GONE);

        toolbar.setNavigationIcon(Tint.tintDrawable(getContext(),
                R.drawable.icon_backarrow_android, R.color.hoopBlue));
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        this.textViewToolbar.setText(this.activityName);

        calendarIV.setVisibility(this.displayCalendar ? View.VISIBLE : View.GONE);

        // ticketID is checked first. When neither an ID nor a URL is present, no request is made.
        if (this.ticketID != null) {
            performAPICall(this.ticketID);
        } else if (this.orderURL != null) {
            // The order ID is the third segment of the order URL's path
            String[] requestPart = URLEncodedUtils.getPath(orderURL).split("/");

            // Splitting a path that starts with a slash yields an empty first element, so for
            // "/orders/ABC123" index 2 is "ABC123". A path with fewer segments makes no request.
            if (requestPart.length > 2) {
                String orderID = requestPart[2];

                performAPICall(orderID);
            }
        }

        // Tracked with the name from the arguments, before any response has arrived.
        Tracking.trackScreen("Ticket_" + this.activityName);
        return view;
    }

    /**
     * Called only from the calendar add callback, to show the entry as added.
     */
    private void addedToCalendar() {
        calendarIV.setImageResource(R.drawable.icon_check);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views. Any later API callback sees getView() return null and stops
        // before touching them.
        this.unbinder.unbind();
    }

}
