/*
 * Builds the profile section of the home navigation drawer: it inflates its layout, binds the row
 * views, wires each row's tap action, and fills the rows from the stored user. Construction always
 * runs init, which fixes the click behaviour once from the user read at that moment. setupView can
 * be called again later to refresh the displayed values. Row taps either open a fragment or
 * activity through the hosting HomeActivity, or show a share dialog through the public
 * fragmentManager field.
 */
package uk.co.misatix.android.components.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.profile.AgesActivity;
import uk.co.misatix.android.activities.profile.TicketActivity;
import uk.co.misatix.android.fragments.ReferFriendFragment;
import uk.co.misatix.android.fragments.navigation.DistanceFragment;
import uk.co.misatix.android.fragments.navigation.PaymentMethodsFragment;
import uk.co.misatix.android.fragments.navigation.PostcodeFragment;
import uk.co.misatix.android.fragments.navigation.ProfileDetailsFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class HomeNavigationProfileView extends RelativeLayout {

    @BindView(R.id.distance_container)      LinearLayout distanceContainer;
    @BindView(R.id.postcode_container)      LinearLayout postcodeContainer;
    @BindView(R.id.details_container)       LinearLayout detailsContainer;
    @BindView(R.id.tickets_container)       LinearLayout ticketsContainer;
    @BindView(R.id.ages_container)          LinearLayout agesContainer;
    @BindView(R.id.share_container)          LinearLayout shareContainer;

    @BindView(R.id.account_title)           TextView     textViewAccountTitle;
    @BindView(R.id.your_details_value)      TextView     textViewDetailsValue;
    @BindView(R.id.postcode_value)          TextView     textViewPostcodeValue;
    @BindView(R.id.distance_unit_value)     TextView     textViewDistanceUnitValue;
    @BindView(R.id.your_details)            TextView     textViewDetails;
    @BindView(R.id.postcode)                TextView     textViewPostcode;
    @BindView(R.id.distance_unit)           TextView     textViewDistanceUnit;
    @BindView(R.id.ages)                    TextView     textViewAges;
    @BindView(R.id.text_view_tickets)       TextView     textViewTickets;
    @BindView(R.id.ages_value)              TextView     textViewAgesValue;
    @BindView(R.id.text_view_tickets_number)TextView     textViewTicketsNumber;
    @BindView(R.id.payment_methods_container) LinearLayout paymentMethodsContainer;
    @BindView(R.id.text_view_payment_methods) TextView textViewPaymentMethods;
    @BindView(R.id.textview_profile_share) TextView shareTV;

    /**
     * Host for the share dialog; it must be assigned before the share row is tapped, because init
     * never sets it.
     */
    public FragmentManager fragmentManager;

    public HomeNavigationProfileView(Context context)
    {
        super(context);
        init(context);
    }

    public HomeNavigationProfileView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public HomeNavigationProfileView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeNavigationProfileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Each row's action is fixed here once, using the user present at construction; nothing
     * re-runs this when the user later changes.
     */
    private void setUpOnClickListeners(HomeActivity activity, final Context context) {

        // The distance, postcode and details rows follow one pattern: close the drawer first, then
        // add a new fragment into the navigation fragments container with the same false, true
        // flags.
        distanceContainer.setOnClickListener(v -> {
            activity.closeDrawer();
            activity.addFragment(new DistanceFragment(), R.id.layout_navigation_fragments_container, false, true);
        });

        postcodeContainer.setOnClickListener(v -> {
            activity.closeDrawer();
            activity.addFragment(new PostcodeFragment(), R.id.layout_navigation_fragments_container, false, true);
        });

        detailsContainer.setOnClickListener(v -> {
            activity.closeDrawer();
            activity.addFragment(new ProfileDetailsFragment(), R.id.layout_navigation_fragments_container, false, true);
        });

        // A missing user is treated like a guest here, so the payment methods row is hidden and
        // gets no listener in either case.
        User currentUser = User.from(context);
        if (currentUser != null && !currentUser.isGuest()) {
            paymentMethodsContainer.setOnClickListener(v -> {
                activity.closeDrawer();
                activity.addFragment(new PaymentMethodsFragment(), R.id.layout_navigation_fragments_container, false, true);
            });
        } else {
            paymentMethodsContainer.setVisibility(GONE);
        }

        // Tickets opens an activity rather than a fragment, and passes null as the intent's second
        // argument.
        ticketsContainer.setOnClickListener(v -> {
            activity.closeDrawer();
            context.startActivity(TicketActivity.Companion.createIntent(context, null));
        });

        // Unlike the other rows this one leaves the drawer open; it tracks the analytics event
        // first, then starts AgesActivity through the activity so the result comes back to
        // HomeActivity with request code 0.
        agesContainer.setOnClickListener(v -> {
            AnalyticsEvent event = new AnalyticsEvent();
            event.category = "Navigation";
            event.action = "Age Selector";
            event.referer = "Profile_Overview";
            Tracking.track(event);
            Intent intent = new Intent(context, AgesActivity.class);
            activity.startActivityForResult(intent, 0);
        });

        shareContainer.setOnClickListener(v -> {
            // With no user both values stay null and are passed to the dialog as such.
            String shareUrl = null;
            String shareText = null;
            if(currentUser != null) {
                shareUrl = currentUser.getShareURL();
                shareText = currentUser.getShareText();
            }

            ReferFriendFragment referFriendFragment = ReferFriendFragment.Companion.newInstance(shareUrl, shareText, "Account Share", null);
            referFriendFragment.show(fragmentManager, ReferFriendFragment.class.getName());
        });
    }

    /**
     * Order matters: the layout is attached to this view before binding so the ids resolve,
     * binding fills the fields that the listeners and setupView then use.
     */
    void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.component_home_navigation_profile, this, true);
        ButterKnife.bind(this);
        // The context must be a HomeActivity; any other context fails here with a
        // ClassCastException while the view is being built.
        HomeActivity homeActivity = (HomeActivity) context;
        setUpOnClickListeners(homeActivity, context);

        setupView(context);
    }

    @SuppressLint("DefaultLocale")
    public void setupView(Context context) {
        User user = User.from(context);
        if(user == null) {
            return;
        }

        Tint.addSupportTextDrawableLeft(context, textViewAges, R.drawable.icon_ages, R.color.component_drawer_profile_drawable_tint);

        Tint.addSupportTextDrawableLeft(context, textViewPostcode, R.drawable.icon_home, R.color.component_drawer_profile_drawable_tint);

        Tint.addSupportTextDrawableLeft(context, textViewTickets, R.drawable.ic_ticket, R.color.component_drawer_profile_drawable_tint);

        Tint.addSupportTextDrawableLeft(context, textViewPaymentMethods, R.drawable.icon_payment, R.color.component_drawer_profile_drawable_tint);

        // Kilometres gets the larger distance icon; any other unit gets the small one.
        if(User.getDistanceUnit(context) == User.DistanceUnit.KILOMETRES) {
            Tint.addSupportTextDrawableLeft(context, textViewDistanceUnit, R.drawable.icon_distance, R.color.component_drawer_profile_drawable_tint);
        } else {
            Tint.addSupportTextDrawableLeft(context, textViewDistanceUnit, R.drawable.icon_distance_small, R.color.component_drawer_profile_drawable_tint);
        }

        Tint.addSupportTextDrawableLeft(context, shareTV, R.drawable.icon_gift, R.color.component_drawer_profile_drawable_tint);

        // Guests lose both the details row and its outer container; the outer one is found by id
        // because it has no bound field.
        if(user.isGuest()) {
            textViewAccountTitle.setText(getResources().getString(R.string.component_home_navigation_profile_title_guest));
            detailsContainer.setVisibility(GONE);
            findViewById(R.id.your_details_container).setVisibility(GONE);
        } else {
            Tint.addSupportTextDrawableLeft(context, textViewDetails, R.drawable.icon_person, R.color.component_drawer_profile_drawable_tint);
            textViewAccountTitle.setText(getResources().getString(R.string.component_home_navigation_profile_title_fullaccount));
            // Both name parts must be non-empty for the initial-plus-surname format; for example
            // "alex" and "lee" become "A. Lee". Otherwise the value is left as it was.
            if(user.firstName != null && user.lastName != null){
                if(user.firstName.length() > 0 && user.lastName.length() > 0){
                    textViewDetailsValue.setText(String.format("%s. %s", user.firstName.substring(0,1).toUpperCase(), user.lastName.substring(0,1).toUpperCase() + user.lastName.substring(1)));
                }
            }
        }



        textViewAgesValue.setText(AgeChoice.friendlyList(AgeChoice.load(context)));

        textViewPostcodeValue.setText(user.postcode);

        // Only MILES selects the miles label; every other unit shows kilometres.
        textViewDistanceUnitValue.setText(User.getDistanceUnit(context) == User.DistanceUnit.MILES ?  R.string.home_navigation_profile_miles :  R.string.home_navigation_profile_kilometers);

        // A count of 3 shows "3 upcoming"; a null count clears the text.
        textViewTicketsNumber.setText(user.upcomingTickets != null ? String.format("%d upcoming", user.upcomingTickets) : null);
    }
}
