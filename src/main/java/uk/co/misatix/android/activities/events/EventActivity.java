/*
 * Shows the detail screen for one bookable activity. It starts behind a placeholder and fetches
 * the full record from the API, by id from a serialized card extra or by the "code" extra on a
 * deep-link launch. When onExecuteResponse receives the record it fills each section view, may
 * show a coach overlay, logs analytics and then calls openDestinationURL, so a pending deep-link
 * or option URL carries on into booking. Booking clicks, activity results and deep links pass
 * routing data through this screen's own Intent extras ("destinationURL", "date", "option",
 * "blockID", "classID", "allocationID"), which openDestinationURL reads and onStop clears. Overlay
 * fragments go into the root layout, and onBackPressed removes the top one before it will finish
 * the screen. Adding to the calendar stores a callback in permissionResult, which runs once the
 * calendar permission is granted.
 */
package uk.co.misatix.android.activities.events;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.activities.booking.WebBookingActivity;
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.requests.BookingInfoType;
import uk.co.misatix.android.api.targets.FullApiTarget;
import uk.co.misatix.android.app.BusProvider;
import uk.co.misatix.android.app.Destination;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginCallback;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener;
import uk.co.misatix.android.components.events.ActivityAttributesView;
import uk.co.misatix.android.components.events.ActivityBenefitsView;
import uk.co.misatix.android.components.events.ActivityOrganiserView;
import uk.co.misatix.android.components.events.ActivityPhotoView;
import uk.co.misatix.android.components.events.ActivityReviewView;
import uk.co.misatix.android.components.events.ActivityScheduleSectionView;
import uk.co.misatix.android.components.events.ActivityTeachersView;
import uk.co.misatix.android.components.events.EventBookingView;
import uk.co.misatix.android.components.events.EventCoreDetailsView;
import uk.co.misatix.android.components.events.EventGalleryView;
import uk.co.misatix.android.components.events.EventToolsView;
import uk.co.misatix.android.components.events.EventVenueView;
import uk.co.misatix.android.components.events.ScheduleOptionView;
import uk.co.misatix.android.components.events.SimilarActivitiesView;
import uk.co.misatix.android.components.events.WorkshopScheduleSectionView;
import uk.co.misatix.android.components.events.listeners.OnAboutClickListener;
import uk.co.misatix.android.components.events.listeners.OnBookingClickListener;
import uk.co.misatix.android.components.events.listeners.OnDetailEventListener;
import uk.co.misatix.android.components.events.listeners.OnFeaturedEventCardListener;
import uk.co.misatix.android.components.events.listeners.OnScheduleClickListener;
import uk.co.misatix.android.components.events.listeners.OnTeacherClickListener;
import uk.co.misatix.android.components.events.listeners.OnToolsClickListener;
import uk.co.misatix.android.components.lists.listeners.OnCheckAvailabilityClickListener;
import uk.co.misatix.android.components.misc.ObservableScrollView;
import uk.co.misatix.android.components.misc.listeners.OnConnectionChangeListener;
import uk.co.misatix.android.fragments.OnFragmentSignal;
import uk.co.misatix.android.fragments.SignUpDialogFragment;
import uk.co.misatix.android.fragments.booking.BookingOptionsBottomSheetFragment;
import uk.co.misatix.android.fragments.booking.RefundPolicyFragment;
import uk.co.misatix.android.fragments.booking.WorkshopBookingOptionsBottomSheetDialogFragment;
import uk.co.misatix.android.fragments.coaches.CalendarCoachFragment;
import uk.co.misatix.android.fragments.coaches.PromotionCoachFragment;
import uk.co.misatix.android.fragments.event.AmenitiesFragment;
import uk.co.misatix.android.fragments.event.AttributesFragment;
import uk.co.misatix.android.fragments.event.DeletedEventFragment;
import uk.co.misatix.android.fragments.event.ImageGalleryFragment;
import uk.co.misatix.android.fragments.event.ScheduleSessionFragment;
import uk.co.misatix.android.fragments.event.schedule.ScheduleOptionsBottomSheetFragment;
import uk.co.misatix.android.fragments.organiser.ReviewsFragment;
import uk.co.misatix.android.fragments.organiser.TeacherFragment;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.activity.CalendarInstance;
import uk.co.misatix.android.models.activity.ScheduleBlock;
import uk.co.misatix.android.models.activity.ScheduleSection;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.analytics.ViewedEntity;
import uk.co.misatix.android.models.booking.Booking;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.history.UpcomingTicket;
import uk.co.misatix.android.models.organiser.Organiser;
import uk.co.misatix.android.models.organiser.RefundPolicy;
import uk.co.misatix.android.models.organiser.Teacher;
import uk.co.misatix.android.models.promotion.Coach;
import uk.co.misatix.android.models.promotion.Text;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.ContextExtensionsKt;
import uk.co.misatix.android.util.IntentBuilder;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Track;
import uk.co.misatix.android.util.Tracking;
import uk.co.misatix.android.util.URLEncodedUtils;

/**
 * Implements many listener and target interfaces so that child views, fragments and the API
 * callback all report back to this one screen. onAlert, onLocate and onPrepare have empty bodies,
 * so those callbacks have no effect here.
 */
