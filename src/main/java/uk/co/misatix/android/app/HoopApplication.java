/*
 * Sets up the process when it starts. In order, it counts launches, configures logging, crash
 * reporting, image loading, Joda time, tracking, attribution, configuration, URL routing, remote
 * config and fonts. It then clears the stored user's lastUpdate, starts the EventDispatcher and
 * registers a lifecycle tracker. Because lastUpdate is cleared before the tracker exists, the
 * first time an activity is started after launch, a stored user is always synced with the server.
 */
package uk.co.misatix.android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;

import org.joda.time.DateTime;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.lists.DateActivity;
import uk.co.misatix.android.activities.lists.RecipeActivity;
import uk.co.misatix.android.activities.organiser.OrganiserActivity;
import uk.co.misatix.android.activities.profile.TicketActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.targets.ApiTarget;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Track;
import uk.co.misatix.android.util.Tracking;

public class HoopApplication extends Application {

  /**
   * Its constructor registers on the bus and starts the retry timer, so one is created per process
   * start.
   */
  private EventDispatcher eventDispatcher;

  @Override public void onCreate() {
    super.onCreate();

    // Reads the stored count and writes it back plus one; for example, 4 becomes 5.
    Preferences.from(this).putInt("LAUNCH_COUNT", Preferences.from(this).getInt("LAUNCH_COUNT") + 1);

    initTimber();
    io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
    initializePicasso();
    net.danlew.android.joda.JodaTimeAndroid.init(this);
    Tracking.init(this);
    initializeAppsFlyer();
    Configuration.init(this);
    initializeRouter();
    initializeFirebaseRemoteConfig();
    initializeCalligraphy();

    resetUserLastUpdate();

    eventDispatcher = new EventDispatcher(this);
    registerActivityLifecycleCallbacks(new AppLifecycleTracker());
    Track.INSTANCE.createTimer(this);

    initBranch();
  }

  /**
   * Adds a Logger adapter whose pretty format prints 3 stack-trace method lines, after skipping 5
   * frames.
   */
  private void initTimber() {
    PrettyFormatStrategy.Builder config = PrettyFormatStrategy.newBuilder();
    config.methodCount(3);
    config.methodOffset(5);

    PrettyFormatStrategy xLog = config.build();
    Logger.addLogAdapter(new AndroidLogAdapter(xLog));
  }

  private void initializeAppsFlyer() {
    AppsFlyerLib.getInstance().init("APPSFLYER_DEV_KEY_PLACEHOLDER", null,
        getApplicationContext());
    // The attribution customer id is the session ID held by User, so attribution events can be
    // matched to that session.
    AppsFlyerLib.getInstance().setCustomerUserId(User.getSessionID(this).toString());
    AppsFlyerLib.getInstance().startTracking(this);
  }

