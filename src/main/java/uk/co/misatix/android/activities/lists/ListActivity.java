/*
 * Abstract list screen that finds a location, asks its adapter to load cards for that place and
 * the current filters, and redraws itself for whichever ListState it is in. getInitialState picks
 * the starting state from stored preferences, the Session and the location permission. After that,
 * location callbacks, picker results, adapter callbacks and button clicks move the screen between
 * LOCATING, FETCHING_RESULTS, SHOWING_RESULTS and the error or permission states. Every handler
 * shares locationSearchResult and listLocation, and a null locationSearchResult means the device's
 * current location is in use. Subclasses supply the adapter, the screen name, a search-complete
 * hook and a reminder action. A reused FilterFragment slides over the list to edit Configuration's
 * filters.
 */
package uk.co.misatix.android.activities.lists;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.LocalDate;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.ListLocationsActivity;
import uk.co.misatix.android.activities.StateActivity;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.listeners.OnSearchConfigurationChange;
import uk.co.misatix.android.adapters.ListAdapter;
import uk.co.misatix.android.adapters.listeners.OnListChangeListener;
import uk.co.misatix.android.annotations.OnStateChange;
import uk.co.misatix.android.api.responses.OrganiserListResponse;
import uk.co.misatix.android.app.BusProvider;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.app.Const;
import uk.co.misatix.android.components.filters.FilterFragment;
import uk.co.misatix.android.components.filters.FilterListData;
import uk.co.misatix.android.components.lists.LocationSearchView;
import uk.co.misatix.android.components.lists.listeners.OnLocationSearchClickListener;
import uk.co.misatix.android.components.lists.listeners.OnMessageClickListener;
import uk.co.misatix.android.components.misc.ConnectionErrorView;
import uk.co.misatix.android.components.misc.ListMessageView;
import uk.co.misatix.android.components.misc.listeners.OnConnectionChangeListener;
import uk.co.misatix.android.components.misc.listeners.OnNoEventsClickListener;
import uk.co.misatix.android.fragments.OnFragmentSignal;
import uk.co.misatix.android.models.actions.SuccessfulEventAction;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.analytics.ViewedEntity;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.search.EventFilters;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.services.LocationService;
import uk.co.misatix.android.util.CustomLinearLayoutManager;
import uk.co.misatix.android.util.IntentBuilder;
import uk.co.misatix.android.util.Network;
import uk.co.misatix.android.util.Permissions;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Session;
import uk.co.misatix.android.util.SystemServices;
import uk.co.misatix.android.util.Track;
import uk.co.misatix.android.util.Tracking;

/**
 * The activity is itself the listener for the adapter, the location receiver, the message views
 * and the filter fragment. It also subscribes to the Otto bus from onCreate until onDestroy.
 */
abstract public class ListActivity extends StateActivity implements OnLocationSearchClickListener, LocationService.OnLocationResultListener, OnMessageClickListener, OnListChangeListener, OnSearchConfigurationChange, OnFragmentSignal, OnConnectionChangeListener, OnNoEventsClickListener {

    static class ListState {
        static final int PERMISSION_PENDING = 1;
        static final int PERMISSION_REJECTED = 2;
        static final int LOCATING = 3;
        static final int FETCHING_RESULTS = 4;
        static final int SHOWING_RESULTS = 5;
        static final int NO_RESULTS = 6;
        static final int NO_INTERNET = 7;
        static final int NO_LOCATION = 8;
        static final int SERVICE_UNAVAILABLE = 9;
    }
    @BindView(R.id.loading)
    ProgressBar loadingView;
    @BindView(R.id.results)
    RecyclerView resultsRecyclerView;
    /**
     * Holds the message or error view for the current state; changeToolbarBehaviour reads its
     * child count to decide whether the header may scroll.
     */
    @BindView(R.id.removable_container)
    FrameLayout removableContainer;
    @BindView(R.id.filterLabel)
    TextView filterLabel;

    @BindView(R.id.textview_filter_new_tag)
    TextView newTagTV;
    @BindView(R.id.collapsibleContainer)
    LinearLayout collapsibleContainer;
    @BindView(R.id.snack_bar_container)
    CoordinatorLayout snackBarContainer;
    @BindView(R.id.defaultFilterImage)
    ImageView defaultFilterButton;
    /**
     * Holds the value passed to onResultsEmpty until onFinishLoaded sets it back to null.
     */
    protected String emptyState;
    protected ListAdapter adapter;
    /**
     * Built with this activity as context at construction time. trackVisibleCards reads its first
     * and last visible positions.
     */
    protected CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
    @BindView(R.id.resetFiltersButton)
    ImageView resetFiltersButton;
    @BindView(R.id.locationSearch)
    LocationSearchView locationSearchView;
    /**
     * Coordinates of the GPS fix or of the chosen place. It is null while locating and after a
     * location failure, and onFetchingResults treats null in current-location mode as a reason to
     * locate again.
     */
    private Location listLocation;

