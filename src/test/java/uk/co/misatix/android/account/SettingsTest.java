/*
 * Tests the account settings screens under Robolectric: postcode, distance unit, newsletter and
 * notifications, each reached from the Account tab or from a deep link. Each change is checked on
 * screen, in the local User from User.from, and on the server through serverUser. Guests get a
 * reduced set of rows.
 */
package uk.co.misatix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.components.auth.AuthFieldView;
import uk.co.misatix.android.fragments.navigation.DistanceFragment;
import uk.co.misatix.android.fragments.navigation.PostcodeFragment;
import uk.co.misatix.android.models.user.User;

/** The postcode, the distance unit, the newsletter and the notifications, from the Account tab and its links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        Account.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /**
     * Makes a blocking sync call through a new API client and returns the body, so assertions see
     * the server's copy of the user. An IOException propagates and fails the test.
     */
    private static User serverUser(HomeActivity home) throws IOException {
        return API.Creator.create(home).sync().execute().body();
    }

    @Test
    public void newPostcodeIsSavedAndLeadsToWhatsOn() throws IOException {
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.postcode_container);
        View screen = Account.shownOverHome(home).getView();
        ((AuthFieldView) screen.findViewById(R.id.postcode)).getEditText().setText("e8 3ab");

        AppHost.tap(screen.findViewById(R.id.done));

        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Postcode updated"), 15000));
        // The typed "e8 3ab" must be stored upper-cased as "E8 3AB", both locally and on the
        // server.
        assertEquals("E8 3AB", User.from(home).postcode);
        assertEquals("E8 3AB", serverUser(home).postcode);
        // After saving, the bottom navigation must be back on item 0.
        assertEquals(0, ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getCurrentItem());
    }

    @Test
    public void postcodeFromTheLinkOutsideTheAreaOrEmptyIsNotSaved() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        HomeActivity home = (HomeActivity) Account.openLink("activity://user/home-postcode/");
        PostcodeFragment screen = (PostcodeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        AuthFieldView postcode = screen.getView().findViewById(R.id.postcode);

        postcode.getEditText().setText("");
        AppHost.tap(screen.getView().findViewById(R.id.done));
        // An empty postcode must raise the "enter your postcode" dialog.
        assertTrue(AppHost.runUntil(() -> Account.dialogTexts().contains("Please enter your postcode."), 15000));

        postcode.getEditText().setText("ZZ1 1ZZ");
        AppHost.tap(screen.getView().findViewById(R.id.done));
        // A postcode outside the served area must raise the dialog whose title is
        // outsideHoopArea_title.
        assertTrue(AppHost.runUntil(() -> Account.dialogTexts().contains(home.getString(R.string.outsideHoopArea_title)), 15000));
        // Neither attempt changed the local postcode, which keeps the signed-in account's "N1
        // 1AA".
        assertEquals("N1 1AA", User.from(home).postcode);
    }

    @Test
    public void chosenDistanceUnitIsKeptAndShown() {
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.distance_container);
        View screen = Account.shownOverHome(home).getView();

        AppHost.tap(screen.findViewById(R.id.kilometers_checkbox));
        AppHost.run(1000);
        AppHost.tap(screen.findViewById(R.id.done));
        AppHost.run(300);

        // The choice is read back through User.getDistanceUnit. Once the distance screen has
        // closed, the Account tab must read "Kilometres".
        assertEquals(User.DistanceUnit.KILOMETRES, User.getDistanceUnit(home));
        assertTrue(AppHost.shows(home, "Distance unit updated"));
        assertNull(Account.shownOverHome(home));
        assertTrue(AppHost.describe(home), AppHost.shows(home, "Kilometres"));
    }

    @Test
    public void distanceLinkOpensTheDistanceUnitScreen() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        HomeActivity home = (HomeActivity) Account.openLink("activity://user/distance-unit/");

        // The link opens DistanceFragment straight into the home activity's container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DistanceFragment);
    }

    @Test
    public void newsletterAndNotificationSwitchesAreSaved() throws IOException {
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.textview_newsletter_permission);
        Switch newsletter = Account.shownOverHome(home).getView().findViewById(R.id.switch_account_newsletter);
        // The seeded account starts with the newsletter off and notifications on, so each tap
        // below flips a known value.
        assertFalse(newsletter.isChecked());
        AppHost.tap(newsletter);
        // Waits until the local User reflects the newsletter switch. The back press then closes
        // that screen before the notifications row is tapped.
        assertTrue(AppHost.runUntil(() -> User.from(home).newsletter, 15000));
        home.onBackPressed();

        Account.tap(home, R.id.textview_notifications_permission);
        Switch notifications = Account.shownOverHome(home).getView().findViewById(R.id.switch_account_notification);
        assertTrue(notifications.isChecked());
        AppHost.tap(notifications);
        assertTrue(AppHost.runUntil(() -> !User.from(home).notifications, 15000));

        // Both flips must have reached the server: newsletter on, notifications off.
        User saved = serverUser(home);
        assertTrue(saved.newsletter);
        assertFalse(saved.notifications);
    }

    @Test
    public void guestGetsOnlyTheNotificationSwitch() throws IOException {
        Account.guest();
        HomeActivity home = Account.accountTab();
        // A guest's newsletter row is GONE, not merely disabled. The notification switch still
        // works, and its change is saved on the server.
        assertEquals(View.GONE, home.findViewById(R.id.textview_newsletter_permission).getVisibility());

        Account.tap(home, R.id.textview_notifications_permission);
        Switch notifications = Account.shownOverHome(home).getView().findViewById(R.id.switch_account_notification);
        AppHost.tap(notifications);

        assertTrue(AppHost.runUntil(() -> !User.from(home).notifications, 15000));
        assertFalse(serverUser(home).notifications);
    }
}
