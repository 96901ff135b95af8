/*
 * Feeds a push message to the service that the manifest registers for the Firebase MESSAGING_EVENT
 * action, then checks the notification the app posts. setUp signs in and takes a HomeActivity
 * through setup, pause and stop, so the app has run but no screen is resumed. receive() resolves
 * the service, copies alternating key and value arguments into the intent's extras, starts the
 * service and runs the app briefly. shown() lists the notifications that the shadow
 * NotificationManager holds. A tap is followed through the notification's saved PendingIntent.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.splash.SplashActivity;
import uk.co.misatix.android.fragments.home.SavedTabFragment;

/** A push message from Firebase messaging, handed to the service that the manifest declares for it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // The app has been used and left: no screen is in front.
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(app, false)).setup().pause().stop();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /** Delivers a message as Firebase does, to the service declared for MESSAGING_EVENT. */
    private void receive(String... keysAndValues) throws ClassNotFoundException {
        // setPackage limits the query to services this app declares.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(message, 0);
        // Exactly one handler must be declared; otherwise the service used below would be
        // ambiguous.
        assertEquals(1, services.size());
        // Arguments come in pairs, so an odd count throws ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The class named in the manifest is loaded by reflection and checked to be a Service
        // before it is built.
        Class<? extends Service> type = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(type, message).create().startCommand(0, 1);
        AppHost.run(200);
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushIsShownAndItsTapOpensTheDestinationThroughTheStart() throws ClassNotFoundException {
        // "no_such_icon" names no drawable, so the default status_bar_icon is expected. "#ff0000"
        // becomes 0xffff0000, with full alpha added, and headsUp "TRUE" maps to PRIORITY_MAX.
        receive("title", "New this week", "message", "Three new classes near you",
                "destinationURL", "activity://saved-events/", "smallIconFilename", "no_such_icon",
                "smallIconBackgroundColor", "#ff0000", "headsUp", "TRUE");

        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("New this week", shadowOf(notification).getContentTitle());
        assertEquals("Three new classes near you", shadowOf(notification).getContentText());
        assertEquals(R.drawable.status_bar_icon, notification.getSmallIcon().getResId());
        assertEquals(0xffff0000, notification.color);
        assertEquals(Notification.PRIORITY_MAX, notification.priority);

        // The tap targets SplashActivity, so the destination link is reached through the start
        // screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Activity screen = AppHost.launch(tap);
        assertEquals(HomeActivity.class, screen.getClass());
        // The saved-events destination has to end with SavedTabFragment in the home screen's
        // fragment container.
        assertTrue(AppHost.runUntil(() -> ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof SavedTabFragment, 3000));
    }

    @Test
    public void pushWithoutAKeyOrWithAScreenInFrontIsDropped() throws ClassNotFoundException {
        // Without destinationURL, no notification is posted.
        receive("title", "New this week", "message", "Three new classes near you");
        assertTrue(shown().isEmpty());

        // With home open in front, even a complete message is dropped.
        AppHost.open(HomeActivity.createIntent(app, false));
        receive("title", "New this week", "message", "Three new classes near you",
                "destinationURL", "activity://saved-events/");
        assertTrue(shown().isEmpty());
    }
}