    /**
     * Null means current-location mode (see isUsingCurrentLocation). Otherwise it is the searched
     * or home-postcode place, whose name and isHomePostcode decide the search box text and icon.
     */
    private LocationSearchResult locationSearchResult;
    /**
     * Card IDs already reported as viewed in this activity instance, so each card is reported at
     * most once; the list is not cleared when results reload.
     */
    private List<UUID> viewedEventIDs = new ArrayList<>();
    private List<UUID> viewedFeaturedEventIDs = new ArrayList<>();
    private static String FILTERFRAGMENT = "filterFragment";
    /**
     * One fragment per activity, reused by every openFilters call. The on...Loaded callbacks give
     * it categories, dates, types and venues only when its has... check returns false.
     */
    private FilterFragment filterFragment = FilterFragment.Companion.newInstance(this);
    /**
     * Registered in onCreate and unregistered in onDestroy; results from LocationService reach
     * this activity's OnLocationResultListener methods through it.
     */
    private LocationService.LocationReceiver locationReceiver = new LocationService.LocationReceiver(this);
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Divisor for the header fade in setupAppBarLayout; it stays 0 until the first global layout
     * stores the real height.
     */
    private int appBarLayoutHeight = 0;
    @BindView(R.id.filterUpdateText)
    TextView filterUpdateTextView;
    /**
     * Guard against opening EventActivity twice from quick repeated taps: onEventCardClick sets
     * it, and onResume clears it when the list is shown again.
     */
    private boolean openingActivity = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_list;
    }

    @Override
    public void dismissFragment(Fragment fragment) {
        // Restores the list's blue status bar before fragmentHandler removes the fragment.
        Screen.colorStatusBar(this, getResources().getColor(R.color.listActivityBlueStatusBar));
        fragmentHandler.dismiss(fragment, false);
    }

    /**
     * Chooses the start state in priority order. If the adapter already holds cards, the current
     * state is kept. On the first run with a user, the home postcode is forced and a fetch starts.
     * Otherwise a stored latest location is reused, or the screen locates if GPS mode was stored,
     * or it reuses a Session search result, or it decides from the fine-location permission.
     * Example: FORCE_POSTCODE already set and stored lat "51.5" and long "-0.1" give
     * FETCHING_RESULTS, with the saved result looked up by those coordinates.
     */
    @Override
    protected int getInitialState() {
        if (adapter.getItemCount() != 0) {
            return state;
        }

        User user = User.from(this);
        Preferences sharedPrefs = Preferences.from(this);
        // FORCE_POSTCODE is written before anything else, so the home-postcode default is applied
        // only while the key is absent, which means once per stored preferences.
        if (!sharedPrefs.contains("FORCE_POSTCODE") && user != null) {
            sharedPrefs.putBoolean("FORCE_POSTCODE", true);

            locationSearchResult = new LocationSearchResult(user.postcodeLatitude, user.postcodeLongitude);
            setListLocation(locationSearchResult.getLocation());
            locationSearchResult.save(this);
            locationSearchResult.name = "Home (" + user.postcode + ")";
            Session.putObject("locationSearchResult", locationSearchResult);

            // Stores these coordinates as the latest location and clears GPS mode, so the next
            // start takes the stored-location branch below.
            addLocationToPreferences(locationSearchResult);

            return ListState.FETCHING_RESULTS;
        } else {
            String longitude = sharedPrefs.getString(getString(R.string.latest_location_long));
            String latitude = sharedPrefs.getString(getString(R.string.latest_location_lat));
            if (latitude != null && longitude != null) {
                // Both strings are written together by addLocationToPreferences from
                // Double.toString, which is what lets parseDouble read them back.
                double latitudeNumber = Double.parseDouble(latitude);
                double longitudeNumber = Double.parseDouble(longitude);
                locationSearchResult = LocationSearchResult.find(this, longitudeNumber, latitudeNumber);

                // If no saved result matches, locationSearchResult stays null and current-location
                // mode applies. FETCHING_RESULTS is still returned, and onFetchingResults then
                // switches to LOCATING while listLocation is null.
                if (locationSearchResult != null) {
                    setListLocation(locationSearchResult.getLocation());
                    Session.putObject("locationSearchResult", locationSearchResult);

                    if (locationSearchResult.name == null && user != null) {
                        locationSearchResult.name = "Home (" + user.postcode + ")";
                    }
                }

                return ListState.FETCHING_RESULTS;
            } else if (sharedPrefs.getBoolean(getString(R.string.is_using_GPS))) {
                return ListState.LOCATING;
            } else {
                locationSearchResult = (LocationSearchResult) Session.getObject("locationSearchResult", null);

                if (locationSearchResult != null) {
                    listLocation = locationSearchResult.getLocation();
                }

                // A non-empty adapter has already returned at the top of this method, so this
                // ternary resolves to FETCHING_RESULTS.
                if (listLocation != null) {
                    return adapter.getItemCount() > 0 ? ListState.SHOWING_RESULTS : ListState.FETCHING_RESULTS;
                }

                // Only fine location is checked here, while onLocating also accepts a
                // coarse-location grant.
                if (Permissions.from(this).hasGranted("android.permission.ACCESS_FINE_LOCATION")) {
                    return ListState.LOCATING;
                } else if (Permissions.from(this).hasRejected("android.permission.ACCESS_FINE_LOCATION")) {
                    return ListState.PERMISSION_REJECTED;
                } else {
                    return ListState.PERMISSION_PENDING;
                }
            }
        }
    }

    /**
     * Otto bus event. Type 0 passes true to updateCard, the same flag onResume uses for HAS_SAVED;
     * any other type passes false, as for HAS_DELETED.
     */
    @Subscribe
    public void handleSuccessMessages(SuccessfulEventAction eventAction) {
        if (eventAction.getType() == 0) {
            adapter.updateCard(eventAction.getCardId(), true);
        } else {
            adapter.updateCard(eventAction.getCardId(), false);
        }
    }

    @Override
    public void onActionButtonClick() {
        if (getState() == ListState.PERMISSION_PENDING) {
            Tracking.trackAction("Location Choice", "User", "Button");
            Permissions.from(this).request("android.permission.ACCESS_FINE_LOCATION");
        } else if (getState() == ListState.PERMISSION_REJECTED) {
            startActivity(IntentBuilder.createAppInfoIntent(this));
        } else if (getState() == ListState.NO_INTERNET && Network.isNetworkAvailable(this)) {
            setState(ListState.FETCHING_RESULTS);
        } else if (getState() == ListState.NO_LOCATION && SystemServices.isLocationEnabled(this)) {
            setState(ListState.LOCATING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode != RESULT_OK) { return; }

        if (requestCode == 1) {
            locationSearchResult = LocationSearchResult.getFromIntent(intent);

            if (locationSearchResult != null) {
                setListLocation(locationSearchResult.getLocation());
                Session.putObject("locationSearchResult", locationSearchResult);

                locationSearchResult.save(this);

                addLocationToPreferences(locationSearchResult);

                // FETCHING_RESULTS reloads the adapter. The carousel and the list are then rewound
                // to the top for the new place.
                setState(ListState.FETCHING_RESULTS);
                adapter.resetCarouselPosition();
                resetPosition();

                if (locationSearchResult.name == null) {
                    User user = User.from(this);
                    if (user != null) {
                        locationSearchResult.name = "Home (" + user.postcode + ")";
                    }
                }
                // The subclass hook runs after the fetch has started and after the home-postcode
                // name fallback has been applied.
                onSearchComplete(locationSearchResult);
            } else {
                addLocationToPreferences(null);
                Session.remove("locationSearchResult");
                setState(ListState.LOCATING);
            }
        }
        // Runs for every OK result, including request code 9 from onEventCardClick, so the icon
        // always matches the current mode.
        locationSearchView.setSearchTypeIcon(getSearchSource());
    }

    @Override
    public void onAlert(String modal) {
        // Only the outsideHoopArea code, and only when Const.headersMap contains it, is tracked as
        // an error. Every code is still passed to showAlertModalByCode.
        if (Const.headersMap.containsKey(modal) && modal.equalsIgnoreCase("outsideHoopArea")) {
            Tracking.trackAction("Error", "Outside", null);
        }
        showAlertModalByCode(modal);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(fragment instanceof FilterFragment) && (this instanceof OrganiserListActivity || !Configuration.hasToBePersisted(this))) {
            Configuration.reset(this);
        }
        if (getIntent().getStringExtra("destinationURL") != null) {
            // hasExtra comes first so the equals calls are reached only when PARENT_ACTIVITY was
            // supplied.
            if (getIntent().hasExtra("PARENT_ACTIVITY") && (getIntent().getStringExtra("PARENT_ACTIVITY").equals(HomeActivity.class.getName())
                    || getIntent().getStringExtra("PARENT_ACTIVITY").equals(EventActivity.class.getName()))) {
                super.onBackPressed();
            } else {
                Timber.d("destination: " + getIntent().getStringExtra("destinationURL") + " parent: " + getIntent().hasExtra("PARENT_ACTIVITY") + " " + getIntent().getStringExtra("PARENT_ACTIVITY"));
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("EXTRA_SHOW_SPLASH", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);
                finish();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCategoriesLoaded(Map<UUID, String> loadedCategories) {
        if (!filterFragment.hasSetAvailableCategories()) {
            filterFragment.setAvailableCategories(FilterListData.Companion.fromCategories(loadedCategories));
        }
    }

    @Override
    public void onClick(int switchCase) {
        runOnUiThread(() -> {
            switch (switchCase) {
                case 0:
                    openFilters();
                    break;
                case 1:
                    startActivity(DateActivity.createIntent(this, new LocalDate().plusDays(1), "Tomorrow", false));
                    finish();
                    break;
                case 2:
                    Tracking.trackAction("Organiser Tab", "Remind", null);
                    remindOrganiser();
                    break;
                case 3:
                    Tracking.trackAction("Organiser Tab", "Change Ages", null);
                    openFilters();
                    break;
                case 4:
                    Tracking.trackAction("Organiser Tab", "Take Me To", null);
                    switchToHome();
                    break;
                case 5:
                    Tracking.trackAction("Organiser Tab", "Filter Again", null);
                    openFilters();
                    break;
                default:
                    startActivity(IntentBuilder.createAppInfoIntent(this));
                    break;
            }
        });
    }

    @Override
    public void onConnect() {
        runOnUiThread(() -> setState(ListState.FETCHING_RESULTS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationSearchView.setOnLocationSearchClickListener(this);
        setupResultsView();
        updateFilterBox(Configuration.getFilters());
        setupAppBarLayout();
        setWindowFlags();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        BusProvider.getInstance().register(this);
        LocationService.registerReceiver(locationReceiver, this);
    }

    @Override
    public void onDatesLoaded(List<String> loadedDates) {
        if (!filterFragment.hasSetAvailableDates()) {
            filterFragment.setAvailableDates(FilterListData.Companion.fromDates(loadedDates, this));
        }
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
        LocationService.unregisterReceiver(locationReceiver, this);
    }

    @OnStateChange(ListState.NO_RESULTS)
    public void onEmptyList() {
        loadingView.setVisibility(View.GONE);
        locationSearchView.setVisibility(View.VISIBLE);
        resultsRecyclerView.setVisibility(View.GONE);
        removableContainer.removeAllViews();
        removableContainer.addView(new ListMessageView(this, this, 0));
        if (isUsingCurrentLocation()) {
            locationSearchView.setText(getString(R.string.current_location));
        } else if (locationSearchResult.isHomePostcode) {

            // The home label is shown in the medium face, followed by the postcode in the regular
            // face. For a user with postcode "AB1 2CD" this is the Home text and then " AB1 2CD";
            // with no user or postcode only the label is shown.
            SpannableStringBuilder sb = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(getString(R.string.home), getMediumFont()));
            User user = User.from(this);
            if (user != null && user.postcode != null) {
                sb.append(CalligraphyUtils.applyTypefaceSpan(" " + user.postcode, getRegularFont()));
            }
            locationSearchView.setText(sb);
        } else {
            locationSearchView.setText(locationSearchResult.name);
        }
        changeToolbarBehaviour();
    }


    @Override
    public void onEventCardClick(ActivityCard activityCard, final String type, final int position) {
        if (!openingActivity) {
            final String listName = getListScreenName();
            final String positionString = String.valueOf(position);

            AnalyticsEvent subEvent = new AnalyticsEvent.Builder(this)
                    .setEventFields("Card Press", "Activity",  type.equalsIgnoreCase("Suggested") ? "Small" : "Medium")
                    .setEntityID(activityCard.getId())
                    .setLocation(listLocation)
                    .setReferer(listName)
                    .setOrderType(type)
                    .setOrderPosition(positionString).build();
            Tracking.track(subEvent);
            Tracking.trackAppsflyerEvent(this, "af_content_view", "af_content_type", "Activity");
            startActivityForResult(EventActivity.createIntent(this, activityCard, listName, positionString, type), 9);

            openingActivity = true;
        }
     }

    @Override
    public void onFeaturedEventCardView(ActivityCard activityCard)
    {
        if (!viewedFeaturedEventIDs.contains(activityCard.getId()))
        {
            viewedFeaturedEventIDs.add(activityCard.getId());
            ViewedEntity viewedEvent = new ViewedEntity("featuredCard", activityCard.getId(), getListScreenName(), User.getSessionID(this));
            Track.INSTANCE.addViewEntity(viewedEvent, this);
        }
    }

    @OnStateChange(ListState.FETCHING_RESULTS)
    public void onFetchingResults() {
        loadingView.setVisibility(View.VISIBLE);
        locationSearchView.setVisibility(View.VISIBLE);
        resultsRecyclerView.setVisibility(View.GONE);
        removableContainer.removeAllViews();
        if (isUsingCurrentLocation()) {
            locationSearchView.setText(getString(R.string.current_location));
            if (listLocation == null) {
                setState(ListState.LOCATING);
                return;
            }
            String coordinates = String.format("%s,%s", listLocation.getLatitude(), listLocation.getLongitude());
            adapter.reloadData(this, coordinates, null, Configuration.getFilters());
        } else {
            String coordinates = String.format("%s,%s", locationSearchResult.latitude, locationSearchResult.longitude);
            if (locationSearchResult.isHomePostcode) {
                SpannableStringBuilder sb = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(getString(R.string.home), getMediumFont()));
                User user = User.from(this);
                if (user != null && user.postcode != null) {
                    sb.append(CalligraphyUtils.applyTypefaceSpan(" " + user.postcode, getRegularFont()));
                }
                locationSearchView.setText(sb);
                adapter.reloadData(this, coordinates, null, Configuration.getFilters());
            } else {
                locationSearchView.setText(locationSearchResult.name);
                adapter.reloadData(this, null, coordinates, Configuration.getFilters());
            }
        }
        changeToolbarBehaviour();
    }

    @OnClick(2131362290)
    public void onFilterButtonClick() {
          Tracking.trackAction("Navigation", "Filter", "List");
          openFilters();
    }


    @Override
    public void onFilterCardTipClick() {
        Tracking.trackAction("Navigation", "Filter", "Recovery");
        openFilters();
    }

    @Override
    public void onFiltersLoaded(List<String> loadedFilters) {
        filterFragment.setAvailableFilters(loadedFilters);
        if (adapter != null) {
            adapter.currentFilters = filterFragment.getAvailableFilters();
        }
    }

    @Override
    public void onFinishLoaded() {
        emptyState = null;
        filterFragment.onDataLoaded();
    }

    @Override
    public void onLinkClick() {
        Tracking.trackScreen(getListScreenName() + "_Search");

        Intent intent = ListLocationsActivity.createIntent(this);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onLocate() {
        runOnUiThread(() -> setState(ListState.LOCATING));
    }

    @OnStateChange(ListState.LOCATING)
    public void onLocating() {
        loadingView.setVisibility(View.VISIBLE);
        locationSearchView.setVisibility(View.VISIBLE);
        resultsRecyclerView.setVisibility(View.GONE);
        removableContainer.removeAllViews();
        locationSearchView.setText(getString(R.string.current_location));
        listLocation = null;
        locationSearchResult = null;
        changeToolbarBehaviour();

        // PERMISSION_PENDING is chosen only when neither permission is granted. Passing either check
        // moves on to the second check.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            setState(ListState.PERMISSION_PENDING);
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            startService(LocationService.createIntent(this));
        } else {
            setState(ListState.NO_LOCATION);
        }
    }

    @Override
    public void onLocationNotFound() {
        if (getState() != ListState.LOCATING || listLocation != null) { return; }
        setListLocation(null);
        trackListView();
        setState(ListState.NO_LOCATION);
    }

    @Override
    public void onLocationSearchClick() {
        Tracking.trackScreen(getListScreenName() + "_Search");

        Intent intent = ListLocationsActivity.createIntent(this);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onNavigationFiltersChange() {
        updateFilterBox(Configuration.getFilters());
        setState(ListState.FETCHING_RESULTS);
        adapter.resetCarouselPosition();
        resetPosition();
        Session.remove("Classes");
    }

    @Override
    public void onNavigationFiltersReset() {

    }

    @OnStateChange(ListState.NO_INTERNET)
    public void onNoInternet() {
        loadingView.setVisibility(View.GONE);
        locationSearchView.setVisibility(View.VISIBLE);
        removableContainer.removeAllViews();
        removableContainer.addView(new ConnectionErrorView(this, this, 1));
        resultsRecyclerView.setVisibility(View.GONE);
        if (!trackedResponseError) {
            Tracking.trackAction("Error", "No Internet", null);
            trackedResponseError = true;
        }
        if (isUsingCurrentLocation()) {
            locationSearchView.setText(getString(R.string.current_location));
        } else if (locationSearchResult.isHomePostcode) {
            SpannableStringBuilder sb = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(getString(R.string.home), getMediumFont()));
            User user = User.from(this);
            if (user != null && user.postcode != null) {
                sb.append(CalligraphyUtils.applyTypefaceSpan(" " + user.postcode, getRegularFont()));
            }
            locationSearchView.setText(sb);
        } else {
            locationSearchView.setText(locationSearchResult.name);
        }
        changeToolbarBehaviour();
    }

    @OnStateChange(ListState.NO_LOCATION)
    public void onNoLocation() {
        loadingView.setVisibility(View.GONE);
        locationSearchView.setVisibility(View.VISIBLE);
        resultsRecyclerView.setVisibility(View.GONE);
        removableContainer.removeAllViews();
        removableContainer.addView(new ConnectionErrorView(this, this, 0));
        if (!trackedLocationError) {
            Tracking.trackAction("Error", "No Location", null);
            trackedLocationError = true;
        }
        listLocation = null;
        locationSearchResult = null;
        locationSearchView.setText(getString(R.string.current_location));
        changeToolbarBehaviour();
    }

    @OnStateChange(ListState.SERVICE_UNAVAILABLE)
    public void onNoServiceAvailable() {
        loadingView.setVisibility(View.GONE);
        locationSearchView.setVisibility(View.VISIBLE);
        removableContainer.removeAllViews();
        removableContainer.addView(new ConnectionErrorView(this, null, 2, true));
        resultsRecyclerView.setVisibility(View.GONE);
        if (!trackedResponseError) {
            Tracking.trackAction("Error", "No Service Available", null);
            trackedResponseError = true;
        }
        changeToolbarBehaviour();
    }

    @OnStateChange(ListState.PERMISSION_PENDING)
    public void onPermissionPending() {
        loadingView.setVisibility(View.GONE);
        locationSearchView.setVisibility(View.VISIBLE);
        removableContainer.addView(new ListMessageView(this, this, 2));
        resultsRecyclerView.setVisibility(View.GONE);
        locationSearchView.setText(getString(R.string.current_location));
        changeToolbarBehaviour();
    }

    @OnStateChange(ListState.PERMISSION_REJECTED)
    public void onPermissionRejected() {
        loadingView.setVisibility(View.GONE);
        locationSearchView.setVisibility(View.VISIBLE);
        resultsRecyclerView.setVisibility(View.GONE);
        removableContainer.removeAllViews();
        locationSearchView.setText(getString(R.string.current_location));
        changeToolbarBehaviour();
    }

    @Override
    public void onReceiveLocation(Location receivedLocation) {
        if (getState() != ListState.LOCATING){ return; }
        setListLocation(receivedLocation);
        trackListView();
        setState(ListState.FETCHING_RESULTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Permissions.from(this).hasGranted("android.permission.ACCESS_FINE_LOCATION")) {
            setState(ListState.LOCATING);
            Tracking.trackAction("Location Choice", "System", "Yes");
        } else if (Permissions.from(this).hasRejected("android.permission.ACCESS_FINE_LOCATION")) {
            setState(ListState.PERMISSION_REJECTED);
            Tracking.trackAction("Location Choice", "System", "No");
        } else {
            setState(ListState.PERMISSION_PENDING);
            Tracking.trackAction("Location Choice", "System", "No");
        }
    }

    @OnClick(R.id.resetFiltersButton)
    public void onResetFiltersClick() {
        Configuration.persistItems(this, false);
        Configuration.reset(this);
        onNavigationFiltersChange();
    }

    @Override
    public void onResultsEmpty(String newEmptyState) {
        emptyState = newEmptyState;
        setState(ListState.NO_RESULTS);
    }

    @Override
    public void onResultsFailure() {
        setState(ListState.NO_INTERNET);
        if (getIntent().getStringExtra("destinationURL") != null) {
            onBackPressed();
        }
    }

    @Override
    public void onResultsLoaded(int numberOfResults) {
        setState(ListState.SHOWING_RESULTS);
        new Handler().postDelayed(this::trackVisibleCards, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();

        openingActivity = false;
        if (state == ListState.SERVICE_UNAVAILABLE) {
            setState(ListState.FETCHING_RESULTS);
        }

        Object save = Session.getObject("HAS_SAVED", null);
        if (save != null) {
            // Each marker is removed after use, so a returning screen applies it only once.
            adapter.updateCard(UUID.fromString((String) save), true);
            Session.remove("HAS_SAVED");
        }

        Object delete = Session.getObject("HAS_DELETED", null);
        if (delete != null) {
            adapter.updateCard(UUID.fromString((String) delete), false);
            Session.remove("HAS_DELETED");
        }

        locationSearchView.setSearchTypeIcon(getSearchSource());

        if (isShowingDiscount && !User.from(this).isPromotionActive()) {
            onNavigationFiltersChange();
            isShowingDiscount = false;
        }
    }

    @Override
    public void onServiceFailure() {
        setState(ListState.SERVICE_UNAVAILABLE);
    }

    @OnStateChange(ListState.SHOWING_RESULTS)
    public void onShowingResults() {
        loadingView.setVisibility(View.GONE);
        locationSearchView.setVisibility(View.VISIBLE);
        resultsRecyclerView.setVisibility(View.VISIBLE);
        removableContainer.removeAllViews();

        if (isUsingCurrentLocation()) {
            locationSearchView.setText(getString(R.string.current_location));
        } else {
            if (locationSearchResult.isHomePostcode) {
                SpannableStringBuilder sb = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(getString(R.string.home), getMediumFont()));
                User user = User.from(this);
                if (user != null && user.postcode != null) {
                    sb.append(CalligraphyUtils.applyTypefaceSpan(" " + user.postcode, getRegularFont()));
                }
                locationSearchView.setText(sb);
            } else {
                locationSearchView.setText(locationSearchResult.name);
            }
        }
        changeToolbarBehaviour();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getState() == ListState.LOCATING) { return; }
        trackListView();
    }

    @Override
    public void onTypesLoaded(List<String> loadedTypes) {
        if (!filterFragment.hasSetAvailableTypes()) {
            filterFragment.setAvailableTypes(FilterListData.Companion.fromTypes(loadedTypes));
        }
    }

    @Override
    public void onVenuesLoaded(List<OrganiserListResponse.Venue> loadedVenues) {
        if (!filterFragment.hasSetAvailableVenues()) {
            filterFragment.setAvailableVenues(FilterListData.Companion.fromVenues(loadedVenues));
        }
    }

    /**
     * Marks Today as selected when the text after the screen name's last underscore is "today",
     * ignoring case, so "List_Today" gives "Today". A name without an underscore is used whole,
     * because lastIndexOf returns -1 and substring starts at 0. The fragment replaces the
     * container's content and joins the back stack, so back removes it instead of leaving the
     * list.
     */
    public void openFilters() {
        Tracking.trackScreen(getListScreenName() + "_Filters");
        String dayName = getListScreenName().substring(getListScreenName().lastIndexOf("_") + 1);
        filterFragment.setTodaySelected("today".equalsIgnoreCase(dayName));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
        ft.replace(R.id.container, filterFragment, FILTERFRAGMENT);
        ft.addToBackStack(FILTERFRAGMENT);
        ft.commit();
    }

    @Override
    public void switchToFragment(Class fragment, boolean back, boolean animate) {
        fragmentHandler.switchToFragment(fragment, R.id.container, back, animate, false);
    }

    /**
     * Called once, from setupResultsView during onCreate.
     */
    protected abstract ListAdapter createAdapter();

    /**
     * Used as the referer, as the tracking screen name, and as the source of the Today check in
     * openFilters.
     */
    public abstract String getListScreenName();

    /**
     * Called after a picked place has been applied and its fetch started.
     */
    protected abstract void onSearchComplete(LocationSearchResult locationSearchResult);

    /**
     * Reached from click code 2 in onClick.
     */
    protected abstract void remindOrganiser();

    /**
     * Sends a screen event with the current list location, which may be null, and with the place
     * name as the search query when a place is chosen.
     */
    private void trackListView() {
        AnalyticsEvent.Builder subEventBuilder =  new AnalyticsEvent.Builder(this)
                .setScreenName(getListScreenName())
                .setLocation(listLocation);

        if (this.locationSearchResult != null) {
            subEventBuilder.setSearchQuery(this.locationSearchResult.name);
        }
        AnalyticsEvent subEvent = subEventBuilder.build();
        Tracking.track(subEvent);
    }

    /**
     * A null result means GPS mode: the stored coordinates are removed and is_using_GPS is set,
     * which getInitialState reads to start in LOCATING. Otherwise latitude and longitude are
     * stored as Double strings, for example 51.5 as "51.5", and GPS mode is cleared.
     */
    private void addLocationToPreferences(LocationSearchResult locationSearchResult) {
        Preferences sharedPrefs = Preferences.from(this);

        if (locationSearchResult == null) {
            sharedPrefs.remove(getString(R.string.latest_location_lat));
            sharedPrefs.remove(getString(R.string.latest_location_long));
            sharedPrefs.putBoolean(getString(R.string.is_using_GPS), true);
        } else {
            sharedPrefs.putString(getString(R.string.latest_location_lat), Double.toString(locationSearchResult.latitude));
            sharedPrefs.putString(getString(R.string.latest_location_long), Double.toString(locationSearchResult.longitude));
            sharedPrefs.remove(getString(R.string.is_using_GPS));
        }
    }

    /**
     * Pins the collapsible header while any message or error view is in removableContainer, so it
     * cannot scroll away; with the container empty it scrolls with the list.
     */
    private void changeToolbarBehaviour() {
        AppBarLayout.LayoutParams scrollParams = (AppBarLayout.LayoutParams) collapsibleContainer.getLayoutParams();

        if (removableContainer.getChildCount() > 0) {
            scrollParams.setScrollFlags(0);
        } else {
            // scroll | enterAlways | snap
            scrollParams.setScrollFlags(21);
        }
        collapsibleContainer.setLayoutParams(scrollParams);
    }

    /**
     * Describes the filters against the fragment's loaded filter list. When that list is null or
     * the description is empty, the default two-part title with the organiser wording and the
     * default filter button are shown.
     */
    private void filterBoxForOrganiserList(EventFilters filter) {
        List<String> updatedFilters = filterFragment.getAvailableFilters();
        String description = filter.getDescription(this, updatedFilters);
        if (updatedFilters != null && !description.isEmpty()) {
            newTagTV.setVisibility(View.GONE);
            filterLabel.setText(CalligraphyUtils.applyTypefaceSpan(description, getMediumFont()));
            resetFiltersButton.setVisibility(View.VISIBLE);
            filterUpdateTextView.setVisibility(View.VISIBLE);
            defaultFilterButton.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder sb = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(getString(R.string.component_filter_title), getMediumFont()));
            sb.append(CalligraphyUtils.applyTypefaceSpan(getString(R.string.component_filter_title_part_two_org_case), getRegularFont()));
            filterLabel.setText(sb);
            newTagTV.setVisibility(View.VISIBLE);
            resetFiltersButton.setVisibility(View.GONE);
            filterUpdateTextView.setVisibility(View.INVISIBLE);

            defaultFilterButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Falls back to the system bold face if the bundled font cannot be loaded, so labels still
     * have a medium-style weight.
     */
    private Typeface getMediumFont() {
        Typeface medium;
        try {
            medium = ResourcesCompat.getFont(this, R.font.roboto_medium);
        } catch (Exception e) {
            medium = Typeface.defaultFromStyle(Typeface.BOLD);
        }
        return medium;
    }

    /**
     * Falls back to the system normal face if the bundled regular font cannot be loaded.
     */
    private Typeface getRegularFont() {
        Typeface regular;
        try {
            regular = ResourcesCompat.getFont(this, R.font.roboto_regular);
        } catch (Exception ex) {
            regular = Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        return regular;
    }

    /**
     * Icon code for the search box: 2 for current location, 1 for the home postcode, and 0 for any
     * other place.
     */
    private int getSearchSource() {
        if (isUsingCurrentLocation())
            return 2;
        return (locationSearchResult.isHomePostcode ? 1 : 0);
    }

    private boolean isUsingCurrentLocation() {
        return locationSearchResult == null;
    }

    private void resetPosition() {
        resultsRecyclerView.smoothScrollToPosition(0);
    }

    private void setListLocation(Location listLocation) {
        this.listLocation = listLocation;
    }

    /**
     * Stores the app bar height on the first layout and removes the listener, so it is measured
     * once. It then fades the toolbar's last TextView child, its last ImageView child and the
     * raised search area as the bar collapses. Nothing fades if either child is missing.
     */
    private void setupAppBarLayout() {
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                appBarLayoutHeight = appBarLayout.getHeight();
            }
        });
        if (getToolbar() != null) {
            TextView topTextView = null;
            ImageView topImageView = null;
            for (int i = 0; i < getToolbar().getChildCount(); i++) {
                View view = getToolbar().getChildAt(i);
                if (view instanceof TextView) topTextView = (TextView) view;
                else if (view instanceof ImageView) topImageView = (ImageView) view;
            }

            TextView finalTopTextView = topTextView;
            ImageView finalTopImageView = topImageView;
            AppBarLayout.OnOffsetChangedListener listener = (appBarLayout1, verticalOffset) -> {
                if (finalTopTextView == null || finalTopImageView == null) return;
                // verticalOffset is 0 when the bar is expanded and negative as it collapses, so
                // alpha falls from 1. For example, offset -60 with height 240 gives 1 - 0.25 =
                // 0.75.
                float alpha = 1f - (float) -verticalOffset / appBarLayoutHeight;
                finalTopTextView.setAlpha(alpha);
                finalTopImageView.setAlpha(alpha);
                findViewById(R.id.location_search_raised_area).setAlpha(alpha);
            };
            appBarLayout.addOnOffsetChangedListener(listener);
        }
    }

    /**
     * Creates the subclass adapter, links its callbacks back to this activity, and reports newly
     * visible cards each time scrolling comes to rest.
     */
    private void setupResultsView() {
        adapter = createAdapter();
        adapter.setOnListChangeListener(this);
        resultsRecyclerView.setAdapter(adapter);
        resultsRecyclerView.setLayoutManager(layoutManager);
        resultsRecyclerView.setHasFixedSize(false);

        resultsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleCards();
                }
            }
        });
    }

    /**
     * Opens HomeActivity with no transition animation and finishes this list.
     */
    private void switchToHome() {
        startActivity(HomeActivity.createIntent(this, false));
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Reports each card in the range from the first to the last visible position once per activity
     * instance. The IDs come from adapter.getEventIDs for that range.
     */
    private void trackVisibleCards() {
        List<UUID> visibleCards = adapter.getEventIDs(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        for (UUID cardId : visibleCards) {
            if (!viewedEventIDs.contains(cardId)) {
                viewedEventIDs.add(cardId);
                ViewedEntity viewedEvent = new ViewedEntity("eventCard", cardId, getListScreenName(), User.getSessionID(this));
                Track.INSTANCE.addViewEntity(viewedEvent, this);
            }
        }
    }

    /**
     * OrganiserListActivity uses its own label logic. Other lists show the default title and
     * filter button when the filters are empty; otherwise they show the filter description, the
     * reset button and the update text.
     */
    @SuppressLint("SetTextI18n")
    private void updateFilterBox(EventFilters filters) {
        filterFragment.getAvailableFilters();
        // The description is built without the fragment's available filters; only the organiser
        // path passes them.
        String description = filters.getDescription(this, null);

        filterLabel.setVisibility(View.VISIBLE);

        if (this instanceof OrganiserListActivity) { filterBoxForOrganiserList(filters); }
        else {
            if (filters.isEmpty()) {
                newTagTV.setVisibility(View.VISIBLE);
                SpannableStringBuilder sb = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan(getString(R.string.component_filter_title), getMediumFont()));
                sb.append(CalligraphyUtils.applyTypefaceSpan(getString(R.string.component_filter_title_part_two_case), getRegularFont()));
                filterLabel.setText(sb);
                resetFiltersButton.setVisibility(View.GONE);
                filterUpdateTextView.setVisibility(View.INVISIBLE);

                defaultFilterButton.setVisibility(View.VISIBLE);

            } else {
                newTagTV.setVisibility(View.GONE);
                filterLabel.setText(CalligraphyUtils.applyTypefaceSpan(description, getMediumFont()));
                resetFiltersButton.setVisibility(View.VISIBLE);
                filterUpdateTextView.setVisibility(View.VISIBLE);

                defaultFilterButton.setVisibility(View.GONE);
            }
        }
    }
}
