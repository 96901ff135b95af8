/*
 * Robolectric tests of the ages screen and of how the home feed follows the chosen ages.
 * changeAges opens the ages screen from home, taps age buttons, presses done and hands the result
 * back to home by hand, pausing and resuming home around it as the system would. The saved choice
 * is read back with AgeChoice.load. A signed-in user's choice is also read from the server through
 * the API, while a guest's is not sent there. A third test checks that choosing every age saves an
 * empty list and that an unchanged choice returns RESULT_CANCELED.
 */
package uk.co.misatix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.profile.AgesActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.models.user.AgeChoice;

/** Changing the children's ages from the home screen (user/set-ages/), and the feed that follows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class AgesTest {

    /**
     * Kept as a controller so that changeAges can pause and resume home around the ages screen.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        // No sign-in here: each test either signs in, uses a guest, or needs neither.
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private void openHome() {
        // setup() runs the home activity through create, start and resume.
        home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup();
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home.get(), "Rainy day ideas"), 10000));
    }

    /** Opens the ages screen from the home screen, taps the ages given, taps done and returns home. */
    private void changeAges(int... buttons) {
        assertTrue(AppHost.clickText(home.get().getWindow().getDecorView(), "Ages"));
        // The intent that home started for the ages screen; it must name AgesActivity.
        Intent intent = AppHost.nextStarted();
        assertEquals(AgesActivity.class.getName(), intent.getComponent().getClassName());
        home.pause();
        AgesActivity ages = (AgesActivity) AppHost.open(intent);
        for (int button : buttons) {
            AppHost.tap(ages.findViewById(button));
            // Lets the main looper run what each tap posted before the next tap.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Done is pressed by calling the menu handler directly with a menu item of the done id.
        ages.onClickDone(new RoboMenuItem(R.id.menu_form_done));
        assertTrue(ages.isFinishing());
        // Delivers the ages screen's result to home before it resumes, as the system would.
        shadowOf(home.get()).receiveResult(intent, shadowOf(ages).getResultCode(), shadowOf(ages).getResultIntent());
        home.resume();
    }

    private static List<String> serverAges() throws IOException {
        // Retrofit's execute runs the call on this thread; body() is null on an error response, so
        // reading ageRanges would then throw.
        return API.Creator.create(RuntimeEnvironment.getApplication()).sync().execute().body().ageRanges;
    }

    @Test
    public void signedInUserChangesAgesAndTheFeedFollows() throws IOException {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        openHome();
        assertTrue(AppHost.shows(home.get(), "Baby Music Makers"));

        // 1 and 4 years are chosen; dropping 1 year leaves only 4 years, too old for the baby class
        changeAges(R.id.ageselector_1);
        // Only 4 years stays, saved as the range 48 to 59, that is 4 × 12 up to 5 × 12 − 1.
        assertEquals(Collections.singletonList(new AgeChoice(48, 59)), AgeChoice.load(RuntimeEnvironment.getApplication()));
        assertTrue(AppHost.runUntil(() -> !AppHost.shows(home.get(), "Baby Music Makers"), 10000));
        assertTrue(AppHost.shows(home.get(), "Rainy day ideas"));
        // The server keeps the same range as the string "48-59".
        assertEquals(Collections.singletonList("48-59"), serverAges());
    }

    @Test
    public void guestAgesStayOnTheDevice() throws IOException {
        AppHost.guest("N1 1AA");
        openHome();
        assertTrue(AppHost.shows(home.get(), "Baby Music Makers"));

        changeAges(R.id.ageselector_4);
        assertEquals(Collections.singletonList(new AgeChoice(48, 59)), AgeChoice.load(RuntimeEnvironment.getApplication()));
        assertTrue(AppHost.runUntil(() -> !AppHost.shows(home.get(), "Baby Music Makers"), 10000));
        // A guest's ages are saved on the device only, so the server's list stays empty.
        assertTrue(serverAges().isEmpty());
    }

    @Test
    public void everyAgeIsAllAgesAndAnUnchangedChoiceIsNoChange() {
        // Starts from the 1-year choice alone (12 to 23), so the eleven other taps below complete
        // every age.
        AgeChoice.save(RuntimeEnvironment.getApplication(), Collections.singletonList(new AgeChoice(12, 23)));
        int[] others = {R.id.ageselector_under_1, R.id.ageselector_2, R.id.ageselector_3, R.id.ageselector_4,
                R.id.ageselector_5, R.id.ageselector_6, R.id.ageselector_7, R.id.ageselector_8, R.id.ageselector_9,
                R.id.ageselector_10, R.id.ageselector_11};
        AgesActivity ages = (AgesActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), AgesActivity.class));
        for (int button : others) {
            AppHost.tap(ages.findViewById(button));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With every age chosen the screen shows "all" selected in place of the single ages, 1
        // year included.
        assertTrue(ages.findViewById(R.id.ageselector_all).isSelected());
        assertFalse(ages.findViewById(R.id.ageselector_1).isSelected());
        ages.onClickDone(new RoboMenuItem(R.id.menu_form_done));
        assertEquals(Activity.RESULT_OK, shadowOf(ages).getResultCode());
        // All ages is saved as an empty list.
        assertTrue(AgeChoice.load(RuntimeEnvironment.getApplication()).isEmpty());

        // tapping an age twice leaves the choice as it was: no result for the home screen
        AgesActivity again = (AgesActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), AgesActivity.class));
        AppHost.tap(again.findViewById(R.id.ageselector_2));
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.tap(again.findViewById(R.id.ageselector_2));
        again.onClickDone(new RoboMenuItem(R.id.menu_form_done));
        // The second tap undoes the first, so done sends RESULT_CANCELED and home has nothing to
        // reload.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
