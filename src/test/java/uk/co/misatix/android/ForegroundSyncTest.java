/*
 * Checks that the home screen refreshes the stored user when the app returns to the foreground
 * after more than five minutes. setUp opens the home screen and then sets a promotion on the
 * server only, so the stored user lacks it until a sync runs. backAfter pauses and stops the
 * activity, shifts Joda-Time's clock, then restarts and resumes it. A return after four minutes
 * leaves the stored promotion null; six minutes brings it in and shows the discount fragment.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;

import java.io.IOException;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.requests.SetPromoRequest;
import uk.co.misatix.android.fragments.DiscountFragment;
import uk.co.misatix.android.models.user.User;

/** When the app comes back to the foreground with a stored user older than 5 minutes, it syncs it. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws IOException {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // setup() takes the activity through create, start and resume, so backAfter can pause it.
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(app, false)).setup();
        // Meanwhile the account gets a promotion on the server.
        SetPromoRequest promo = new SetPromoRequest();
        promo.code = "HOOP10";
        API.Creator.create(app).setPromo(promo).execute();
    }

    @After
    public void tearDown() {
        // The offset is global to Joda-Time, so the real clock is restored to keep it out of later
        // tests.
        DateTimeUtils.setCurrentMillisSystem();
        AppHost.after();
    }

    /** The app goes to the background and comes back to the home screen minutes later. */
    private void backAfter(int minutes) {
        home.pause().stop();
        // The offset counts from real time and does not add up. backAfter(4) followed by
        // backAfter(6) leaves the clock 360,000 ms ahead, not ten minutes.
        DateTimeUtils.setCurrentMillisOffset(minutes * 60_000L);
        home.restart().resume();
        // Gives the sync time to finish before the stored user is read.
        AppHost.run(1000);
    }

    @Test
    public void staleUserIsSyncedAndTheHomeScreenUpdated() {
        backAfter(4);
        // Four minutes is under the five-minute limit, so no sync has brought the promotion in.
        assertNull(User.from(app).promotion);

        backAfter(6);
        assertNotNull(User.from(app).promotion);
        // The discount prompt is found as the fragment in the drawer layout container.
        Fragment prompt = home.get().getSupportFragmentManager().findFragmentById(R.id.drawer_layout);
        assertTrue(prompt instanceof DiscountFragment);
    }

    @Test
    public void failedSyncKeepsTheUserWithoutPromotionOrNps() throws IOException {
        // The stored user first gets the promotion from a successful sync and is saved, and
        // showNPS must be set. With the backend stopped, a return after six minutes must leave the
        // stored user with no promotion and showNPS false.
        User stored = User.from(app);
        stored.promotion = API.Creator.create(app).sync().execute().body().promotion;
        stored.save(app);
        assertTrue(stored.showNPS);
        AppHost.stopBackend();

        backAfter(6);
        assertNull(User.from(app).promotion);
        assertFalse(User.from(app).showNPS);
    }
}
