/*
 * Drives the home screen through the prompts it can show when it opens. Each test seeds account
 * state through the API, opens home, and then checks which fragment sits in which container. The
 * discount sheet is looked up in R.id.drawer_layout, while the other prompts use R.id.container.
 * Where the order of prompts matters, a test also asserts that the other container is empty.
 * home(), in() and click() are the shared steps for opening the screen, reading a container and
 * tapping a control.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.requests.SetAgesRequest;
import uk.co.misatix.android.api.requests.SetPromoRequest;
import uk.co.misatix.android.fragments.DiscountFragment;
import uk.co.misatix.android.fragments.coaches.AgesCheckFragment;
import uk.co.misatix.android.fragments.coaches.SearchTabCoachFragment;

/**
 * The prompts the home screen shows when the splash opens it, first that applies: the promotion,
 * the thank-you sheet, the ages check, NPS, the search tab coach.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePromptsTest {

    /**
     * The application context, used by setAges and withPromotion for API calls made outside any
     * screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Paired with AppHost.after in tearDown, so every test runs between the two calls.
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /**
     * Uses the boolean overload with true. It then calls AppHost.run(500) before returning, so any
     * prompt the screen adds after opening is in place for the caller's first lookup.
     */
    private static Activity home() {
        Activity home = AppHost.open(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), true));
        AppHost.run(500);
        return home;
    }

    /** The fragment added in the container, or null. */
    private static Fragment in(Activity screen, int container) {
        // The manager can still find a fragment that has been removed. The isAdded check turns a
        // removed prompt into null, which the tests assert after each close.
        Fragment fragment = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(container);
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    private static void click(Fragment fragment, int id) {
        // getView() must be non-null, so the fragment has to be added with its view created. The
        // run(300) afterwards lets the tap's effects settle before the caller checks the
        // containers.
        AppHost.tap(fragment.getView().findViewById(id));
        AppHost.run(300);
    }

    /** Sets the account's ages on the server and stores the user as it comes back from a sync. */
    private void setAges(String... ages) throws IOException {
        // With no arguments the list is empty, which agesCheckComesBeforeNps relies on; with
        // "12-23" the account has a range, and searchCoachShowsUntilClosed gets the coach instead.
        SetAgesRequest request = new SetAgesRequest();
        request.ageRanges = Arrays.asList(ages);
        ServiceGenerator.INSTANCE.createService(context).setAges(request).run(result -> null);
        // Syncing and saving the returned user makes the app's stored account match the server
        // before home reads it.
        API.Creator.create(context).sync().execute().body().save(context);
    }

    private void withPromotion() throws IOException {
        SetPromoRequest promo = new SetPromoRequest();
        promo.code = "HOOP10";
        // Saves the user that setPromo returns, so the stored account carries the promotion when
        // home opens.
        API.Creator.create(context).setPromo(promo).execute().body().save(context);
    }

    @Test
    public void promotionComesFirstAndOnce() throws IOException {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        withPromotion();
        Activity home = home();
        // The discount sheet is expected in the drawer container; the assertNull below checks that
        // no container prompt was added at the same time.
        Fragment discount = in(home, R.id.drawer_layout);
        assertTrue(discount instanceof DiscountFragment);
        assertTrue(AppHost.shows(home, "A treat from Hoop"));
        assertTrue(AppHost.shows(home, "10% off"));
        assertNull(in(home, R.id.container));
        click(discount, R.id.button_continue);
        assertNull(in(home, R.id.drawer_layout));

        // Finishing and reopening home checks that the promotion does not come back, which is the
        // "once" in the test name.
        home.finish();
        assertNull(in(home(), R.id.drawer_layout));
    }

    @Test
    public void thankYouSheetComesBeforeNpsAndCloses() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // Uses the int overload rather than home(). With it, a dialog is expected instead of a
        // container fragment.
        Activity home = AppHost.open(HomeActivity.createIntent(context, 1));
        AppHost.run(300);
        // The expected text includes the newline and two spaces that precede the line in
        // describe's output.
        assertTrue(AppHost.describe(ShadowDialog.getLatestDialog()).contains("\n  Thanks for your feedback"));
        assertNull(in(home, R.id.container));
        // There is no tap before this wait, so the dialog has to close by itself within run(5200).
        AppHost.run(5200);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agesCheckComesBeforeNps() throws IOException {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // An empty age list is what puts the ages check ahead of NPS.
        setAges();
        Activity home = home();
        Fragment check = in(home, R.id.container);
        assertTrue(check instanceof AgesCheckFragment);
        click(check, R.id.button_continue);
        assertNull(in(home, R.id.container));
    }

    @Test
    public void searchCoachShowsUntilClosed() throws IOException {
        // Unlike the other tests, this one has no signIn call. The postcode and one age range are
        // set first, so that the search tab coach is the prompt that applies.
        API.Creator.create(context).setPostcode(new PostCodeRequest("E8 1AA")).execute();
        setAges("12-23");

        Activity home = home();
        Fragment coach = in(home, R.id.container);
        assertTrue(coach instanceof SearchTabCoachFragment);
        click(coach, R.id.button_search_tab_coach_got_it);
        assertNull(in(home, R.id.container));

        // Reopening after the coach was closed checks that it stays closed across screens.
        home.finish();
        assertNull(in(home(), R.id.container));
    }
}