public class EventActivity extends BaseActivity implements OnScheduleClickListener, OnToolsClickListener, FullApiTarget<Activity>,
  OnDetailEventListener, OnFragmentSignal, OnConnectionChangeListener, OnAboutClickListener, ObservableScrollView.OnScrollChangedListener, OnBookingClickListener,
  GoogleLoginListener, OnFeaturedEventCardListener, CalendarPermissionListener {

  /**
   * Signals when the activity data has been saved
   */
  public static final int SAVED_UPDATE_CODE = 9;
  /**
   * Signals when user has granted access to read/write to calendar
   */
  public static final int CALENDAR_PERMISSION = 42;
  /**
   * Event saved extra for intent result passing
   */
  private static final String EXTRA_EVENT_SAVED = "eventSavedExtra";
  /**
   * Request code for the Google sign in
   */
  private static final int RC_SIGN_IN = 10;
  /**
   * Google login callback
   */
  private GoogleLoginCallback googleLoginCallback;
  /**
   * Selected event
   */
  private Activity activity;
  /**
   * Minimal fields for an event that are displayed on the general items, like lists
   */
  private ActivityCard activityCard;
  /**
   * Bottom Sheet Dialog Fragment TAG
   */
  private static final String BOTTOM_SHEET_DIALOG_TAG = "bottomSheetDialogFragment";

  /**
   * The back, share and save buttons are given a top margin equal to the status bar height in
   * onCreate, because the window is laid out fullscreen behind the status bar.
   */
  @BindView(R.id.header_back_button)
  ImageView headerBackButton;
  @BindView(R.id.share)
  ImageView shareButton;
  @BindView(R.id.save)
  ImageView saveButton;
  /**
   * Header gallery. onScrollChanged moves its parallax container as the page scrolls, and
   * onExecuteResponse fills it with activity.gallery.
   */
  @BindView(R.id.eventgalleryview_event)
  EventGalleryView imageView;
  /**
   * Reports scroll changes to onScrollChanged, which uses them to fade in the toolbar and its
   * shadow.
   */
  @BindView(R.id.scrollviewContainer)
  ObservableScrollView scrollviewContainer;
  /**
   * displayPlaceHolder shows the root layout and placeholderSV in opposite states, so only one of
   * them is ever visible. The root layout is also the container for overlay fragments such as
   * coaches, reviews, amenities and the deleted-event page.
   */
  @BindView(R.id.relativelayout_activity_root)
  RelativeLayout rootRL;
  @BindView(R.id.scrollview_activity_placeholder)
  ScrollView placeholderSV;

  /**
   * Gets the card early in onCreate for medium and large cards. It gets the rebuilt card and the
   * full activity in onExecuteResponse, and connection and save state updates after that.
   */
  @BindView(R.id.core_details)
  EventCoreDetailsView coreDetailsView;
  @BindView(R.id.tools)
  EventToolsView toolsView;
  @BindView(R.id.venue)
  EventVenueView venueView;
  @BindView(R.id.attributes)
  ActivityAttributesView attributesView;
  @BindView(R.id.teachers)
  ActivityTeachersView teachersView;
  @BindView(R.id.activityphotoview_activity)
  ActivityPhotoView activityPhotoView;
  @BindView(R.id.review)
  ActivityReviewView reviewView;
  /**
   * The booking footer and its shadow are made visible only when the loaded activity has a
   * non-null booking.
   */
  @BindView(R.id.booking)
  EventBookingView bookingView;
  @BindView(R.id.booking_shadow)
  View bookingShadowView;
  /**
   * Shown only when the activity has an organiser, a telephone number or a website URL. Several
   * methods declare a local variable also called organiser, which hides this field inside them.
   */
  @BindView(R.id.organiser)
  ActivityOrganiserView organiser;
  @BindView(R.id.toolbar_shadow)
  View toolbarShadow;
  /**
   * Hidden in onCreate. onExecuteResponse shows it only inside the booking branch, so the activity
   * needs both a booking and a non-null similar list.
   */
  @BindView(R.id.similar_activities)
  SimilarActivitiesView similarActivitiesView;
  /**
   * For the "workshop" type, workshopView is shown and this view is hidden. For other types,
   * workshopView is hidden and this view is shown only when the schedule is non-empty.
   */
  @BindView(R.id.schedule_view)
  ActivityScheduleSectionView scheduleView;
  @BindView(R.id.workshop)
  WorkshopScheduleSectionView workshopView;
  @BindView(R.id.benefits)
  ActivityBenefitsView benefitsView;
  /**
   * Events that the user has seen
   */
  private List<UUID> viewedFeaturedEventIDs = new ArrayList<>();
  /**
   * Callback run once the calendar permission has been granted
   */
  private Function0<Unit> permissionResult;
  /**
   * True while a destination URL without an option is being routed through the booking button flow
   */
  private boolean routingBookingClick;
  /**
   * Check availability click listener
   */
  private OnCheckAvailabilityClickListener checkAvailabilityListener = (block) -> {
    // The options come from the tapped schedule block's action button, not from activity.booking.
    // The "Pricing" click is tracked before the empty check, so a block with no options is still
    // tracked and then does nothing.
    List<Booking.BookingOption> options = block.getActionButton().getOptions();
    trackBookingClick("Pricing");
    if (options == null || options.isEmpty()) {
      return;
    }
    /* no need to override => we already have the needed destination URL */
    if (options.size() == 1) {
      // With a single option there is no chooser. Its URL goes straight into the intent and is
      // routed. A null URL is stored as well, and openDestinationURL returns at once when it reads
      // a null extra.
      Booking.BookingOption option = options.get(0);
      getIntent().putExtra("destinationURL", option.getDestinationURL());
      openDestinationURL();
      return;
    }
    // With several options the user picks one from a sheet shown under BOTTOM_SHEET_DIALOG_TAG.
    // The sheet is not dismissed here. If routing reaches showBookingActivity, that method
    // dismisses it through the same tag.
    BookingOptionsBottomSheetFragment
      .newInstance(options, activity.booking.isFreeTrialAvailable(), bookingOption -> {
        getIntent().putExtra("destinationURL", bookingOption.getDestinationURL());
        openDestinationURL();
      })
      .show(getSupportFragmentManager(), BOTTOM_SHEET_DIALOG_TAG);
  };

  /**
   * Create a Bottom Sheet Dialog Fragment with the provide booking options
   *
   * @param options booking options
   * @return BookingOptionsBottomSheetFragment
   */
  private BookingOptionsBottomSheetFragment createBottomSheetDialogFragment(List<Booking.BookingOption> options) {
    // The selection callback always stores the chosen URL in the intent, even when it is null.
    // Only a non-null URL is routed, and after that the sheet is dismissed. The dismiss finds the
    // sheet only if the caller showed it under BOTTOM_SHEET_DIALOG_TAG, as onBookingClick does.
    return BookingOptionsBottomSheetFragment
      .newInstance(options, activity.booking.isFreeTrialAvailable(), bookingOption -> {
        getIntent().putExtra("destinationURL", bookingOption.getDestinationURL());
        if (bookingOption.getDestinationURL() != null) {
          openDestinationURL();
          dismissBottomSheetDialog();
        }
      });
  }

  /**
   * Dismiss Bottom Sheet Dialog if exists
   */
  private void dismissBottomSheetDialog() {
    // The cast assumes that any fragment under this tag is a DialogFragment. When no sheet is
    // showing, the lookup returns null and nothing happens.
    DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(BOTTOM_SHEET_DIALOG_TAG);
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Add activity calendar coach view
   */
  private void displayCalendarCoach() {
    // A true SHOW_CALENDAR_COACH preference suppresses the coach. This class reads the flag but
    // never writes it.
    if (Preferences.from(this).getBoolean("SHOW_CALENDAR_COACH")) {
      return;
    }

    CalendarCoachFragment coachView = CalendarCoachFragment.Companion.newInstance();
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
    // Replaces whatever is in the root layout and is not added to the back stack. onBackPressed
    // sees it as the current fragment in that container and removes it.
    transaction.replace(R.id.relativelayout_activity_root, coachView);
    transaction.commit();
  }

  /**
   * Add activity promotion coach view
   */
  private void displayPromotionCoach(Coach coach, Text terms) {
    // A true SHOW_PROMOTION_COACH preference suppresses this overlay. onExecuteResponse calls this
    // only when the user's promotion is active, has a coach, and the activity has a booking.
    if (Preferences.from(this).getBoolean("SHOW_PROMOTION_COACH")) {
      return;
    }

    PromotionCoachFragment promotionCoachFragment = PromotionCoachFragment.Companion.newInstance(coach, terms);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
    transaction.replace(R.id.relativelayout_activity_root, promotionCoachFragment);
    transaction.commit();
  }

  /**
   * Open a Hoop Notification depending on a destinationURL
   *
   * @param destinationURL used for Hoop Notifications
   */
  private void goToDestination(String destinationURL) {
    // The URL is normalized before Destination picks a screen for it. The similar-activities cards
    // in onExecuteResponse are the only caller here.
    destinationURL = URLEncodedUtils.normalizeDestinationURL(destinationURL);
    Destination.openRoute(this, destinationURL);
  }

  /**
   * Refund policy was requested, so show the corresponding UI
   */
  private void onRefundPolicyRequested(String message) {
    // Workshops pass the organiser's refund message, and a null message shows nothing.
    if (message == null) {
      return;
    }

    RefundPolicyFragment fragment = RefundPolicyFragment.newInstance(message, true);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.relativelayout_activity_root, fragment);
    // commitAllowingStateLoss lets the transaction go through even after the activity's state has
    // been saved, where commit would throw IllegalStateException.
    transaction.commitAllowingStateLoss();

    // The screen name is built from the shared TrackedActivity state, which createIntent and
    // onExecuteResponse fill in.
    Tracking.trackScreen("Booking_Refund Policy_" + Tracking.TrackedActivity.getScreenName(),
      Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer());
  }

  /**
   * Show image gallery for this event at selected position
   */
  private void openImageGallery(int position) {
    // The gallery opens at the tapped image index and is placed over the root layout. The header
    // gallery and the photo section both call this.
    Fragment fragment = ImageGalleryFragment.Companion.newInstance(position, activity);
    addFragment(fragment, R.id.relativelayout_activity_root, false, true);
  }

  /**
   * Track a click on a booking button and log it to Facebook as an add to cart
   *
   * @param label where the booking was started from
   */
  private void trackBookingClick(String label) {
    // Without a booking, neither the internal actions nor the Facebook add-to-cart event are
    // logged.
    if (this.activity.booking == null) {
      return;
    }

    // A null option list is treated as empty, so the size checks below need no null test.
    List<Booking.BookingOption> options = new ArrayList<>();
    if (this.activity.booking.getOptions() != null) {
      options = this.activity.booking.getOptions();
    }

    // With a free trial, a "Free Trials" action and screen are always tracked, and a "Booking"
    // action is added only for more than one option. Without a trial, "Booking" is tracked for one
    // option or more. For example, trial plus two options gives two actions and a screen; no trial
    // and one option gives one action; no trial and no options gives none.
    if (this.activity.booking.isFreeTrialAvailable()) {
      AnalyticsEvent event = new AnalyticsEvent.Builder(this)
        .setEventFields("Free Trials", "Book", label)
        .setOrderPosition(Tracking.TrackedActivity.getPosition())
        .setOrderType(Tracking.TrackedActivity.getOrderType())
        .setReferer(Tracking.TrackedActivity.getReferer())
        .setEntityID(Tracking.TrackedActivity.getId())
        .build();
      Tracking.trackActionOnce(event);
      Tracking.trackScreen("Free Trials_Type Selection_" + Tracking.TrackedActivity.getScreenName(),
        Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer());
      if (options.size() > 1) {
        event = new AnalyticsEvent.Builder(this)
          .setEventFields("Booking", "Book", label)
          .setOrderPosition(Tracking.TrackedActivity.getPosition())
          .setOrderType(Tracking.TrackedActivity.getOrderType())
          .setReferer(Tracking.TrackedActivity.getReferer())
          .setEntityID(Tracking.TrackedActivity.getId())
          .build();
        Tracking.trackActionOnce(event);
      }
    } else if (options.size() > 0) {
      AnalyticsEvent event = new AnalyticsEvent.Builder(this)
        .setEventFields("Booking", "Book", label)
        .setOrderPosition(Tracking.TrackedActivity.getPosition())
        .setOrderType(Tracking.TrackedActivity.getOrderType())
        .setReferer(Tracking.TrackedActivity.getReferer())
        .setEntityID(Tracking.TrackedActivity.getId())
        .build();
      Tracking.trackActionOnce(event);
    }

    // parameters for tracking adds to cart
    Bundle bundle = new Bundle();
    bundle.putString("fb_content_type", "product");
    bundle.putString("fb_content_id", this.activity.shareCode);
    bundle.putString("fb_currency", "GBP");
    bundle.putString("content_name", this.activity.name);
    // activity.address is dereferenced directly, so it must be non-null by the time a booking
    // click is tracked.
    bundle.putString("postcode", this.activity.address.postcode);
    bundle.putString("content_category", this.activity.category);
    bundle.putString("content_category_group", this.activity.categoryGroup);
    bundle.putString("city", this.activity.address.town);
    bundle.putString("event_type", this.activity.type);
    if (this.activity.ageMin != null) {
      bundle.putString("age_min", this.activity.ageMin.toString());
    }
    if (this.activity.ageMax != null) {
      bundle.putString("age_max", this.activity.ageMax.toString());
    }

    // A fixed discount takes precedence. Otherwise the percentage is multiplied by the headline
    // price, which must parse as a BigDecimal or the constructor throws NumberFormatException. For
    // example, a factor of 0.20 and a price "25.00" log "5.0000", because BigDecimal
    // multiplication adds the scales (2 + 2 = 4 digits).
    User user = User.from(this);
    if (user != null && user.promotion != null) {
      if (user.promotion.getFixedDiscount() != null) {
        bundle.putString("discount_value", user.promotion.getFixedDiscount().toString());
      } else if (user.promotion.getPercentageDiscount() != null && this.activity.booking.getHeadlinePrice() != null) {
        bundle.putString(
          "discount_value",
          user.promotion.getPercentageDiscount().multiply(new BigDecimal(this.activity.booking.getHeadlinePrice())).toString()
        );
      }
    }

    // Only log non null parameters
    for (String key : new ArrayList<>(bundle.keySet())) {
      if (bundle.getString(key) == null) {
        bundle.remove(key);
      }
    }
    AppEventsLogger.newLogger(this).logEvent("fb_mobile_add_to_cart", bundle);
  }

  /**
   * Create a new event intent
   *
   * @param context Current context
   * @return event intent with activity card
   */
  public static Intent createIntent(Context context, ActivityCard activityCard, String referer, String position, String orderType) {
    // Calling this sets the global tracked-activity info (id, referer, position, order type) as a
    // side effect. Analytics on the new screen therefore uses whatever the most recent call set.
    // activityCard must be non-null, because its name and id are read here.
    Intent intent = new Intent(context, EventActivity.class);
    intent.putExtra("activityCard", activityCard);
    intent.putExtra("title", activityCard.getName());
    Tracking.setTrackedActivityInfo(activityCard.getId(), referer, position, orderType);
    return intent;
  }

  /**
   * Create a Bottom Sheet Dialog Fragment for Workshop with the provide booking options
   *
   * @param options booking options
   * @return WorkshopBookingOptionsBottomSheetDialogFragment
   */
  private DialogFragment createWorkshopBottomSheetDialogFragment(List<Booking.BookingOption> options) {
    // Same callback contract as createBottomSheetDialogFragment, using the workshop sheet. The
    // return type is DialogFragment, so onBookingClick can hold either kind.
    return WorkshopBookingOptionsBottomSheetDialogFragment
      .newInstance(options, activity.booking.isFreeTrialAvailable(), bookingOption -> {
        getIntent().putExtra("destinationURL", bookingOption.getDestinationURL());
        if (bookingOption.getDestinationURL() != null) {
          openDestinationURL();
          dismissBottomSheetDialog();
        }
      });
  }

  /**
   * Run the callback once the activity was added to the calendar
   */
  private void addedToCalendar(Function0<Unit> result) {
    // Runs the caller's callback after the calendar helper reports that the event was added.
    result.invoke();
  }

  /**
   * Adds this activity to the Device's calendar (with user's permission)
   */
  public void addToCalendar(CalendarInstance calendarInstance, Function0<Unit> result) {
    // add calendar instances event tracking
    UUID entityID = this.activity.id;
    // The entity id defaults to the activity id. It uses the calendar instance's own id when one
    // is present.
    if (calendarInstance != null && calendarInstance.getId() != null) {
      entityID = calendarInstance.getId();
    }

    AnalyticsEvent event = new AnalyticsEvent.Builder(this)
      .setEventFields("Calendar", "Add", "Activity")
      .setEntityID(entityID)
      .build();
    Tracking.track(event);

    /*
    *  Create UpcomingTicket so it can be processed and used to add an event to the Activity Calendar
    *  while retaining its function as a ticket
    */
    UpcomingTicket ticket = new UpcomingTicket();
    // The instance is wrapped as a one-element list. Collections.singletonList accepts null, so a
    // null instance still gives a list of size one.
    ticket.setName(this.activity.name);
    ticket.setVenue(this.activity.address.toAddressString());
    ticket.setCalendarInstances(Collections.singletonList(calendarInstance));
    ticket.setShareURL(this.activity.shareURL);

    // that is the same object as this. It is only an alias used for the permission request.
    final EventActivity that = this;
    Function0<Unit> addedToCalendar = () -> {
      addedToCalendar(result);
      return null;
    };

    // When addAllEvent returns false, permission is requested. The same add is retried from
    // onRequestPermissionsResult through the stored callback, and only if the user grants access.
    if (!ContextExtensionsKt.addAllEvent(this, ticket, addedToCalendar)) {

      that.askForPermission(() -> {
        ContextExtensionsKt.addAllEvent(this, ticket, addedToCalendar);
        return null;
      });
    }
  }

  /**
   * Check permission for accessing calendar
   */
  @Override
  public void askForPermission(Function0<Unit> result) {
    // Read and write access are requested together under CALENDAR_PERMISSION. The callback is
    // stored after the request call, which is fine because the result arrives later through
    // onRequestPermissionsResult. A second request replaces the earlier callback.
    final String[] perms = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    ActivityCompat.requestPermissions(this, perms, CALENDAR_PERMISSION);
    permissionResult = result;
  }

  /**
   * Dismiss a fragment
   *
   * @param fragment Fragment
   */
  @Override
  public void dismissFragment(Fragment fragment) {
    // Delegates to the fragmentHandler inherited from BaseActivity, passing false.
    fragmentHandler.dismiss(fragment, false);
  }

  /**
   * Get event ID
   */
  @Override
  protected UUID getEntityID() {
    // Stays null until onExecuteResponse has handled a non-deleted activity, so analytics built
    // before that have no entity id.
    if (activity != null) {
      return activity.id;
    } else {
      return null;
    }
  }

  /**
   * Get the screen name for current activity
   */
  @Override
  public String getScreenName() {
    if (activity != null) {
      // Returns null until the activity has loaded. onExecuteResponse calls invalidateScreenName
      // after it assigns the activity, so the name is picked up.
      return "Event_Main_" + activity.getScreenNameWithDate();
    } else {
      return null;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result other than RESULT_OK is ignored, including a cancelled Google sign-in.
    if (resultCode != RESULT_OK) {
      return;
    }

    // The sign-in task goes to the callback registered through setGoogleLoginCallback. That
    // callback must be set before onLoginClick starts the flow, or this dereferences null.
    if (requestCode == EventActivity.RC_SIGN_IN) {

      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      googleLoginCallback.onResult(task);

      return;
    }

    // Save changes
    if (data != null && data.hasExtra(EXTRA_EVENT_SAVED) && this.activity != null) {

      // Any OK result that carries EXTRA_EVENT_SAVED updates the saved flag and the bookmark icon,
      // whatever the request code was.
      this.activity.hasSaved = data.getBooleanExtra(EXTRA_EVENT_SAVED, false);

      if (this.activity.hasSaved) {
        saveButton.setImageDrawable(Tint.tintDrawable(this, R.drawable.ic_bookmark, R.color.vh_card_event_star_saved));
      } else {
        saveButton.setImageDrawable(Tint.tintDrawable(this, R.drawable.ic_bookmark_border, R.color.event_activity_toolbar_item));
      }
    }

    // We got an event back from the report page, thank the user
    if (requestCode == 0) {
      // Request code 0 is the report screen started by onProblemButtonClick. this.activity is
      // dereferenced here, so it must be loaded.
      AnalyticsEvent event = new AnalyticsEvent.Builder(this)
        .setEventFields("Reports", "Report", "Thanks")
        .setEntityID(this.activity.id)
        .build();
      Tracking.track(event);
      Snackbar.make(findViewById(R.id.fragment_container), R.string.thanks_edit_event, Snackbar.LENGTH_LONG).show();
    }

    // We got a redirect request back from the booking page
    if (data != null && requestCode == 2665 && data.hasExtra("destinationURL")) {
      // Request code 2665 is the web booking screen started by onWebsiteButtonClick. A returned
      // URL is routed the same way as a tapped booking option.
      getIntent().putExtra("destinationURL", data.getStringExtra("destinationURL"));
      openDestinationURL();
    }
  }

  /**
   * Remove fragment or exit activity or open home activity
   */
  @Override
  public void onBackPressed() {
    // Overlays live in the root layout, so the top one is removed first and back does not leave
    // the screen. The deleted-event page is the exception and finishes the screen instead.
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment currentFragment = fragmentManager.findFragmentById(R.id.relativelayout_activity_root);

    if (currentFragment != null) {
      if (currentFragment instanceof DeletedEventFragment) {
        finish();
        return;
      }

      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.remove(currentFragment);
      transaction.commit();
      // After removing the fragment, one back-stack entry is also popped. This covers pages such
      // as the teacher page, which are added with addToBackStack.
      fragmentManager.popBackStackImmediate();

      return;
    }

    // we have activity; send back home with data...
    if (this.activity != null) {
      // Returns the saved state to the caller, for example another EventActivity that started this
      // one with SAVED_UPDATE_CODE, so it can update its bookmark.
      setResult(RESULT_OK, new Intent().putExtra(EXTRA_EVENT_SAVED, this.activity.hasSaved));
    }

    /* if EventActivity is opened from an organic link, open HomeScreen or authentication on Back Press */
    if (getIntent().getStringExtra("destinationURL") != null && Tracking.TrackedActivity.getReferer() == null) {
      Intent homeIntent;
      // Signed-in users go to the home screen and anyone else goes to authentication.
      if (User.from(this) != null) {
        homeIntent = new Intent(this, HomeActivity.class);
      } else {
        homeIntent = new Intent(this, AuthActivity.class);
      }
      // Do not show splash screen after a restart because a deep link was opened
      homeIntent.putExtra("EXTRA_SHOW_SPLASH", false);
      // The new task flag is combined with returning to the home task, so the launched screen sits
      // above the launcher rather than above this screen.
      homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
      startActivity(homeIntent);
    }

    finish();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onBookingClick() {
    // Quiet no-op until an activity with a booking has loaded.
    if (this.activity == null || this.activity.booking == null) {
      return;
    }

    trackBookingClick("Footer");

    List<Booking.BookingOption> options = new ArrayList<>();
    if (this.activity.booking.getOptions() != null) {
      options = this.activity.booking.getOptions();
    }

    if (options.isEmpty()) {
      return;
    }


    // A single option is routed directly, and only when it has a URL. Unlike the schedule
    // listener, a null URL is not written into the intent.
    if (options.size() == 1) {
      Booking.BookingOption option = options.get(0);

      if (option.getDestinationURL() != null) {
        getIntent().putExtra("destinationURL", option.getDestinationURL());
        openDestinationURL();
      }

      return;
    }

    // Workshops get the workshop sheet and every other type gets the standard sheet. Both are
    // shown under BOTTOM_SHEET_DIALOG_TAG so that dismissBottomSheetDialog can find them.
    DialogFragment dialogFragment =
      "workshop".equals(this.activity.type) ? createWorkshopBottomSheetDialogFragment(options)
        : createBottomSheetDialogFragment(options);

    dialogFragment.show(getSupportFragmentManager(), BOTTOM_SHEET_DIALOG_TAG);
  }

  /**
   * Reload the event once the connection is back
   */
  @Override
  public void onConnect() {
    // Skips the reload when the screen is already closing.
    if (isFinishing()) {
      return;
    }

    if (activityCard == null) {
      // With no card, for example a deep-link launch whose response never arrived, there is no id
      // to reload by, so the screen closes.
      this.finish();
    } else {
      // Posted to the main thread so that the view reset runs there, whichever thread reports the
      // connection.
      runOnUiThread(() -> coreDetailsView.restoreViewState());

      // This screen is passed as the API target, and the reloaded record comes back to
      // onExecuteResponse.
      API.Creator
        .create(this).getEvent(activityCard.getId().toString())
        .enqueue(new SafeCallback<>(this));
    }
  }

  /**
   * Contacting the organiser is not available yet
   */
  @Override
  public void onContactOrganiserButtonClick() {
    // Tracks the tap and shows a toast. No contact screen is opened.
    AnalyticsEvent event = new AnalyticsEvent.Builder(this)
      .setEventFields("Reports", "Contact Organizer", null)
      .setEntityID(this.activity.id)
      .build();
    Tracking.track(event);

    Toast.makeText(this, "Feature not implemented", Toast.LENGTH_SHORT).show();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The placeholder stays visible until onExecuteResponse or the deleted-event path hides it.
    displayPlaceHolder(true);
    // Lays the content out fullscreen and stable, so the header image can draw under the
    // translucent status bar. The toolbar padding and button margins below make room for it.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    // Translucent status bar
    getWindow().setStatusBarColor(Color.argb(51, 0, 0, 0));

    // Registered for the whole life of the screen and unregistered in onDestroy. onSaveClick posts
    // save changes on the same bus.
    BusProvider.getInstance().register(this);
    AppEventsLogger.newLogger(this).logEvent("eventView");

    /* set bottom tools listener */
    toolsView.setOnToolsClickListener(this);
    // The full-schedule link inside the schedule view opens the same screen as the tools button.
    scheduleView.findViewById(R.id.textview_schedule_block_full_schedule).setOnClickListener(view -> onScheduleButtonClick());

    /* set padding on Toolbar */
    if (getToolbar() != null) {
      getToolbar().setPadding(0, Screen.getStatusBarHeight(this), 0, 0);
      getToolbar().setNavigationIcon(R.drawable.empty);
    }

    // The status bar height becomes the top margin of all three header buttons. The back and share
    // buttons also get an 8 dp side inset.
    int statusBarHeight = Screen.getStatusBarHeight(this);
    final int space = Screen.convertDpToPixel(8);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerBackButton.getLayoutParams();
    lp.setMargins(space, statusBarHeight, 0, 0);
    lp = (RelativeLayout.LayoutParams) saveButton.getLayoutParams();
    lp.setMargins(0, statusBarHeight, 0, 0);
    lp = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
    lp.setMargins(0, statusBarHeight, space, 0);

    scrollviewContainer.setOnScrollChangedListener(this);
    // These views stay hidden until data arrives. onExecuteResponse decides which of them to show.
    shareButton.setVisibility(View.GONE);
    saveButton.setVisibility(View.GONE);
    attributesView.setVisibility(View.GONE);
    similarActivitiesView.setVisibility(View.GONE);

    /* Opened from a deep link: load the event by its code */
    if (getIntent().hasExtra("destinationURL") && this.activityCard == null) {
      String eventCode = getIntent().getStringExtra("code");
      API.Creator
        .create(this).getEvent(eventCode)
        .enqueue(new SafeCallback<>(this));

      return;
    }

    this.activityCard = (ActivityCard) getIntent().getSerializableExtra("activityCard");
    // A normal launch must carry a card. Without one there is no id to load, so the screen closes.
    if (this.activityCard == null) {
      this.finish();
      return;
    }

    if (this.activityCard.getType() != null) {
      this.activityCard.getType().equalsIgnoreCase("activitySmall");
    }

    String cardType = this.activityCard.getType();
    // Only medium and large cards are handed to the core view early. Other card types show nothing
    // there until the response arrives.
    if (cardType != null && (cardType.equalsIgnoreCase("activityMedium") || cardType.equalsIgnoreCase("activityLarge"))) {
      this.coreDetailsView.setActivityCard(this.activityCard);
    }

    // Loads the full record by the card's id, with this screen as the API target.
    API.Creator
      .create(this).getEvent(this.activityCard.getId().toString())
      .enqueue(new SafeCallback<>(this));
  }

  /**
   * Unregister from the event bus
   */
  @Override
  protected void onDestroy() {
    // Pairs with the registration in onCreate.
    BusProvider.getInstance().unregister(this);
    super.onDestroy();
  }

  /**
   * Occurs when there's no internet connection
   */
  @Override
  public void onFail() {
    // The trackedResponseError flag is inherited and shared with onServiceNotAvailable, so only
    // the first of either error is tracked.
    if (!trackedResponseError) {
      Tracking.trackAction("Error", "No Internet", null);
      trackedResponseError = true;
    }

    // If the activity was opened from a deep link
    if (getIntent().getStringExtra("destinationURL") != null) {
      onBackPressed();
      return;
    }

    coreDetailsView.setNoConnectivityState(this);
  }

  /**
   * Start new activity, when a card is pressed
   */
  @Override
  public void onFeaturedEventCardClick(ActivityCard activityCard, int position) {
    // The current screen becomes the referer, and the card's list position is sent as a string.
    String referer = getScreenName();
    String featuredEventPosition = String.valueOf(position);

    AnalyticsEvent event = new AnalyticsEvent.Builder(this)
      .setEventFields("Card Press", "Activity", "Small")
      .setEntityID(activityCard.getId())
      .setReferer(referer)
      .setOrderType("Suggested")
      .setOrderPosition(featuredEventPosition)
      .build();
    Tracking.track(event);

    Tracking.trackAppsflyerEvent(this, "af_content_view", "af_content_type", "Activity");
    // Opens the suggested activity as a new EventActivity. On back, it returns EXTRA_EVENT_SAVED,
    // which onActivityResult applies.
    startActivityForResult(
      createIntent(this, activityCard, referer, featuredEventPosition, "Suggested"),
      SAVED_UPDATE_CODE
    );
  }

  /**
   * Update featured event card ID list for viewed cards
   */
  @Override
  public void onFeaturedEventCardView(ActivityCard activityCard) {
    // Each featured card is recorded once per screen instance. The list is only checked with
    // contains, so duplicates are skipped.
    if (!viewedFeaturedEventIDs.contains(activityCard.getId())) {
      viewedFeaturedEventIDs.add(activityCard.getId());
      Track.INSTANCE.addViewEntity(
        new ViewedEntity(
          "featuredCard",
          activityCard.getId(),
          getScreenName(),
          User.getSessionID(this)
        ),
        this
      );
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onLoginClick(Intent intent) {
    // RC_SIGN_IN ties the result back to the Google branch in onActivityResult.
    startActivityForResult(intent, RC_SIGN_IN);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onOrganiserButtonClick() {
    // this.activity must be loaded, because its screen name and id are read before the web page
    // opens.
    Tracking.trackScreen("Activity Organiser_" + this.activity.getScreenNameWithDate() + "_Select");
    Tracking.track(new AnalyticsEvent.Builder(this)
      .setEventFields("Reports", "Organiser", "Event")
      .setEntityID(activity.id)
      .build());
    startActivity(WebActivity.createIntent(this, "Hoop for Activity Organisers", getString(R.string.event_organisers)));
  }

  /**
   * Perform a phone call by showing the default phone application with event number
   */
  @Override
  public void onPhoneButtonClick() {
    if (this.activity == null) {
      return;
    }

    Tracking.track(new AnalyticsEvent.Builder(this)
      .setEventFields("Contact", "Call", null)
      .setEntityID(activity.id)
      .build());
    try {
      // A device with no app for the telephone intent throws ActivityNotFoundException, which is
      // shown as a generic error toast.
      startActivity(IntentBuilder.createTelephoneIntent(this.activity.telephone));
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Redirect user to report page
   */
  @Override
  public void onProblemButtonClick() {
    Tracking.track(new AnalyticsEvent.Builder(this)
      .setEventFields("Reports", "Report", null)
      .setEntityID(activity.id)
      .build());
    // Request code 0 makes onActivityResult show the thank-you snackbar when the report screen
    // returns OK.
    startActivityForResult(EventReportActivity.createIntent(this, this.activity), 0);
  }

  /**
   * Callback for requesting a permission
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case EventActivity.CALENDAR_PERMISSION: {
        // Only the first result is checked, which is READ_CALENDAR in the order askForPermission
        // builds. An empty result array, as from an interrupted request, runs nothing.
        // permissionResult is set by askForPermission before any grant can arrive.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          permissionResult.invoke();
        }
        return;
      }
      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        return;
      }
    }
  }

  /**
   * Detail view was requested, so show this fragment in current container
   */
  @Override
  public void onRequestedDetail(Fragment detailFragment) {
    // Detail fragments go into fragment_container, not the root layout, so onBackPressed does not
    // see them as the current overlay.
    addFragment(detailFragment, R.id.fragment_container, true);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // When the user no longer has an active promotion, the discount view is removed every time the
    // screen resumes.
    User user = User.from(this);
    if (user != null && !user.isPromotionActive()) {
      coreDetailsView.removeDiscountView();
    }
  }

  /**
   * Store this event into profile's inbox
   */
  @OnClick(R.id.save)
  public void onSaveClick() {
    User user = User.from(EventActivity.this);
    // A guest gets the sign-up dialog, and the saved state is not changed.
    if (user != null && user.isGuest()) {
      SignUpDialogFragment.newInstance("Auth_Modal_Saved Events", this.activity.id).show(getSupportFragmentManager(), "dialog");
      return;
    }

    // add save/remove to bundle
    Bundle bundle = new Bundle();
    // The icon is switched to the new state before the flag flips at the end. The bus message is a
    // three-string array: the action, the card id and the screen name. activityCard must therefore
    // be set, which onExecuteResponse ensures.
    if (this.activity.hasSaved) {
      saveButton.setImageDrawable(Tint.tintDrawable(this, R.drawable.ic_bookmark_border, R.color.event_activity_toolbar_item));
      BusProvider.getInstance().post(new String[]{"HAS_DELETED", activityCard.getId().toString(), getScreenName()});
    } else {
      saveButton.setImageDrawable(Tint.tintDrawable(this, R.drawable.ic_bookmark, R.color.vh_card_event_star_saved));
      BusProvider.getInstance().post(new String[]{"HAS_SAVED", activityCard.getId().toString(), getScreenName()});
      // add parameters for tracking adds
      bundle.putString("content_category", this.activity.category);
      bundle.putString("content_category_group", this.activity.categoryGroup);
      bundle.putString("content_name", this.activity.name);
      bundle.putString("fb_content_id", this.activity.id.toString());
      if (this.activity.booking != null) {
        bundle.putString("fb_currency", "GBP");
        bundle.putString("value", this.activity.booking.getHeadlinePrice());
      }
      bundle.putString("city", this.activity.address.town);

      // Only log non null parameters
      for (String key : new ArrayList<>(bundle.keySet())) {
        if (bundle.getString(key) == null) {
          bundle.remove(key);
        }
      }
      // Log the event and revenue of the add
      AppEventsLogger.newLogger(this).logEvent("eventSave", bundle);
    }

    // The flag flips only after both branches have run, so each branch above reads the state from
    // before the tap.
    this.activity.hasSaved = !this.activity.hasSaved;
    coreDetailsView.setHasSaved(this.activity.hasSaved);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onScheduleButtonClick() {
    // Does nothing before the activity has loaded, because the schedule screen needs it.
    if (this.activity == null) {
      return;
    }

    Intent intent = EventScheduleActivity.createIntent(this, this.activity);
    startActivity(intent);
  }

  /**
   * Change the toolbar alpha and shadowView alpha on layout change
   */
  @Override
  public void onScrollChanged(int l, int t) {
    // The l and t parameters are ignored and the scroll is read from the container in dp. Alpha is
    // (dp - 50) / 100 * 1.6, clamped to 0..1. For example, 50 dp gives 0, 80 dp gives 0.48, and
    // 112.5 dp or more gives 1.
    float scrollViewContainerY = (scrollviewContainer.getScrollY() / getResources().getDisplayMetrics().density);
    float alpha = ((scrollViewContainerY - 50) / 100) * 1.6f;

    if (alpha < 0) {
      alpha = 0;
    } else if (alpha > 1) {
      alpha = 1;
    }

    if (getToolbar() != null) {
      getToolbar().setAlpha(alpha);
    }
    toolbarShadow.setAlpha(alpha);
    if (imageView.getParallaxImageViewContainer() != null) {
      // The header moves down by 0.8 of the dp figure, so it scrolls more slowly than the content
      // for a parallax effect.
      imageView.getParallaxImageViewContainer().setTranslationY(scrollViewContainerY * 0.8f);
    }
  }

  /**
   * If service is not available, then present error message in UI
   */
  @Override
  public void onServiceNotAvailable() {
    // Shares the trackedResponseError flag with onFail, so only one error is ever tracked per
    // screen.
    if (!trackedResponseError) {
      Tracking.trackAction("Error", "No Service Available", null);
      trackedResponseError = true;
    }

    // If the activity was opened from a deep link
    if (getIntent().getStringExtra("destinationURL") != null) {
      onBackPressed();
      return;
    }

    coreDetailsView.setNoServiceAvailable();
  }

  /**
   * Share this event to other Apps
   */
  @OnClick(R.id.share)
  public void onShareClick() {
    // Opens the system chooser with the activity's share text as plain text.
    Intent share = new Intent();
    share.putExtra(Intent.EXTRA_TEXT, this.activity.shareText);
    share.setAction(Intent.ACTION_SEND);
    share.setType("text/plain");
    startActivity(Intent.createChooser(share, "Share Activity"));

    // add parameters for tracking shares
    Bundle bundle = new Bundle();
    bundle.putString("content_category", this.activity.category);
    bundle.putString("content_category_group", this.activity.categoryGroup);
    bundle.putString("content_name", this.activity.name);
    bundle.putString("fb_content_id", this.activity.id.toString());
    if (this.activity.booking != null) {
      bundle.putString("fb_currency", "GBP");
      bundle.putString("value", this.activity.booking.getHeadlinePrice());
    }
    bundle.putString("city", this.activity.address.town);

    // Only log non null parameters
    for (String key : new ArrayList<>(bundle.keySet())) {
      if (bundle.getString(key) == null) {
        bundle.remove(key);
      }
    }
    // Log the event and revenue of the share
    AppEventsLogger.newLogger(this).logEvent("eventShare", bundle);
    // Internal share tracking uses the current screen as the referer.
    AnalyticsEvent event = new AnalyticsEvent.Builder(this)
      .setEventFields("Social", "Share", null)
      .setReferer(getScreenName())
      .setEntityID(this.activity.id)
      .build();
    Tracking.track(event);
  }

  /**
   * Remove the deep link extras from the intent
   */
  @Override
  protected void onStop() {
    super.onStop();
    // Clears the deep-link routing extras once the screen is stopped. Returning later does not
    // re-route into booking, and onBackPressed no longer treats the launch as a deep link.
    getIntent().removeExtra("destinationURL");
    getIntent().removeExtra("classID");
    getIntent().removeExtra("allocationID");
    getIntent().removeExtra("date");
    getIntent().removeExtra("code");
    getIntent().removeExtra("option");
  }

  /**
   * Open an event to the external web
   */
  @Override
  public void onWebsiteButtonClick() {
    if (this.activity == null) {
      return;
    }

    Tracking.track(new AnalyticsEvent.Builder(this)
      .setEventFields("Contact", "Web", null)
      .setEntityID(activity.id)
      .build());
    try {
      // Request code 2665 lets onActivityResult route a destination URL returned by the web
      // booking screen.
      startActivityForResult(WebBookingActivity.createIntent(this, this.activity), 2665);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Open a destination URL set in getIntent() for Event Activity
   */
  public void openDestinationURL() {
    String destinationURL = getIntent().getStringExtra("destinationURL");

    // Does nothing when no URL is pending, which is the usual case for a plain launch.
    if (destinationURL == null) {
      return;
    }

    // The query is parsed before normalization, so date, option and blockID come from the raw URL.
    // Each one found overwrites any extra already present.
    Map<String, String> params = URLEncodedUtils.splitQuery(destinationURL);
    destinationURL = URLEncodedUtils.normalizeDestinationURL(destinationURL);

    if (params.containsKey("date")) {
      getIntent().putExtra("date", params.get("date"));
    }
    if (params.containsKey("option")) {
      getIntent().putExtra("option", params.get("option"));
    }
    if (params.containsKey("blockID")) {
      getIntent().putExtra("blockID", params.get("blockID"));
    }

    // Normalization may yield null, which ends routing after the query extras have been stored.
    if (destinationURL == null) {
      return;
    }

    // A pending allocation id takes precedence over every URL branch and goes straight to booking.
    String allocationID = getIntent().getStringExtra("allocationID");
    if (allocationID != null) {
      Intent intent = BookingActivity.Companion.createIntent(this, this.activity, false);
      intent.putExtra("allocationID", allocationID);
      startActivity(intent);
      return;
    }

    // The checks are substring tests, and "book" is tested first. A URL containing both "book" and
    // "free-trial" therefore takes the booking branch.
    if (destinationURL.contains("book")) {
      String date = getIntent().getStringExtra("date");
      String option = getIntent().getStringExtra("option");
      String blockID = getIntent().getStringExtra("blockID");

      // The "event" type books directly and passes a date when there is one. Other types try
      // blockID first, then option, and fall back to the booking-button flow when neither is set.
      if (this.activity.type.equalsIgnoreCase("event")) {
        Intent intent = BookingActivity.Companion.createIntent(this, this.activity, false);

        if (date != null) {
          intent.putExtra("date", date);
        }

        startActivity(intent);
      } else {
        if (blockID != null) {
          showBookingActivity(blockID);
        } else if (option == null) {
          // onBookingClick can call back into this method for a single option. If that option's
          // URL also contains "book" without an option, it would land here and call onBookingClick
          // again. The flag makes the second pass do nothing, and finally clears it even if
          // booking throws.
          if (!routingBookingClick) {
            routingBookingClick = true;
            try {
              onBookingClick();
            } finally {
              routingBookingClick = false;
            }
          }
        } else {
          showBookingActivity(option);
        }
      }
    } else if (destinationURL.contains("free-trial")) {
      // The free-trial path opens booking in trial mode and forwards a pending class id.
      Intent intent = BookingActivity.Companion.createIntent(this, this.activity, true);

      String classID = getIntent().getStringExtra("classID");

      if (classID != null) {
        intent.putExtra("classID", classID);
      }

      startActivity(intent);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setGoogleLoginCallback(GoogleLoginCallback googleLoginCallback) {
    // Stored for onActivityResult, which hands it the Google sign-in task.
    this.googleLoginCallback = googleLoginCallback;
  }

  /**
   * Display booking activity with provided type
   *
   * @param bookingType booking type
   */
  public void showBookingActivity(String bookingType) {
    // openDestinationURL passes either an option or a blockID here. When BookingInfoType can't
    // resolve the activity type and that value, this throws RuntimeException instead of opening
    // booking.
    if (BookingInfoType.getBookingInfoType(this.activity.type, bookingType) == null) {
      throw new RuntimeException("Couldn't determine type of activity to book");
    }

    // Any open options sheet is closed first, so it is not left behind when booking opens.
    dismissBottomSheetDialog();

    Intent intent = BookingActivity.Companion.createIntent(this, this.activity, false);
    intent.putExtra("option", bookingType);

    // A class id from the deep link goes along with the option extra.
    String classID = getIntent().getStringExtra("classID");
    if (classID != null) {
      intent.putExtra("classID", classID);
    }

    startActivity(intent);
  }

  /**
   * Display more reviews fragment
   */
  public void showReviewsFragment() {
    // this.activity must be loaded, because its id and the activity itself are passed on.
    AnalyticsEvent event = new AnalyticsEvent.Builder(this)
      .setEventFields("Navigation", "Reviews", "Activity")
      .setEntityID(activity.id)
      .build();
    Tracking.track(event);

    Fragment reviewsFragment = ReviewsFragment.Companion.newInstance(this.activity, null);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
    // Replaces the content of the root layout, so onBackPressed removes the reviews as the current
    // overlay.
    transaction.replace(R.id.relativelayout_activity_root, reviewsFragment);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Display all schedule sections pressed for user to check
   */
  public void showScheduleBlocks(List<ScheduleSection> sections, int sectionIndex, int selectedIndex) {
    // When a block is chosen, the schedule view is rebuilt at that index with the same flags as
    // onExecuteResponse. Price guarantee is false when there is no booking, the class flag comes
    // from the type, and the refund policy is null when there is no organiser.
    ScheduleOptionView.OnScheduleOptionActionListener listener = (index) -> {
      Organiser organiser = this.activity.organiser;
      RefundPolicy organiserRefundPolicy = null;
      if (organiser != null) {
        organiserRefundPolicy = organiser.getRefundPolicyObject();
      }
      this.scheduleView.setBlockIndex(
        this.checkAvailabilityListener,
        this.activity.type,
        sections,
        index,
        this.activity.booking != null && this.activity.booking.isShowPriceGuarantee(),
        "class".equalsIgnoreCase(this.activity.type),
        organiserRefundPolicy
      );

      // The sheet is found again by the tag it was shown under, then dismissed.
      DialogFragment fragment = ((DialogFragment) getSupportFragmentManager().findFragmentByTag("ScheduleOptionsBottomSheetFragment"));
      if (fragment != null) {
        fragment.dismiss();
      }


      // select block
      AnalyticsEvent event = new AnalyticsEvent.Builder(this)
        .setEventFields("Schedule", "More Times", "Select")
        .setEntityID(Tracking.TrackedActivity.getId())
        .setReferer(Tracking.TrackedActivity.getReferer())
        .build();
      Tracking.trackActionOnce(event);

    };

    Integer sectionIdx = Integer.valueOf(sectionIndex);
    Integer blockIdx = Integer.valueOf(selectedIndex);
    // The "View" action is tracked as the sheet opens. The "Select" action is tracked only from
    // the listener.
    ScheduleOptionsBottomSheetFragment.newBlocksInstance(sections, sectionIdx, blockIdx, listener).show(getSupportFragmentManager(), "ScheduleOptionsBottomSheetFragment");

    // appearance of the pop-up screen
    AnalyticsEvent event = new AnalyticsEvent.Builder(this)
      .setEventFields("Schedule", "More Times", "View")
      .setEntityID(Tracking.TrackedActivity.getId())
      .setReferer(Tracking.TrackedActivity.getReferer())
      .build();
    Tracking.trackActionOnce(event);

  }

  /**
   * Display all schedule sections pressed for user to choose from
   */
  public void showScheduleSections(List<ScheduleSection> sections, int sectionIndex) {
    // Same as showScheduleBlocks but at section level: the chosen index drives setSectionIndex.
    ScheduleOptionView.OnScheduleOptionActionListener listener = (index) -> {
      Organiser organiser = this.activity.organiser;
      RefundPolicy organiserRefundPolicy = null;
      if (organiser != null) {
        organiserRefundPolicy = organiser.getRefundPolicyObject();
      }
      this.scheduleView.setSectionIndex(this.checkAvailabilityListener, this.activity.type, sections, index, this.activity.booking != null && this.activity.booking.isShowPriceGuarantee(),
        "class".equalsIgnoreCase(this.activity.type), organiserRefundPolicy
      );
      DialogFragment fragment = ((DialogFragment) getSupportFragmentManager().findFragmentByTag("ScheduleOptionsBottomSheetFragment"));
      if (fragment != null) {
        fragment.dismiss();
      }

      // select term
      AnalyticsEvent event = new AnalyticsEvent.Builder(this)
        .setEventFields("Schedule", "More Terms", "Select")
        .setEntityID(Tracking.TrackedActivity.getId())
        .setReferer(Tracking.TrackedActivity.getReferer())
        .build();
      Tracking.trackActionOnce(event);

    };
    // Shown under the same tag that the listener uses to dismiss it.
    ScheduleOptionsBottomSheetFragment
      .newSectionsInstance(sections, sectionIndex, listener)
      .show(getSupportFragmentManager(), "ScheduleOptionsBottomSheetFragment");

    // Appearance of the pop-up screen
    AnalyticsEvent event = new AnalyticsEvent.Builder(this)
      .setEventFields("Schedule", "More Terms", "View")
      .setEntityID(Tracking.TrackedActivity.getId())
      .setReferer(Tracking.TrackedActivity.getReferer())
      .build();
    Tracking.trackActionOnce(event);
  }

  /**
   * Display workshop schedule blocks for user to choose from
   */
  public void showScheduleWorkshopBlocks(List<ScheduleBlock> scheduleBlocks, int blockIndex) {
    // The chosen index both selects and displays that block, so it must be a valid index into
    // scheduleBlocks.
    ScheduleOptionsBottomSheetFragment
      .newBlocksInstance(scheduleBlocks, blockIndex, (index) -> {
        workshopView.setBlockIndex(index);
        workshopView.displayBlock(scheduleBlocks.get(index));
        DialogFragment fragment = ((DialogFragment) getSupportFragmentManager().findFragmentByTag("ScheduleOptionsBottomSheetFragment"));
        if (fragment != null) {
          fragment.dismiss();
        }
      })
      .show(getSupportFragmentManager(), "ScheduleOptionsBottomSheetFragment");
  }

  /**
   * Display booking page for list of sessions
   */
  public void showSessions(UUID blockID) {
    // The sessions dialog is tagged with the fragment class name and gets this screen as its
    // listener.
    ScheduleSessionFragment.Companion.newInstance(blockID, this.activity, this).show(getSupportFragmentManager(), ScheduleSessionFragment.class.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected int getContentView() {
    return R.layout.activity_event;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected int getFragmentContainerId() {
    return R.id.fragment_container;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onAlert(String s) {

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onLocate() {

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onPrepare() {

  }

  /**
   * Switch to the requested fragment
   *
   * @param requestedFragment Base fragment
   */
  @Override
  public void switchToFragment(Class requestedFragment, boolean removePreviousFragment, boolean isVertical) {
    // Uses R.id.container, a different container from both fragment_container and the root layout
    // that onBackPressed inspects.
    fragmentHandler.switchToFragment(requestedFragment, R.id.container, removePreviousFragment, isVertical, false);
  }

  /**
   * Obtain Activity response
   */
  @Override
  public void onExecuteResponse(Activity activity) {
    // A deleted event shows only the deleted fragment and returns early. `this.activity` stays
    // null and the placeholder is hidden so the root layout holding that fragment is shown.
    // `onBackPressed` then finishes the screen when that fragment is on top.
    if (activity.deleted) {
      fragmentHandler.switchToFragment(DeletedEventFragment.class, R.id.relativelayout_activity_root, false);
      displayPlaceHolder(false);
      return;
    }

    User user = User.from(EventActivity.this);
    // An active promotion shows the promotion coach only when it has a coach and the activity has
    // a booking. Otherwise the calendar coach is offered. So an active promotion without a coach
    // shows neither.
    if (user != null && user.isPromotionActive()) {
      // User has an active promotion
      if (user.promotion.getCoach() != null && activity.booking != null) {
        displayPromotionCoach(user.promotion.getCoach(), user.promotion.getTerms());
      }
    } else {
      displayCalendarCoach();
    }

    // Stores the names in the shared tracking state, which later screen names, such as the
    // refund-policy screen, read.
    Tracking.TrackedActivity.setActivityName(activity.getScreenName());
    Tracking.TrackedActivity.setActivityNameWithDate(activity.getScreenNameWithDate());

    if (activity.booking != null) {
      this.bookingView.setView(EventActivity.this, activity);
      this.bookingView.setVisibility(View.VISIBLE);
      this.bookingShadowView.setVisibility(View.VISIBLE);

      List<Booking.BookingOption> options = activity.booking.getOptions();
      if (options != null) {
        // Mirrors the branching in trackBookingClick for "View" actions, but nothing is tracked
        // when the option list is null.
        if (activity.booking.isFreeTrialAvailable()) {
          // add view event tracking
          AnalyticsEvent event = new AnalyticsEvent.Builder(EventActivity.this)
            .setEventFields("Free Trials", "View", "Activity")
            .setOrderPosition(Tracking.TrackedActivity.getPosition())
            .setOrderType(Tracking.TrackedActivity.getOrderType())
            .setReferer(Tracking.TrackedActivity.getReferer())
            .setEntityID(Tracking.TrackedActivity.getId())
            .build();
          Tracking.trackActionOnce(event);
          if (options.size() > 1) {
            event = new AnalyticsEvent.Builder(EventActivity.this)
              .setEventFields("Booking", "View", "Activity")
              .setOrderPosition(Tracking.TrackedActivity.getPosition())
              .setOrderType(Tracking.TrackedActivity.getOrderType())
              .setReferer(Tracking.TrackedActivity.getReferer())
              .setEntityID(Tracking.TrackedActivity.getId())
              .build();
            Tracking.trackActionOnce(event);
          }
        } else if (options.size() > 0) {
          AnalyticsEvent event = new AnalyticsEvent.Builder(EventActivity.this)
            .setEventFields("Booking", "View", "Activity")
            .setOrderPosition(Tracking.TrackedActivity.getPosition())
            .setOrderType(Tracking.TrackedActivity.getOrderType())
            .setReferer(Tracking.TrackedActivity.getReferer())
            .setEntityID(Tracking.TrackedActivity.getId())
            .build();
          Tracking.trackActionOnce(event);
        }
      }

      // track view content (create the bundle of parameters to pass to Facebook Analytics)
      Bundle bundle = new Bundle();
      bundle.putString("fb_content_type", "product");
      bundle.putString("fb_content_id", activity.shareCode);
      bundle.putString("content_name", activity.name);
      bundle.putString("postcode", activity.address.postcode);
      bundle.putString("content_category", activity.category);
      bundle.putString("content_category_group", activity.categoryGroup);
      bundle.putString("city", activity.address.town);
      bundle.putString("event_type", activity.type);
      if (activity.ageMin != null) {
        bundle.putString("age_min", activity.ageMin.toString());
      }
      if (activity.ageMax != null) {
        bundle.putString("age_max", activity.ageMax.toString());
      }

      // Unlike trackBookingClick, the currency is added only when no free trial is offered.
      if (!activity.booking.isFreeTrialAvailable()) {
        bundle.putString("fb_currency", "GBP");
      }

      if (user != null && user.promotion != null) {
        if (user.promotion.getFixedDiscount() != null) {
          bundle.putString("discount_value", user.promotion.getFixedDiscount().toString());
        } else if (user.promotion.getPercentageDiscount() != null && activity.booking.getHeadlinePrice() != null) {
          bundle.putString(
            "discount_value",
            user.promotion.getPercentageDiscount().multiply(new BigDecimal(activity.booking.getHeadlinePrice())).toString()
          );
        }
      }

      bundle.putString("value", activity.booking.getHeadlinePrice());

      // Only log non null parameters
      for (String key : new ArrayList<>(bundle.keySet())) {
        if (bundle.getString(key) == null) {
          bundle.remove(key);
        }
      }
      // Log the event and revenue of the view
      AppEventsLogger.newLogger(this).logEvent("fb_mobile_content_view", bundle);

      if (activity.similar != null) {
        // The Kotlin callback returns null to satisfy its Unit result. Tapping a similar activity
        // tracks it and routes by its destination URL.
        similarActivitiesView.setupView(activity.name, (similarActivity) -> {
          Tracking.trackAction("Card Press", "Similar", similarActivity.getType(), activity.id);
          goToDestination(similarActivity.getDestinationURL());
          return null;
        });
        similarActivitiesView.setSimilarActivities(activity.similar);
        similarActivitiesView.setVisibility(View.VISIBLE);
      }
    }

    // A deep-link launch has no card, so one is built here. onConnect needs it to reload by id,
    // and onSaveClick needs its id for bus messages.
    if (this.activityCard == null) {
      this.activityCard = new ActivityCard();
    }
    this.activityCard.setId(activity.id);
    this.activityCard.setName(activity.name);
    this.activityCard.setCategory(activity.category);
    this.activityCard.setAges(activity.ages);
    // The first gallery image becomes the card image. An empty or null gallery leaves the image
    // unset.
    if (activity.gallery != null && activity.gallery.size() > 0) {
      activityCard.setImageURL(activity.gallery.get(0));
    }
    this.activityCard.setHasSaved(activity.hasSaved);
    // activity.flags is dereferenced directly, so the response must include it.
    this.activityCard.setBlockBookingRequired(activity.flags.blockBookingRequired);
    this.activityCard.setBookingRequired(activity.flags.bookingRequired);
    this.activityCard.setDropIn(activity.flags.dropIn);
    this.activityCard.setFree(activity.flags.isFree);
    this.activityCard.setNew(activity.flags.isNew);

    // The card goes to the core view before the full activity, so the view has both when it
    // renders.
    coreDetailsView.setActivityCard(this.activityCard);
    coreDetailsView.setActivity(activity);

    toolsView.setVisibility(View.VISIBLE);
    // The amenities overlay replaces the root layout content, the same way reviews do.
    venueView.setActivity(activity, (view) -> {
      AmenitiesFragment amenitiesFragment = AmenitiesFragment.Companion.newInstance(activity.amenities);
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
      transaction.replace(R.id.relativelayout_activity_root, amenitiesFragment);
      transaction.commitAllowingStateLoss();
    });
    venueView.setVisibility(View.VISIBLE);
    if (activity.attributes != null && !activity.attributes.isEmpty()) {
      attributesView.setVisibility(View.VISIBLE);
      // Shown only for a non-empty attribute list, and tapping opens the attributes overlay.
      attributesView.setupView(activity.attributes, (view) -> {
        AttributesFragment attributesFragment = AttributesFragment.newInstance(activity.attributes);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
        transaction.replace(R.id.relativelayout_activity_root, attributesFragment);
        transaction.commitAllowingStateLoss();
      });
    }
    if (activity.teachers != null && !activity.teachers.isEmpty()) {
      teachersView.setVisibility(View.VISIBLE);
      // Teacher pages are added, not replaced, with a back-stack name that includes the teacher's
      // name. The anonymous listener itself, not the activity, is passed to the fragment.
      OnTeacherClickListener listener = new OnTeacherClickListener() {
        @Override
        public void onClick(Teacher teacher) {
          AnalyticsEvent event = new AnalyticsEvent.Builder(EventActivity.this)
            .setEventFields("Navigation", "Meet the Team", "")
            .setEntityID(activity.id)
            .build();
          Tracking.track(event);

          String fragmentName = String.format("%s_%s", TeacherFragment.class.toString(), teacher.getName());
          Fragment teacherFragment = TeacherFragment.newInstance(teacher, activity.teachers, this);
          FragmentManager fragmentManager = getSupportFragmentManager();
          FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal);
          transaction.add(R.id.relativelayout_activity_root, teacherFragment);
          transaction.addToBackStack(fragmentName);
          transaction.commitAllowingStateLoss();
        }
      };
      teachersView.setupView(activity.teachers, listener);
    }
    if (activity.benefits != null && !activity.benefits.isEmpty()) {
      benefitsView.setVisibility(View.VISIBLE);
      // The second argument is true unless there are exactly four benefits. For example, 3 or 5
      // benefits pass true, and 4 pass false.
      benefitsView.setupView(activity.benefits, activity.benefits.size() != 4);
    }
    if (activity.gallery != null && !activity.gallery.isEmpty()) {
      activityPhotoView.setVisibility(View.VISIBLE);
      activityPhotoView.setupView(activity);
      // Photo taps open the full gallery at the tapped position, the same as the header gallery.
      activityPhotoView.setOnImageClicked((url, position) -> {
        openImageGallery(position);
        return null;
      });
    }
    if (activity.review != null) {
      reviewView.setActivity(activity);
      reviewView.setVisibility(View.VISIBLE);
    }

    if (activity.hasSaved) {
      saveButton.setImageDrawable(Tint.tintDrawable(this, R.drawable.ic_bookmark, R.color.vh_card_event_star_saved));
    } else {
      saveButton.setImageDrawable(Tint.tintDrawable(this, R.drawable.ic_bookmark_border, R.color.event_activity_toolbar_item));
    }

    shareButton.setImageDrawable(Tint.tintDrawable(this, R.drawable.icon_share_android, R.color.event_activity_toolbar_item));
    shareButton.setVisibility(View.VISIBLE);
    saveButton.setVisibility(View.VISIBLE);
    boolean isWorkshopType = "workshop".equals(activity.type);

    if (isWorkshopType) {
      this.scheduleView.setVisibility(View.GONE);
      this.workshopView.setVisibility(View.VISIBLE);
      // The refund click handler is null when the organiser has no refund message. Workshops
      // dereference activity.organiser here, so a workshop needs an organiser.
      View.OnClickListener listenerWorkShop = activity.organiser.getRefundPolicyMessage() == null ? null : view -> {
        onRefundPolicyRequested(activity.organiser.getRefundPolicyMessage());
      };

      this.workshopView.setupView(
        activity.booking != null,
        activity.schedule,
        listenerWorkShop,
        activity.organiser.getRefundPolicyObject()
      );
    } else {
      this.workshopView.setVisibility(View.GONE);

      if (activity.schedule != null && !activity.schedule.isEmpty()) {
        Organiser organiser = activity.organiser;
        RefundPolicy organiserRefundPolicy = null;
        if (organiser != null) {
          organiserRefundPolicy = organiser.getRefundPolicyObject();
        }
        // Non-workshop schedules use the shared check-availability listener, which is why its
        // booking options come from each block.
        this.scheduleView.setupView(
          this.checkAvailabilityListener,
          activity.type,
          activity.schedule,
          activity.booking != null && activity.booking.isShowPriceGuarantee(),
          "class".equalsIgnoreCase(activity.type),
          organiserRefundPolicy
        );
        this.scheduleView.setVisibility(View.VISIBLE);
      }
    }


    if (activity.organiser != null || activity.telephone != null || activity.websiteURL != null) {
      this.organiser.setVisibility(View.VISIBLE);
      this.organiser.setOnAboutClickListener(this);
      this.organiser.setView(activity.organiser, activity);
    }

    // Activities whose source is "fp", compared ignoring case, hide the organiser button.
    if (activity.source != null && activity.source.equalsIgnoreCase("fp")) {
      toolsView.hideOrganiserButton();
    }

    if (getToolbar() != null) {
      getToolbar().setTitle(activity.name);
    }

    imageView.setupView(activity.gallery);
    imageView.setOnImageClicked((url, position) -> {
      openImageGallery(position);
      return null;
    });
    // The field is assigned only after every view has been set up. It has to be set before
    // openDestinationURL, which reads it, and before invalidateScreenName, because getScreenName
    // depends on it.
    this.activity = activity;
    invalidateScreenName();

    // Routes any pending deep-link or option URL now that the activity has loaded.
    openDestinationURL();
    displayPlaceHolder(false);
  }

  /**
   * Swaps the placeholder scroll view and the root layout. true shows only the placeholder, and
   * false shows only the real content.
   */
  private void displayPlaceHolder(boolean display) {
    this.placeholderSV.setVisibility(display ? View.VISIBLE : View.GONE);
    this.rootRL.setVisibility(!display ? View.VISIBLE : View.GONE);
  }
}
