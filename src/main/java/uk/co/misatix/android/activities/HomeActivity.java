/*
 * Runs the main screen: a four-tab bottom navigation that swaps fragments into the main fragment
 * container, an end drawer that holds a class filter sheet, and overlay fragments (coaches,
 * discount, feedback steps, settings pages) stacked in other containers. onCreate takes a
 * class-configuration snapshot and registers the messaging token. It then builds the tabs, which
 * selects the first tab and follows any deep-link URL in the intent, and last of all decides which
 * one-time coach or modal to show. Back presses unwind the overlays in a fixed order before
 * finishing. Back handling and location updates share the snapshot in lastClassConfiguration and
 * compare against it so the class list is fetched again only after a change. Child fragments call
 * back through the listener interfaces to open, switch and dismiss fragments.
 */
package uk.co.misatix.android.activities;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.iid.FirebaseInstanceId;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.joda.time.LocalDate;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.OnSearchConfigurationChange;
import uk.co.misatix.android.activities.lists.DateActivity;
import uk.co.misatix.android.activities.lists.RecipeActivity;
import uk.co.misatix.android.activities.profile.AgesActivity;
import uk.co.misatix.android.activities.search.LocationActivity;
import uk.co.misatix.android.adapters.listeners.OnHomeDateClickListener;
import uk.co.misatix.android.adapters.listeners.OnRecipeClickListener;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.SaveEventRequest;
import uk.co.misatix.android.api.requests.UpdateNotificationTokenRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginCallback;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener;
import uk.co.misatix.android.components.filters.FilterFragment;
import uk.co.misatix.android.components.filters.FilterListData;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.fragments.DiscountFragment;
import uk.co.misatix.android.fragments.OnFragmentSignal;
import uk.co.misatix.android.fragments.PleaseWaitDialogFragment;
import uk.co.misatix.android.fragments.ProfileFragment;
import uk.co.misatix.android.fragments.SignUpDialogFragment;
import uk.co.misatix.android.fragments.WebFragment;
import uk.co.misatix.android.fragments.booking.AddNewCardFragment;
import uk.co.misatix.android.fragments.coaches.AgesCheckFragment;
import uk.co.misatix.android.fragments.coaches.SearchTabCoachFragment;
import uk.co.misatix.android.fragments.home.ClassFragment;
import uk.co.misatix.android.fragments.home.HomeFragment;
import uk.co.misatix.android.fragments.home.SavedTabFragment;
import uk.co.misatix.android.fragments.home.SearchTabFragment;
import uk.co.misatix.android.fragments.home.SignUpFragment;
import uk.co.misatix.android.fragments.home.ThanksBottomDialogFragment;
import uk.co.misatix.android.fragments.navigation.DeleteAccountFragment;
import uk.co.misatix.android.fragments.navigation.DistanceFragment;
import uk.co.misatix.android.fragments.navigation.NewsletterFragment;
import uk.co.misatix.android.fragments.navigation.NotificationsFragment;
import uk.co.misatix.android.fragments.navigation.PaymentMethodsFragment;
import uk.co.misatix.android.fragments.navigation.PostcodeFragment;
import uk.co.misatix.android.fragments.navigation.ProfileDetailsFragment;
import uk.co.misatix.android.fragments.nps.FirstStepFragment;
import uk.co.misatix.android.fragments.nps.SecondStepFragment;
import uk.co.misatix.android.fragments.search.SearchLocationFragment;
import uk.co.misatix.android.models.HomeDate;
import uk.co.misatix.android.models.recipe.Recipe;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Dates;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Session;
import uk.co.misatix.android.util.Tracking;

