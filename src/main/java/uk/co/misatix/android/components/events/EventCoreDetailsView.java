/*
 * Fills the event detail header: title, category and age line, booking/free/new flags, an alert or
 * notice banner, an expandable description with age and booking notes, a promotion banner, the
 * awards list, save and share buttons, and an organiser row that opens the organiser screen. The
 * constructor inflates the layout and binds the child views. After that, setActivityCard and
 * setActivity fill in the content. setHasSaved can be called again later to refresh the save
 * button. The description view reports expand and collapse back through onChange. Connection error
 * views are added to removableContainer, and restoreViewState removes them.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.organiser.OrganiserActivity;
import uk.co.misatix.android.adapters.AwardsAdapter;
import uk.co.misatix.android.components.events.listeners.OnTextViewExpandListener;
import uk.co.misatix.android.components.misc.CircleImageView;
import uk.co.misatix.android.components.misc.ConnectionErrorView;
import uk.co.misatix.android.components.misc.DiscountView;
import uk.co.misatix.android.components.misc.ExpandableTextView;
import uk.co.misatix.android.components.misc.listeners.OnConnectionChangeListener;
import uk.co.misatix.android.models.Alert;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.booking.Booking;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.organiser.Organiser;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.RemoteImageSize;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class EventCoreDetailsView extends ConstraintLayout implements OnTextViewExpandListener {

    /**
     * Number of description lines shown while collapsed; passed to ExpandableTextView.setup in
     * setActivity.
     */
    static final int MAX_DESCRIPTION_COLLAPSED_LINES = 3;

    @BindView(R.id.textview_activity_details_title)
    TextView titleTextView;
    @BindView(R.id.textview_activity_details_category)
    TextView categoryTextView;
    @BindView(R.id.textview_activity_details_special)
    TextView specialHeaderTextView;
    @BindView(R.id.no_connectivity_container)
    FrameLayout removableContainer;
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.expandabletextview_activity_details_description)
    ExpandableTextView descriptionExpandableView;
    @BindView(R.id.textview_activity_details_expand_collapse)
    TextView expandCollapseTextView;
    @BindView(R.id.textview_activity_details_flag_booking)
    TextView bookingFlag;
    @BindView(R.id.textview_activity_details_flag_new)
    TextView newFlag;
    @BindView(R.id.textview_activity_details_flag_free)
    TextView freeFlag;
    @BindView(R.id.constraintlayout_activity_detail_flag)
    View flagContainer;
    @BindView(R.id.imageview_activity_details_organiser_logo)
    CircleImageView imageViewOrganiserLogo;
    @BindView(R.id.textview_activity_details_organiser_name)
    TextView textViewOrganiserName;
    @BindView(R.id.constraintlayout_activity_detail_organiser)
    ConstraintLayout layoutOrganiserTopContainer;
    @BindView(R.id.layout_discount)
    DiscountView layoutDiscount;
    @BindView(R.id.linearlayout_activity_details_save)
    LinearLayout saveLL;
    @BindView(R.id.linearlayout_activity_details_share)
    LinearLayout shareLL;
    @BindView(R.id.imageview_activity_details_save)
    ImageView saveIV;
    @BindView(R.id.textview_activity_details_save)
    TextView saveTV;
    @BindView(R.id.recyclerview_activity_awards)
    RecyclerView awardsRV;

    /**
     * Last activity passed to setActivity; the organiser click handler reads its id and organiser
     * when the row is tapped, not when it is set.
     */
    Activity activity;

    /**
     * Created once and attached to awardsRV in the constructor, so setActivity only swaps its data
     * and never replaces the adapter.
     */
    private AwardsAdapter awardsAdapter = new AwardsAdapter();

    public EventCoreDetailsView(Context context) {
        // Chains to the three-argument constructor with no attributes, so all setup happens in one
        // place.
        this(context, null);
    }

    public EventCoreDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventCoreDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this view; this must run
        // before ButterKnife.bind, which looks each bound view up by id and fails if one is
        // absent.
        LayoutInflater.from(context).inflate(R.layout.component_activity_details, this, true);
        ButterKnife.bind(this);

        // The organiser row starts hidden and is only shown, with a fade, once setActivity finds
        // an organiser name.
        layoutOrganiserTopContainer.setVisibility(GONE);
        awardsRV.setHasFixedSize(true);
        awardsRV.setAdapter(awardsAdapter);
    }

    @Override
    public void onChange(TextView view, boolean isExpanded) {
        // Called by the description view as it changes state: the expand prompt is visible only
        // while collapsed, and its text is cleared once expanded.
        expandCollapseTextView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        expandCollapseTextView.setText(isExpanded ? "" : getResources().getString(R.string.component_event_core_details_expand));
    }

    /** Removes the discount view from the container */
    public void removeDiscountView() {
        // Detaches the view from the container, but the field still refers to it, so later
        // setActivity calls still configure the detached view.
        container.removeView(layoutDiscount);
    }

    public void restoreViewState() {
        // Removes every view added by setNoConnectivityState or setNoServiceAvailable; neither of
        // those clears the container first, so each call adds another error view until this runs.
        removableContainer.removeAllViews();
    }

    /**
     * Expects a non-null activity, since its fields are read directly. Steps run in order:
     * promotion banner, awards, notes, alert header, description, save/share, then organiser row.
     */
    public void setActivity(Activity activity) {

        this.activity = activity;

        User user = User.from(getContext());

        // The promotion banner needs a stored user (User.from not null) with an active promotion
        // that has a banner.
        if (user != null && user.isPromotionActive()) {

            if (user.promotion.getBanner() != null) {
                // Only display the banner if the user has some booking options, that didn't
                // consist of a single free trial.
                Booking activityBooking = activity.booking;
                if (activityBooking != null) {
                    List<Booking.BookingOption> options = activityBooking.getOptions();
                    // Example: one option with a free trial available hides the banner; two
                    // options, or one option without a free trial, show it. Null or empty options
                    // also hide it. This method only ever makes it visible, so otherwise it keeps
                    // its earlier state.
                    if (options != null && !options.isEmpty()
                                    && (options.size() != 1 || !activity.booking.isFreeTrialAvailable())) {
                        layoutDiscount.setVisibility(View.VISIBLE);
                        layoutDiscount.setupView(user.promotion);
                    }
                }
            }
        }

        // set awards
        if (activity.organiser != null && activity.organiser.getAwards() != null
                && activity.organiser.getAwards().getAll() != null) {
            // Awards are replaced only when organiser, awards and list are all non-null; otherwise
            // the adapter keeps whatever data it already had.
            awardsAdapter.setData(activity.organiser.getAwards().getAll());
        }

        // Age notes come first, then booking notes; each is added only when non-null, and both end
        // up below the description.
        List<String> strings = new ArrayList<>();
        String ageNotes = activity.ageNotes;
        if (ageNotes != null) {
            strings.add(ageNotes);
        }
        String bookingNotes = activity.bookingNotes;
        if (bookingNotes != null) {
            strings.add(bookingNotes);
        }

        // Alert or notice header text
        Alert alert = activity.alert;
        // The banner appears whenever a type is set, with the message applied for any type. Type
        // "alert" (any case) gets bold white text on its own background colour, "notice" only
        // changes the background, and other types keep the layout's styling.
        if (alert != null && alert.type != null) {
            specialHeaderTextView.setVisibility(VISIBLE);
            specialHeaderTextView.setText(activity.alert.message);

            if (activity.alert.type.equalsIgnoreCase("alert")) {
                specialHeaderTextView.setBackgroundColor(getResources().getColor(R.color.component_event_core_details_deleted_header));
                specialHeaderTextView.setTypeface(specialHeaderTextView.getTypeface(), Typeface.BOLD);
                specialHeaderTextView.setTextColor(getResources().getColor(R.color.hoopWhite));
            }
            else if (activity.alert.type.equalsIgnoreCase("notice")) {
                specialHeaderTextView.setBackgroundColor(getResources().getColor(R.color.component_event_core_details_notice_header));
            }
        }

        // Description
        if (activity.description != null) {
            // Registers this view as the expand listener, so onChange drives the expand prompt,
            // and limits the collapsed view to MAX_DESCRIPTION_COLLAPSED_LINES.
            descriptionExpandableView.setup(this, MAX_DESCRIPTION_COLLAPSED_LINES);
            if (!strings.isEmpty()) { // bit of a hack for when we have description + booking notes + age notes.
                // Example: description "Fun", age notes "Ages 3-5", booking notes "Book ahead"
                // gives "Fun", a blank line, then "Ages 3-5" and "Book ahead" on separate lines.
                // With no description the notes are not shown at all.
                String text = String.format("%s\n\n%s", activity.description, TextUtils.join("\n", strings));
                descriptionExpandableView.setText(text);
            } else {
                descriptionExpandableView.setText(activity.description);
            }

        } else {
            descriptionExpandableView.setVisibility(GONE);
        }

        // Save and Share Init
        saveLL.setOnClickListener(view -> ((EventActivity) getContext()).onSaveClick());
        // Both handlers cast the host context to EventActivity when clicked, so this view must
        // live inside an EventActivity.
        shareLL.setOnClickListener(view -> ((EventActivity) getContext()).onShareClick());

        // Setup Saved
        setHasSaved(activity.hasSaved);

        Organiser organiser = activity.organiser;
        // The row needs a non-null organiser name. The logo is optional: a failed or missing load
        // shows the same placeholder drawable used while loading.
        if (organiser != null && organiser.getName() != null) {
            textViewOrganiserName.setText(activity.organiser.getName());
            RequestCreator requestBuilder = Picasso.with(getContext())
                    .load(RemoteImageSize.getThumbnailImage(activity.organiser.getLogoURL()));
            requestBuilder.placeholder(R.drawable.placeholder_organiser);
            requestBuilder.error(R.drawable.placeholder_organiser);
            // fit waits until the view is measured and then resizes to its bounds; centerCrop
            // fills those bounds, cropping any overflow.
            requestBuilder.fit();
            requestBuilder.centerCrop();
            requestBuilder.into(imageViewOrganiserLogo);

            layoutOrganiserTopContainer.setOnClickListener(view -> {

                // open organiser activity
                android.app.Activity hostActivity = (android.app.Activity) getContext();

                // The analytics event is sent before navigation, tagged with the activity id.
                Tracking.track(new AnalyticsEvent.Builder(hostActivity)
                        .setEventFields("Navigation", "Organiser", "Activity Header")
                        .setEntityID(activity.id)
                        .build());

                Intent intent = OrganiserActivity.Companion.createIntent(getContext(), activity.organiser);
                // Sharing Element: Organiser Logo
                Pair<View, String> sharedView = Pair.create((View) imageViewOrganiserLogo, "image_view_organiser_logo");
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(hostActivity, sharedView);

                hostActivity.startActivity(intent, activityOptionsCompat.toBundle());
            });

            // Fade in Organiser Name and Organiser Logo
            AlphaAnimation fadeInAnimation = new AlphaAnimation(0f,1f);
            // Fades from alpha 0 to 1 over 400 ms. The fill flags hold alpha 0 before the start
            // and 1 after the end, so the row does not flash at full opacity around the animation.
            fadeInAnimation.setDuration(400);
            fadeInAnimation.setFillBefore(true);
            fadeInAnimation.setFillAfter(true);
            layoutOrganiserTopContainer.setVisibility(VISIBLE);
            layoutOrganiserTopContainer.startAnimation(fadeInAnimation);
        }
    }

    /**
     * Fills the title, the category line and the flag chips. The category line is left unchanged
     * unless both category and ages are present.
     */
    public void setActivityCard(ActivityCard activityCard) {
        titleTextView.setText(activityCard.getName());

        String category = activityCard.getCategory();
        if (category != null && activityCard.getAges() != null) {

            SpannableStringBuilder ssbCat = new SpannableStringBuilder(activityCard.getCategory());
            SpannableStringBuilder ssbAge = new SpannableStringBuilder(activityCard.getAges());
            String c = getContext().getString(R.string.component_event_details_view_category_separator);
            SpannableStringBuilder sep = new SpannableStringBuilder(c);

            // Category "event" (any case) shows only the ages. Any other category shows category,
            // the separator string and ages joined, for example "Swimming", separator, "3-5".
            if (activityCard.getCategory().equalsIgnoreCase("event")) {
                categoryTextView.setText(ssbAge);
            } else {
                categoryTextView.setText(TextUtils.concat(ssbCat, sep, ssbAge));
            }
        }

        // The booking chip shows if any one of booking required, block booking required or drop-in
        // is set.
        bookingFlag.setVisibility(!activityCard.getBookingRequired() && !activityCard.getBlockBookingRequired() && !activityCard.getDropIn() ? GONE : VISIBLE);
        freeFlag.setVisibility(activityCard.isFree() ? VISIBLE : GONE);
        newFlag.setVisibility(activityCard.isNew() ? VISIBLE : GONE);
        // The flag container is hidden only when all five flags are off, that is, when every chip
        // inside it is hidden.
        flagContainer.setVisibility(!activityCard.getBookingRequired() && !activityCard.getBlockBookingRequired() && !activityCard.getDropIn() && !activityCard.isFree() && !activityCard.isNew() ? GONE : VISIBLE);

        // Label priority is booking required, then block booking, then drop-in; for example,
        // booking required plus drop-in shows the booking-required text.
        if (activityCard.getBookingRequired()) {
            bookingFlag.setText(R.string.booking_required);
        } else if (activityCard.getBlockBookingRequired()) {
            bookingFlag.setText(R.string.block_booking_required);
        } else if (activityCard.getDropIn()) {
            bookingFlag.setText(R.string.drop_in);
        }
    }

    /**
     * Saved shows a filled bookmark tinted with the saved colour and the "saved" label; unsaved
     * shows the outline bookmark and the "save" label. This can be called again after a toggle
     * without calling setActivity.
     */
    public void setHasSaved(boolean hasSaved) {

        if (hasSaved) {
            saveIV.setImageDrawable(Tint.tintDrawable(getContext(),
                    getContext().getDrawable(R.drawable.ic_bookmark),
                    R.color.vh_card_event_star_saved));
            saveTV.setText(R.string.saved);
        } else {
            saveIV.setImageDrawable(getContext().getDrawable(R.drawable.ic_bookmark_border));
            saveTV.setText(R.string.save);
        }
    }

    public void setNoConnectivityState(OnConnectionChangeListener onConnectionChangeListener) {
        // Adds an error view that holds the given listener; it stays until restoreViewState clears
        // the container.
        removableContainer.addView(new ConnectionErrorView(getContext(),
                onConnectionChangeListener, 1));
    }

    public void setNoServiceAvailable() {
        // Adds an error view with no listener and an extra false argument.
        removableContainer.addView(new ConnectionErrorView(getContext(),
                null, 2, false));
    }
}