  private void initializeCalligraphy() {
    // Sets Roboto-Regular from the assets folder as the default font; a view's fontPath attribute
    // overrides it.
    CalligraphyConfig
        .initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Roboto-Regular.ttf")
            .setFontAttrId(R.attr.fontPath)
            .build());
  }

  /**
   * Counts activities between started and stopped. A count of 0 means no activity was visible, so
   * a start at 0 marks the return to the foreground.
   */
  class AppLifecycleTracker implements ActivityLifecycleCallbacks {

    private int numStarted = 0;

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override public void onActivityDestroyed(Activity activity) {}

    @Override public void onActivityPaused(Activity activity) {}

    @Override public void onActivityResumed(Activity activity) {}

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override public void onActivityStarted(final Activity activity) {
      Log.i("Hoop-State", "Foreground");
      final User user = User.from(HoopApplication.this);
      // The sync check runs only on the 0-to-1 transition and only when a user is stored locally.
      if (numStarted == 0 && user != null) {
        // Syncs when there is no timestamp or it is over five minutes old. For example, with
        // lastUpdate at 10:00, a start at 10:06 syncs (10:05 is before 10:06), while a start at
        // 10:04 does not.
        if (user.lastUpdate == null || user.lastUpdate.plusMinutes(5).isBefore(DateTime.now())) {
          Log.i("Hoop-State", "Performing new sync call");
          API.Creator.create(HoopApplication.this).sync().enqueue(new SafeCallback<>(new ApiTarget<User>() {

            @Override public void onPrepare() {
            }

            // On failure the local copy is kept, but its promotion is cleared and showNPS is set
            // to false before saving.
            @Override public void onFail() {
              user.promotion = null;
              user.showNPS = false;
              user.save(HoopApplication.this);
              Log.i("Hoop-State", "User fallback");
            }

            // Saves the server's user. Only a HomeActivity that triggered the start is told to
            // refresh.
            @Override public void onExecuteResponse(User _user) {
              _user.save(HoopApplication.this);
              Log.i("Hoop-State", "User updated");
              if(activity instanceof HomeActivity){
                ((HomeActivity) activity).onUserUpdate();
              }
            }
          }));
        } else {
          Log.i("Hoop-State", "No sync, user is still usable");
        }
      }
      // Incremented after the check, so the check sees 0 only for the first started activity.
      numStarted++;
    }

    @Override public void onActivityStopped(Activity activity) {
      numStarted--;
      if (numStarted == 0) {
        Log.i("Hoop-State", "Background");
      }
    }
  }

  /**
   * Forwards Timber log calls to Logger, reusing the format set in initTimber.
   */
  class MyDebugTree extends Timber.DebugTree {
    @Override protected void log(int priority, String tag, String message, Throwable t) {
      Logger.log(priority, tag, message, t);
    }
  }

  /**
   * Picasso's setSingletonInstance throws if the singleton was already created, so this must run
   * before any code fetches Picasso. The downloader's second argument is the disk cache limit in
   * bytes, here Integer.MAX_VALUE.
   */
  private void initializePicasso() {
    Picasso.Builder configuration = new Picasso.Builder(this);
    configuration.downloader(
        new com.jakewharton.picasso.OkHttp3Downloader(this, Integer.MAX_VALUE));
    Picasso picasso = configuration.build();
    picasso.setIndicatorsEnabled(false);
    picasso.setLoggingEnabled(false);
    Picasso.setSingletonInstance(picasso);
  }

  private void initializeRouter() {
    // Several patterns share a target: all home tabs, profile edits and saved-event selections
    // open HomeActivity, which presumably reads the destinationURL extra set by
    // Destination.openRoute.
    c.a.a.ActivityRouter.init(getApplicationContext(), mapper -> {
          mapper.put(Destination.HOMEPAGE, HomeActivity.class);
          mapper.put(Destination.HOOP_PICKS, HomeActivity.class);
          mapper.put(Destination.SAVED_EVENTS, HomeActivity.class);
          mapper.put(Destination.CLASSES, HomeActivity.class);
          mapper.put(Destination.USER, HomeActivity.class);
          mapper.put(Destination.USER_AGES, HomeActivity.class);
          mapper.put(Destination.USER_AUTH, HomeActivity.class);
          mapper.put(Destination.USER_DETAILS, HomeActivity.class);
          mapper.put(Destination.USER_POSTCODE, HomeActivity.class);
          mapper.put(Destination.USER_DISTANCE, HomeActivity.class);

          mapper.put(Destination.EVENT, EventActivity.class);
          mapper.put(Destination.INSTANCE, EventActivity.class);

          mapper.put(Destination.SAVED_EVENTS_SELECTED_EVENT, HomeActivity.class);
          mapper.put(Destination.SAVED_EVENTS_SELECTED_INSTANCE, HomeActivity.class);

          mapper.put(Destination.BOOK_SELECTED_EVENT_QUANTITY, EventActivity.class);
          mapper.put(Destination.BOOK_SELECTED_EVENT, EventActivity.class);

          mapper.put(Destination.BOOK_FREE_TRIALS_SELECTED_EVENT, EventActivity.class);
          mapper.put(Destination.BOOK_FREE_TRIALS_SELECTED_EVENT_CLASS_ID, EventActivity.class);
          mapper.put(Destination.BOOK_FREE_TRIALS_SELECTED_EVENT_CLASS_ID_ALTERNATIVE, EventActivity.class);

          mapper.put(Destination.LIST_DATE_TODAY, DateActivity.class);
          mapper.put(Destination.LIST_DATE_TOMORROW, DateActivity.class);
          mapper.put(Destination.LIST_DATE_GENERIC, DateActivity.class);

          mapper.put(Destination.LIST_RECIPE_GENERIC, RecipeActivity.class);

          mapper.put(Destination.LIST_ORGANISER_GENERIC, OrganiserActivity.class);

          mapper.put(Destination.BOOKED_TICKETS, TicketActivity.class);
          mapper.put(Destination.BOOKED_TICKET, TicketActivity.class);
        }, new String[0]
    );
  }

  private void initializeFirebaseRemoteConfig() {
    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
    com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder configSetting
        = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
    configSetting.setDeveloperModeEnabled(false);

    firebaseRemoteConfig.setConfigSettings(configSetting.build());
    firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    // Fetched values may be up to 3600 seconds (one hour) old. They are activated only when the
    // fetch succeeds; otherwise the previous or XML default values stay in effect.
    firebaseRemoteConfig.fetch(3600L).addOnCompleteListener(task -> {
      if (task.isSuccessful()) {
        firebaseRemoteConfig.activateFetched();
      }
    });
  }

  /**
   * Does nothing when no user is stored. Otherwise a null lastUpdate makes the lifecycle tracker's
   * first foreground start sync.
   */
  private void resetUserLastUpdate() {
    User user = User.from(this);
    if (user == null) {
      return;
    }
    user.lastUpdate = null;
    user.save(this);
  }

  private void initBranch() {
    Branch.enableLogging();
    Branch.getAutoInstance(this);
  }
}