public class HomeActivity extends LocationActivity implements OnHomeDateClickListener,
        OnRecipeClickListener, DatePickerDialog.OnDateSetListener, OnFragmentSignal, GoogleLoginListener, OnSearchConfigurationChange {
    /**
     * Request code for the sign-in intent, kept apart from 0 (the ages screen) and 1, the other
     * codes onActivityResult handles.
     */
    private static final int RC_SIGN_IN = 10;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation        bottomNavigation;
    @BindView(R.id.drawer_layout)
    DrawerLayout              drawerLayout;
    @BindView(2131363400)
    Toolbar                   toolbar;
    @BindView(R.id.ages_selector)
    LinearLayout      agesSelectorLayout;
    @BindView(R.id.toolbar_shadow)
    View              toolbarShadow;
    @BindView(R.id.snack_bar_container)
    CoordinatorLayout snackBarContainerLayout;
    @BindView(R.id.container)
    RelativeLayout    containerLayout;

    private GoogleLoginCallback          googleLoginCallback;
    /**
     * Configuration last used to fetch classes; onBackPressed compares against it and
     * onReceiveLocation replaces it before fetching.
     */
    private Configuration.Classes        lastClassConfiguration;
    /**
     * Kept in a field so the delayed auto-dismiss in displayModal can check the same dialog it
     * showed.
     */
    private ThanksBottomDialogFragment   thanksBottomDialogFragment;
    /**
     * One filter sheet for the life of the activity, built with this activity as its listener;
     * showClassFiltersDrawer and onClassesLoaded both work on this same instance.
     */
    private final FilterFragment         classFilterFragment = FilterFragment.Companion.newInstance(this);

    /**
     * The modal factory also sets EXTRA_SHOW_SPLASH (its callers come after the splash), since
     * showCoachesIfNecessary reads the modal type only then; the other factory sets only its own.
     */
    public static Intent createIntent(Context context, boolean showSplash) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("EXTRA_SHOW_SPLASH", showSplash);
        // The clear-task flags start a new task with this activity at its root, so the finish() at
        // the end of onBackPressed closes the task's only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        return intent;
    }

    /**
     * A modalType of 0 means no modal, since displayModal shows the thanks dialog only for a
     * non-zero type.
     */
    public static Intent createIntent(Context context, int modalType) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("MODAL_TYPE", modalType);
        intent.putExtra("EXTRA_SHOW_SPLASH", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public String getScreenName() {
        return "What's On";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar can be absent, and calling its setters without this check would throw.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Taken before any screen can change the filters, as the baseline that onBackPressed
        // compares with.
        lastClassConfiguration = Configuration.Classes.load(this);

        refreshNavigationDrawer();
        refreshFcmToken();

        setWindowFlags();
        // Tabs are built before showCoachesIfNecessary runs, so any coach or modal is added on top
        // of the first tab and of whatever a deep link opened.
        setupBottomNavigation();
        showCoachesIfNecessary();
    }

    @OnClick(R.id.ages_container)
    public void onAgesContainerClick() {
        Tracking.trackAction("Navigation", "Age Selector", null);
        // Request code 0 marks the ages screen; on RESULT_OK, onActivityResult sets the
        // age-changed feed flag and returns to the first tab.
        startActivityForResult(new Intent(this, AgesActivity.class), 0);
    }

    @Override
    public void setGoogleLoginCallback(GoogleLoginCallback callback) {
        googleLoginCallback = callback;
    }

    @Override
    public void onLoginClick(Intent signInIntent) {
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void refreshFcmToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The result callback ignores the outcome, so a failed upload changes nothing on this
        // screen.
        ServiceGenerator.INSTANCE.createService(this).updateNotificationToken(new UpdateNotificationTokenRequest(token)).process(result -> null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flag set by dismissFragmentKeepingNavigation, so that flag lasts only while
        // the activity is in the foreground.
        Preferences.from(this).remove("EXTRA_FRAGMENT_DISMISSED");

        // Unless the filters are marked to persist, leaving the screen resets them and drops the
        // cached classes entry, so the next visit starts from default filters.
        if(!Configuration.hasToBePersisted(this)) {
            Configuration.reset(this);
            Session.remove("Classes");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When a discount is on show but the user's promotion has ended, the cached classes entry
        // is dropped and the flag cleared, so this runs once per ended promotion.
        if (isShowingDiscount) {
            User user = User.from(this);
            if(user != null && !user.isPromotionActive()) {
                Session.remove("Classes");
                isShowingDiscount = false;
            }
        }

        // The last tab's index is 2 with three items and 3 with four; when that last tab is
        // current it is selected again on resume. setupBottomNavigation adds four items, so with
        // it only the second branch can match.
        int itemCount = bottomNavigation.getItemsCount();

        if (itemCount == 3 && (bottomNavigation.getCurrentItem() == 2)) {
            bottomNavigation.setCurrentItem(2);
        }
        else if(itemCount == 4 && (bottomNavigation.getCurrentItem() == 3)){
            bottomNavigation.setCurrentItem(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whichever screen returned.
        refreshNavigationDrawer();
        if(requestCode == 1) {
            if(resultCode == RESULT_OK) {
                // Sets the postcode-changed flag in the session for the feed to read.
                Session.putBoolean("EXTRA_POSTCODE_CHANGED_REFRESH_FEED", true);
            }
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Session.putBoolean("EXTRA_AGE_CHANGED_REFRESH_FEED", true);
                bottomNavigation.setCurrentItem(0);
            }
        } else if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);
            // googleLoginCallback must have been set through setGoogleLoginCallback before the
            // sign-in result arrives.
            googleLoginCallback.onResult(task);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first and only closes.
        if (drawerLayout.isDrawerOpen(8388613)) {
            drawerLayout.closeDrawers();
            return;
        }

        Fragment fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The checks run from the innermost overlay outward: card form, search coach, settings
        // pages, feedback and age steps, location search, discount. Only when none of these is
        // showing does back finish the activity.
        fragment = fragmentManager.findFragmentById(R.id.layout_navigation_payment_card_container);

        if(fragment != null && fragment instanceof AddNewCardFragment) {
            fragmentHandler.dismiss(fragment, false);
            return;
        }

        fragment = fragmentManager.findFragmentById(R.id.container);
        if (fragment instanceof SearchTabCoachFragment) {
            fragmentHandler.dismiss(fragment, false);
            return;
        }

        fragment = fragmentManager.findFragmentById(R.id.layout_navigation_fragments_container);

        if (fragment != null && isNavigationFragment(fragment)) {
            fragmentHandler.dismiss(fragment, false);
            return;
        }

        fragment = fragmentManager.findFragmentById(R.id.container);

        // Because && binds tighter than ||, this reads as (non-null and FirstStep) or SecondStep
        // or AgesCheck; a null fragment fails every instanceof, so null is still never dismissed.
        if(fragment != null && fragment instanceof FirstStepFragment || fragment instanceof SecondStepFragment || fragment instanceof AgesCheckFragment) {
            fragmentHandler.dismiss(fragment, false);
            return;
        }
        else if(fragment != null && fragment instanceof SearchLocationFragment) {
            // Location search is removed here directly with the modal slide animation rather than
            // through fragmentHandler, so the class list beneath can be checked right after.
            android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();

            fragment = fragmentManager.findFragmentById(R.id.fragment_container);
            if (fragment != null && fragment instanceof ClassFragment) {
                Configuration.Classes currentClassConfiguration = Configuration.Classes.load(this);
                // With a current-location search, location changes reach onReceiveLocation, which
                // fetches by itself, so only the other settings are compared here. With a fixed
                // location, any difference, location included, triggers a fetch. For example,
                // changing only the searched place fails equals and refetches, while
                // equalsIgnoringLocation would pass it.
                if (!currentClassConfiguration.getLastLocationSearchPreference().isCurrentLocation) {
                    if (!currentClassConfiguration.equals(lastClassConfiguration)) {
                        // The snapshot is updated before the fetch, so the same configuration will
                        // not trigger a second fetch on the next back press.
                        lastClassConfiguration = currentClassConfiguration;
                        ((ClassFragment) fragment).generateAndExecuteApiCall();
                    }
                } else {
                    if (!currentClassConfiguration.equalsIgnoringLocation(lastClassConfiguration)) {
                        lastClassConfiguration = currentClassConfiguration;
                        ((ClassFragment) fragment).generateAndExecuteApiCall();
                    }
                }
            }

            return;
        }

        // The discount coach is added straight into drawer_layout in showCoachesIfNecessary, so it
        // is looked up by that id.
        fragment = fragmentManager.findFragmentById(R.id.drawer_layout);

        if (fragment != null && fragment instanceof DiscountFragment) {
            fragmentHandler.dismiss(fragment, false);
            return;
        }

        finish();
    }

    /**
     * Settings pages shown in the navigation container; shared by onBackPressed and
     * dismissFragmentKeepingNavigation.
     */
    private boolean isNavigationFragment(Fragment fragment) {
        return fragment instanceof ProfileDetailsFragment || fragment instanceof PostcodeFragment || fragment instanceof DistanceFragment || fragment instanceof NotificationsFragment || fragment instanceof NewsletterFragment || fragment instanceof PaymentMethodsFragment || fragment instanceof DeleteAccountFragment || fragment instanceof WebFragment;
    }

    /**
     * lastSelectionItem is true when Saved is tapped while already selected: then only the lock
     * mode is applied and the current fragment stays. Users who are absent or guests get the
     * sign-up page instead of saved items.
     */
    void setSavedTab(boolean lastSelectionItem) {
        drawerLayout.setDrawerLockMode(1, 8388613);
        if(!lastSelectionItem) {
            User user = User.from(this);
            if (user == null || user.isGuest()) {
                fragmentHandler.executeFragmentTransaction(new SignUpFragment(), R.id.fragment_container, false, true, true);
            } else {
                fragmentHandler.executeFragmentTransaction(new SavedTabFragment(), R.id.fragment_container, false, true, true);
            }
            agesSelectorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most one overlay per call, by priority. With an active promotion only the discount
     * coach can appear, and only if the promotion has a modal and it was never seen. Otherwise,
     * and only when the intent carries the splash flag, the order is: thanks modal, age check,
     * two-step feedback, search coach. Nothing happens when there is no user.
     */
    private void showCoachesIfNecessary() {
        User user = User.from(this);
        if(user == null) {
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();

        Preferences preferences = Preferences.from(this);

        if(user.isPromotionActive()) {
            if(user.promotion.getModal() != null && !preferences.contains("has_seen_discount_coach")) {
                // The seen flag is written before the coach is shown, so it never appears twice
                // even if it is never closed.
                preferences.putBoolean("has_seen_discount_coach", true);

                DiscountFragment fragment = DiscountFragment.newInstance(
                        new DiscountFragment.DiscountFragmentActionListener() {
                            @Override
                            public void onShopNowClick() {
                                // Shop now removes whatever sits in drawer_layout, which is the
                                // discount fragment added below; commitAllowingStateLoss lets this
                                // run even after the activity state was saved.
                                android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
                                fragmentTransaction.remove(fragmentManager.findFragmentById(R.id.drawer_layout));
                                fragmentTransaction.commitAllowingStateLoss();
                            }

                            @Override
                            public void onTermsAndConditionsClick(String termsUrl) {
                                startActivity(WebActivity.createIntent(HomeActivity.this, "Terms & Conditions", termsUrl));
                            }
                        }, user.promotion);

                android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
                fragmentTransaction.add(R.id.drawer_layout, fragment);
                fragmentTransaction.addToBackStack((String) null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            final boolean hasEverSeenSplash = getIntent().getBooleanExtra("EXTRA_SHOW_SPLASH", false);

            if(hasEverSeenSplash) {
                int modalType = getIntent().getIntExtra("MODAL_TYPE", 0);
                if (!displayModal(modalType)) {
                    //No modal to display check if ages refresh required
                    if (user.ageCheckRequired) {
                        addFragment(new AgesCheckFragment(), R.id.container, true, true);
                    //... or NPS required, otherwise display search modal
                    } else if(user.showNPS) {
                        // Continue adds the second step, carrying the rating, on top of the first
                        // in the same container. The second step's callback then removes the top
                        // fragment and pops the back stack, which reverses the first step's add.
                        FirstStepFragment fragment = FirstStepFragment.newInstance(new FirstStepFragment.OnNpsChangeListener() {
                            @Override
                            public void onContinue(int rating) {
                                SecondStepFragment secondStepFragment = (SecondStepFragment) SecondStepFragment.newInstance(rating, v -> {
                                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.remove(fragmentManager.findFragmentById(R.id.container));
                                    fragmentTransaction.commitAllowingStateLoss();
                                    fragmentManager.popBackStack();
                                });

                                android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.add(R.id.container, secondStepFragment);
                                fragmentTransaction.commitAllowingStateLoss();
                            }

                            @Override
                            public void onValueChange(int rating) {

                            }
                        });

                        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
                        fragmentTransaction.add(R.id.container, fragment);
                        // This back-stack entry is the one popBackStack in the second step's
                        // callback reverses.
                        fragmentTransaction.addToBackStack((String) null);
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        displaySearchCoach();
                    }
                }
            }
        }
    }

    /**
     * Returns true when a thanks modal was shown, which stops showCoachesIfNecessary from trying
     * the age check, feedback and search coach.
     */
    private boolean displayModal(int modalType) {
        if (modalType != 0) {
            thanksBottomDialogFragment = ThanksBottomDialogFragment.newInstance(modalType);
            thanksBottomDialogFragment.show(getSupportFragmentManager(), "ThanksBottomDialogFragment");
            // Auto-dismisses after 5000 ms. The isAdded and isResumed checks skip a dialog the
            // user already closed or one on a paused screen.
            new Handler().postDelayed(() -> {
                if (thanksBottomDialogFragment != null && thanksBottomDialogFragment.isAdded() && thanksBottomDialogFragment.isResumed()) {
                    thanksBottomDialogFragment.dismissAllowingStateLoss();
                }
            }, 5000L);

            return true;
        }
        return false;
    }

    private void displaySearchCoach() {
        final Preferences preferences = Preferences.from(this);
        // The coach shows unless the SHOW_SEARCH_TAB_COACH preference is true; this method only
        // reads that preference and never sets it.
        final boolean hasSeenSearchCoach = preferences.getBoolean("SHOW_SEARCH_TAB_COACH");

        if (!hasSeenSearchCoach) {
            final SearchTabCoachFragment searchTabCoachFragment = SearchTabCoachFragment.Companion.newInstance();
            final android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace clears anything else in the container before adding the coach.
            fragmentTransaction.replace(R.id.container, searchTabCoachFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void onPickDateClick() {
        Tracking.trackAction("Navigation", "Pick a Date", null);
        Tracking.trackScreen("Pick a Date");

        // Example: today 10 January gives a max of 10 April after adding three months, then 9
        // April after taking one day off.
        Calendar today = Calendar.getInstance();
        // Dates can be picked up to three months ahead, excluding the last day
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 3);
        maxDate.add(Calendar.DAY_OF_MONTH, -1);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(today);
        datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.hoopPurple));
        datePickerDialog.setMaxDate(maxDate);

        // Added through the platform FragmentManager, to match the android.app FragmentTransaction
        // this picker dialog is used with.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(datePickerDialog, "TAG_DATE_PICKER_DIALOG");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        Tracking.trackAction("Card Press", "Day", null);
        Tracking.trackAppsflyerEvent(this, "af_content_view", "af_content_type", "Day");

        // The picker's month runs from 0 while LocalDate's runs from 1, so March arrives as 2 and
        // becomes 3.
        monthOfYear += 1;
        LocalDate selectedDate = new LocalDate(year, monthOfYear, dayOfMonth);
        // The title is built from the date itself, and the last argument is true here but false in
        // onHomeDateClick, so DateActivity can tell which path opened it.
        startActivity(DateActivity.createIntent(this, selectedDate, Dates.friendlyDate(selectedDate), true));
    }

    @Override
    public void onHomeDateClick(HomeDate homeDate) {
        Tracking.trackAction("Card Press", "Day", null);
        Tracking.trackAppsflyerEvent(this, "af_content_view", "af_content_type", "Day");
        // A home card already carries its date and display name, so no date formatting is needed.
        startActivity(DateActivity.createIntent(this, homeDate.date, homeDate.name, false));
    }

    @Override
    public void onRecipeClick(Recipe recipe) {
        Tracking.trackAction("Card Press", "Recipe", null);
        Tracking.trackAppsflyerEvent(this, "af_content_view", "af_content_type", "Recipe");
        startActivity(RecipeActivity.createIntent(this, recipe));
    }

    public void openDrawer() {
        // Uses the same gravity value as the lock-mode calls and the back-press check, so all of
        // them act on the one end drawer.
        drawerLayout.openDrawer(8388613);
    }

    public void closeDrawer() { drawerLayout.closeDrawers(); }

    @Override
    public void addFragment(Class fragment) {
        fragmentHandler.switchToFragment(fragment, R.id.container, false, false, true);
    }

    @Override
    public void dismissFragment(Fragment fragment) {
        fragmentHandler.dismiss(fragment, false);
    }

    @Override
    public void dismissFragmentAndShowSnackBar(Fragment fragment, String snackBarMessage) {
        dismissFragment(fragment);
        Snackbar snackbar = Snackbar.make(snackBarContainerLayout, snackBarMessage, Snackbar.LENGTH_SHORT);
        snackbar.show();

        // A postcode change returns to the first tab; every other page returns to the last tab,
        // index 3 with the four items setupBottomNavigation adds.
        if(fragment instanceof PostcodeFragment) {
            bottomNavigation.setCurrentItem(0);
        } else {
            bottomNavigation.setCurrentItem(bottomNavigation.getItemsCount() - 1);
        }

    }

    @Override
    public void dismissFragmentKeepingNavigation(Fragment fragment) {
        // Only settings pages set the flag; onPause clears it.
        if (fragment != null && isNavigationFragment(fragment)) {
            Preferences.from(this).putBoolean("EXTRA_FRAGMENT_DISMISSED", true);
        }
        dismissFragment(fragment);
    }

    @Override
    public void onLocationEnabled() {
        super.onLocationEnabled();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        // Once location is on, the location search page is closed and the class list waits in its
        // awaiting state for the fix that onReceiveLocation delivers.
        if(fragment != null && fragment instanceof SearchLocationFragment) {
            fragmentHandler.dismiss(fragment, false);

            fragment = fragmentManager.findFragmentById(R.id.fragment_container);
            if (fragment != null && fragment instanceof ClassFragment) {
                ((ClassFragment) fragment).setAwaitingLocationState();
            }
        }
    }

    @Override
    public void onLocationDisabled() {
        super.onLocationDisabled();
    }

    @Override
    public void onLocationNotFound() {
        super.onLocationNotFound();
    }

    @Override
    public void onReceiveLocation(Location location) {
        super.onReceiveLocation(location);

        Configuration.Classes currentClassConfiguration = Configuration.Classes.load(this);
        // Only current-location searches react to a fix; a search with a fixed place keeps its
        // stored location.
        if (!currentClassConfiguration.getLastLocationSearchPreference().isCurrentLocation) return;

        // Found by the class-name tag that the Classes tab uses when it adds this fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ClassFragment.class.toString());
        if (fragment != null && fragment instanceof ClassFragment) {
            // The snapshot is replaced before the fetch so a later back press sees no change and
            // does not fetch again.
            lastClassConfiguration = currentClassConfiguration;
            Configuration.Classes.saveLocation(this, location);
            ((ClassFragment) fragment).generateAndExecuteApiCall();
        }
    }

    public void onUserUpdate() {
        final HomeActivity context = this;
        // Runs the coach logic again 500 ms after a user update. The seen flags still apply, so a
        // discount coach shown before will not come back.
        new Handler().postDelayed(() -> context.showCoachesIfNecessary(), 500L);
    }

    public void showToolbar(boolean show) {
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showClassFiltersDrawer() {
        // The end drawer holds the filter sheet, with the filters that classes take.
        classFilterFragment.setAvailableFilters(ClassFragment.FILTERS);
        // The isAdded check stops an attached sheet from being replaced. commitNow attaches it at
        // once, so the sheet is in place before the drawer opens.
        if (!classFilterFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_class_filters, classFilterFragment).commitNow();
        }
        drawerLayout.openDrawer(8388613);
    }

    /**
     * The classes have loaded: the filter sheet offers their categories and stops its loading.
     */
    public void onClassesLoaded(Map<UUID, String> categories) {
        classFilterFragment.setAvailableCategories(FilterListData.Companion.fromCategories(categories));
        classFilterFragment.onDataLoaded();
    }

    @Override
    public void onNavigationFiltersChange() {
        // A fetch happens only when the class list is in the main container; with another tab
        // showing, nothing is fetched here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof ClassFragment) {
            ((ClassFragment) fragment).generateAndExecuteApiCall();
        }
    }

    @Override
    public void onNavigationFiltersReset() {
        // As a list's reset: the filters are no longer remembered, all go, and the classes are
        // fetched again.
        Configuration.persistItems(this, false);
        Configuration.reset(this);
        onNavigationFiltersChange();
    }


    @Override
    public void switchToFragment(Class fragmentClass, boolean isBackWardsAnimation) {
        fragmentHandler.switchToFragment(fragmentClass, R.id.container, isBackWardsAnimation);
    }

    @Override
    public void addFragment(Fragment fragment) {
        addFragment(fragment, R.id.container, true);
    }

    @Override
    public void switchToFragment(Class fragmentClass, boolean isBackWardsAnimation, boolean addToBackStack) {
        fragmentHandler.switchToFragment(fragmentClass, R.id.container, isBackWardsAnimation, addToBackStack, false);
    }

    public void loadFilterFragment(Class fragmentClass){
        try {
            // Built by reflection, so the class needs an accessible no-argument constructor and
            // must extend BaseFragment, or the cast throws. Instantiation failures only print a
            // stack trace and show nothing.
            BaseFragment fragment = (BaseFragment) fragmentClass.newInstance();
            android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            int slideInModal = R.anim.slide_in_modal;
            int slideOutModal = R.anim.slide_out_modal;
            fragmentTransaction.setCustomAnimations(slideInModal, slideOutModal, slideInModal, slideOutModal);
            // Tagged with the class's string name, the same tag form used for ClassFragment and
            // looked up in onReceiveLocation.
            fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().toString());
            fragmentTransaction.commit();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setupBottomNavigation() {
        User.from(this);

        bottomNavigation.setVisibility(View.VISIBLE);
        bottomNavigation.setUseElevation(false);
        // Clearing first means a repeat call rebuilds the four items rather than adding more.
        bottomNavigation.removeAllItems();

        // Items are added in index order 0 to 3, matching the switch cases below: What's On,
        // Search, Saved, Account.
        final AHBottomNavigationItem whatsOnItem = new AHBottomNavigationItem("What's On", R.drawable.icon_navigation_pickadate);
        bottomNavigation.addItem(whatsOnItem);

        final AHBottomNavigationItem searchItem = new AHBottomNavigationItem("Search", R.drawable.icon_search);
        bottomNavigation.addItem(searchItem);

        // mutate gives this item its own drawable state, so tinting it does not change other users
        // of the same resource.
        final AHBottomNavigationItem savedItem = new AHBottomNavigationItem("Saved", ContextCompat.getDrawable(this, R.drawable.ic_bookmark).mutate());
        bottomNavigation.addItem(savedItem);
        final AHBottomNavigationItem accountItem = new AHBottomNavigationItem("Account", R.drawable.icon_settings);
        bottomNavigation.addItem(accountItem);
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.hoopWhite));
        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.hoopBlue));
        bottomNavigation.setInactiveColor(ContextCompat.getColor(this, R.color.component_navigation_toolbar_item));
        bottomNavigation.setForceTitlesDisplay(true);
        bottomNavigation.setForceTint(true);

        // These two fragments are created once per setup and reused each time tabs 0 and 1 show
        // them, while the other tabs build new fragments.
        final HomeFragment homeFragment = HomeFragment.newInstance(this);
        final SearchTabFragment searchTabFragment = SearchTabFragment.Companion.newInstance();
        // Starts at setup time, so the first selection, made just below, falls in the window that
        // passes the check.
        final AtomicLong lastSelectionTime = new AtomicLong(SystemClock.elapsedRealtime());
        bottomNavigation.setOnTabSelectedListener((position, lastSelectionItem) -> {
            // Elapsed time in tenths of a second: 450 ms gives 4 and the tap is ignored, 1200 ms
            // gives 12 and it is accepted. Anything under 100 ms gives 0 and is also accepted,
            // which lets the setCurrentItem(0) right after setup through.
            final long currentTime = (SystemClock.elapsedRealtime() - lastSelectionTime.get()) / 100;

            // Ignore taps that come too quickly after the previous selection
            if(currentTime != 0L && currentTime < 10L){
                // Returning false refuses the selection, so the tab that was selected stays
                // selected.
                return false;
            }

            lastSelectionTime.set(SystemClock.elapsedRealtime());

            switch (position) {
                case 0:
                    toolbarShadow.setVisibility(View.VISIBLE);
                    // Tab 0 and Saved set the end drawer's lock mode to 1 and Search sets it to 0;
                    // the Account tab leaves whatever the previous tab set.
                    drawerLayout.setDrawerLockMode(1, 8388613);
                    fragmentHandler.executeFragmentTransaction(homeFragment, R.id.fragment_container, false, true, true);
                    agesSelectorLayout.setVisibility(View.VISIBLE);
                    showToolbar(true);
                    break;
                case 1:
                    toolbarShadow.setVisibility(View.GONE);
                    drawerLayout.setDrawerLockMode(0, 8388613);
                    agesSelectorLayout.setVisibility(View.VISIBLE);

                    Tracking.trackAction("Navigation", "Classes", null);
                    Tracking.trackScreen("Classes");

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    // Saves the search fragment from being added again when it already fills the
                    // container.
                    final boolean showSearchTabFragment = !(fragment instanceof SearchTabFragment);

                    // A user with classes gets the Classes tab here, tagged with its class name as
                    // onReceiveLocation looks it up; the others get Search.
                    User tabUser = User.from(HomeActivity.this);
                    if (tabUser != null && tabUser.classesEnabled) {
                        if (!(fragment instanceof ClassFragment)) {
                            fragmentHandler.executeFragmentTransaction(ClassFragment.newInstance(), R.id.fragment_container, false, true, true, ClassFragment.class.toString());
                        }
                    } else if (showSearchTabFragment) {
                        fragmentHandler.executeFragmentTransaction(searchTabFragment, R.id.fragment_container, false, true, true, ProfileFragment.class.toString());
                    }
                    break;
                case 2:
                    toolbarShadow.setVisibility(View.VISIBLE);
                    setSavedTab(lastSelectionItem);
                    showToolbar(true);
                    break;
                // Handles index 3 and any other value, building a new profile page each time.
                default:
                    toolbarShadow.setVisibility(View.VISIBLE);
                    fragmentHandler.executeFragmentTransaction(new ProfileFragment(), R.id.fragment_container, false, true, true, ProfileFragment.class.toString());
                    agesSelectorLayout.setVisibility(View.GONE);
                    showToolbar(true);
                    break;
            }

            return true;
        });
        // Selecting the first tab runs the listener at once, so the home feed is in place before
        // any deep link is followed.
        bottomNavigation.setCurrentItem(0);

        // Runs after the first tab is selected, so a deep link can switch tabs or stack a page on
        // top of it.
        checkIfRouted();
    }

    private void checkIfRouted() {
        if (getIntent().hasExtra("destinationURL")) {
            String destinationURL = getIntent().getStringExtra("destinationURL");

            // Matching uses contains, so the specific user paths must come before the catch-all
            // user path further down, or it would take them all.
            if (destinationURL.contains("activity://saved-events/")) {
                int bottomNavigationItemCount = bottomNavigation.getItemsCount();
                // With the four items setupBottomNavigation adds, this selects index 2, the Saved
                // tab; a three-item bar would use index 1.
                bottomNavigation.setCurrentItem(bottomNavigationItemCount != 3 ? 2 : 1);
            } else if (destinationURL.contains("activity://user/ages/")) {
                startActivityForResult(new Intent(this, AgesActivity.class), 0);
            } else if (destinationURL.contains("activity://user/details/")) {
                User user = User.from(this);
                if (user == null || user.isGuest()) {
                    SignUpDialogFragment.newInstance(getScreenName(), true).show(getSupportFragmentManager(), "sign_up_dialog");
                } else {
                    addFragment(new ProfileDetailsFragment(), R.id.container, true, true);
                }
            } else if (destinationURL.contains("activity://classes/")) {
                User user = User.from(this);
                if(user != null && user.classesEnabled) {
                    bottomNavigation.setCurrentItem(1);
                } else if(getIntent().hasExtra("destinationURL")) {
                    // Users without classes enabled get a modal that explains the class tab is not
                    // there.
                    showModal(getString(R.string.deep_link_no_class_tab_title), getString(R.string.deep_link_no_class_tab_description));
                }
            } else if (destinationURL.contains("activity://user/auth/")) {
                SignUpDialogFragment.newInstance(getScreenName(), true).show(getSupportFragmentManager(), "sign_up_dialog");
            } else if (destinationURL.contains("activity://user/home-postcode/")) {
                addFragment(new PostcodeFragment(), R.id.container, true, true);
            } else if (destinationURL.contains("activity://user/distance-unit/")) {
                addFragment(new DistanceFragment(), R.id.container, true, true);
            } else if (destinationURL.contains("activity://user/")) {
                // Any other user path just opens the drawer.
                openDrawer();
            } else {
                // Any other URL with a code extra saves that event. A waiting dialog shows until
                // the request ends, and on success the Search/Classes tab is selected.
                String eventCode = getIntent().getStringExtra("code");
                if (eventCode != null) {
                    new PleaseWaitDialogFragment().show(getSupportFragmentManager(), "please_wait_dialog");
                    SaveEventRequest saveEventRequest = new SaveEventRequest(eventCode);
                    ServiceGenerator.INSTANCE.createService(this)
                            .saveEvent(saveEventRequest)
                            .process(result -> {
                                // The tag must match the one used when the dialog was shown
                                // above. The dialog is dismissed whatever the result.
                                Fragment pleaseWaitDialog = getSupportFragmentManager().findFragmentByTag("please_wait_dialog");
                                if(pleaseWaitDialog != null) {
                                    DialogFragment pleaseWaitDialogFragment = (DialogFragment) pleaseWaitDialog;
                                    pleaseWaitDialogFragment.dismiss();
                                }
                                if(result instanceof Result.Success) {
                                    bottomNavigation.setCurrentItem(1);
                                }
                                return null;
                            });
                }
            }
        }
    }

}
