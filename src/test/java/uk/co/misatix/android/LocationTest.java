/*
 * Checks how LocationService turns the device's last known fix into a single result broadcast.
 * setUp signs in, clears the Session, grants both location permissions, enables GPS, and registers
 * a LocationReceiver whose listener appends each result to heard. Every test therefore reads the
 * outcome as heard's size and contents. deviceFix plants a fix on the shadow LocationManager, and
 * run builds and starts the service, then idles the main looper once. Tests advance the looper
 * clock with idleFor to reach the service's delayed work.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import uk.co.misatix.android.activities.lists.DateActivity;
import uk.co.misatix.android.services.LocationService;
import uk.co.misatix.android.util.Session;

/** One location fix for a list that uses the current location, from the device's last known fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /** What the location broadcasts carried: a fix, or null for "not found". */
    private final List<Location> heard = new ArrayList<>();
    /**
     * Both callbacks append, so heard's size counts every broadcast, whatever its outcome.
     */
    private final LocationService.OnLocationResultListener listener = new LocationService.OnLocationResultListener() {
        @Override
        public void onLocationNotFound() {
            heard.add(null);
        }

        @Override
        public void onReceiveLocation(Location location) {
            heard.add(location);
        }
    };

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // Cleared so that no fix cached in the session can answer the first request.
        // fixesAreUsedByAgeAndAccuracy clears it again between its steps for the same reason.
        Session.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Registered on LocalBroadcastManager, so only local broadcasts carrying BROADCAST_ACTION
        // reach the listener.
        LocalBroadcastManager.getInstance(app).registerReceiver(new LocationService.LocationReceiver(listener),
                new IntentFilter(LocationService.BROADCAST_ACTION));
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /** The device's last known fix: Clapham, accurate to the metres given, taken minutes ago. */
    private void deviceFix(float metres, int minutesAgo) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.4620);
        fix.setLongitude(-0.1380);
        fix.setAccuracy(metres);
        // The subtraction is done in long; for example, 20 minutes ago is 1,200,000 ms before now.
        fix.setTime(System.currentTimeMillis() - minutesAgo * 60_000L);
        // Sets the last known location that the shadow LocationManager reports to the service.
        shadowOf(device).simulateLocation(fix);
    }

    private static ServiceController<LocationService> run(Intent start) {
        // Creates the service and delivers the start intent with flags 0 and start id 1. Idling
        // the main looper then runs work posted without delay, while delayed callbacks stay
        // pending until a test calls idleFor.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void listOnTheCurrentLocationGetsTheDevicesFix() {
        deviceFix(50, 1);
        Activity list = AppHost.open(DateActivity.createIntent(app, LocalDate.now(), "Today", false));
        AppHost.run(300);
        // The user picks "Current location" for the list.
        AppHost.tap(list.getWindow().getDecorView(), "Home N1 1AA");
        // Captures the picker's intent, so the picker can be opened by hand and its result fed
        // back to the list.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity locations = AppHost.open(pick);
        AppHost.tap(locations.findViewById(R.id.current_location));
        // Hands the picker's result code and data to the list, as the platform would after the
        // picker finishes.
        shadowOf(list).receiveResult(pick, shadowOf(locations).getResultCode(), shadowOf(locations).getResultIntent());
        AppHost.run(300);

        // Choosing the current location must start LocationService. Its intent is taken from the
        // shadow application and passed to run(), so its broadcast reaches heard.
        Intent asked = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), asked.getComponent().getClassName());
        ServiceController<LocationService> service = run(asked);
        // A 50 m fix from one minute ago is delivered at once, without any idleFor.
        assertEquals(1, heard.size());
        assertEquals(51.4620, heard.get(0).getLatitude(), 1e-9);
        // After delivering the result, the service is expected to stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(AppHost.shows(list, "Current location"));
    }

    @Test
    public void fixesAreUsedByAgeAndAccuracy() {
        // No fix at all: not found once the wait is over.
        run(LocationService.createIntent(app));
        assertTrue(heard.isEmpty());
        // heard was empty before this idleFor, so the not-found result comes only from the
        // five-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, heard.size());
        assertNull(heard.get(0));

        // A stale but usable fix is kept as the backup and given after the wait.
        Session.clear();
        // An 800 m fix from 20 minutes ago.
        deviceFix(800, 20);
        run(LocationService.createIntent(app));
        // Still only the earlier null, so nothing was delivered for the stale fix before the wait.
        assertEquals(1, heard.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(51.4620, heard.get(1).getLatitude(), 1e-9);

        // A fresh, accurate fix is given at once, and for a quarter of an hour the session's fix
        // is given again without asking the device.
        Session.clear();
        deviceFix(50, 1);
        run(LocationService.createIntent(app));
        // Three entries: the null, the stale fix, and now the fresh fix, delivered without idling.
        assertEquals(3, heard.size());
        // The device now reports a blank location. Reading 51.4620 again afterwards shows that the
        // second request was answered from the session.
        shadowOf(device).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        run(LocationService.createIntent(app));
        assertEquals(51.4620, heard.get(3).getLatitude(), 1e-9);
    }
}
