/*
 * Drives the profile details screen under Robolectric: names edited from the Account tab, a
 * password changed from a deep link, blank names refused, and a guest following that link. Each
 * test runs between Account.before and AppHost.after. The assertions compare three places: the
 * text on screen, the local User from User.from, and the backend's copy.
 */
package uk.co.misatix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.requests.LoginRequest;
import uk.co.misatix.android.components.auth.AuthFieldView;
import uk.co.misatix.android.fragments.navigation.ProfileDetailsFragment;
import uk.co.misatix.android.models.user.User;

@RunWith(RobolectricTestRunner.class)
public class ProfileDetailsTest {

    @Before
    public void setUp() {
        Account.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /**
     * Looks up the AuthFieldView with the given id inside the screen and sets the text of its
     * inner EditText, as if the user had typed it.
     */
    private static void type(View screen, int field, String text) {
        ((AuthFieldView) screen.findViewById(field)).getEditText().setText(text);
    }

    @Test
    public void editedNameIsSavedAndShownOnTheAccountTab() {
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.details_container);
        View details = Account.shownOverHome(home).getView();
        assertTrue(details.isShown());
        type(details, R.id.first_name_field, "Jamie");
        type(details, R.id.last_name_field, "rivers");
        // As long as a person takes to type: the bottom bar ignores a reselection within a second.
        AppHost.run(1000);

        AppHost.tap(details.findViewById(R.id.done));
        // Runs the app for up to 15000 ms until home shows the confirmation; the result is
        // asserted, so a timeout fails the test.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Profile updated"), 15000));

        // The new name must be in the local User. The details screen must no longer be shown over
        // home. The Account tab must show "J. Rivers", so the lower-case "rivers" typed above is
        // expected to appear capitalised; AppHost.describe gives the failure message.
        assertEquals("Jamie", User.from(home).firstName);
        assertEquals(null, Account.shownOverHome(home));
        assertTrue(AppHost.describe(home), AppHost.shows(home, "J. Rivers"));
    }

    @Test
    public void passwordChangeFromTheLinkNeedsTheCurrentPassword() throws IOException {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        HomeActivity home = (HomeActivity) Account.openLink("activity://user/details/");
        ProfileDetailsFragment screen = (ProfileDetailsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        View details = screen.getView();

        type(details, R.id.current_password_field, "wrong-one");
        type(details, R.id.new_password_field, "newsecret");
        AppHost.tap(details.findViewById(R.id.done));
        // The first attempt uses a wrong current password, so tapping done must raise a dialog
        // with this message.
        assertTrue(AppHost.runUntil(() -> Account.dialogTexts().contains("Your current password is not right."), 15000));

        type(details, R.id.current_password_field, AppHost.SEED_PASSWORD);
        AppHost.tap(details.findViewById(R.id.done));

        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Password updated"), 15000));
        // Confirms the change reached the backend: a fresh login with the new password must return
        // a non-null body.
        assertNotNull(API.Creator.create(home).login(new LoginRequest(AppHost.SEED_EMAIL, "newsecret")).execute().body());
    }

    @Test
    public void emptyNamesAreFlaggedAndRefused() {
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.details_container);
        View details = Account.shownOverHome(home).getView();
        // A single space must count as an empty first name, just like the truly empty last name.
        type(details, R.id.first_name_field, " ");
        type(details, R.id.last_name_field, "");

        AppHost.tap(details.findViewById(R.id.done));
        AppHost.run(300);

        // Both toasts are checked, so each empty field is reported, not only the first one.
        assertTrue(ShadowToast.showedToast(home.getString(R.string.error_auth_enter_first_name)));
        assertTrue(ShadowToast.showedToast(home.getString(R.string.error_auth_enter_last_name)));
        // the screen sends nothing, so the server never has to refuse them
        assertFalse(AppHost.runUntil(() -> Account.dialogTexts().contains("Please enter your first name."), 3000));
        // Both the backend and the local User still hold the seeded first name, so nothing was
        // saved on either side.
        assertEquals("Alex", AppHost.backendUser(AppHost.SEED_EMAIL).get("firstName").getAsString());
        assertEquals("Alex", User.from(home).firstName);
    }

    @Test
    public void guestFollowingTheDetailsLinkIsAskedToSignUp() {
        Account.guest();
        Activity home = Account.openLink("activity://user/details/");
        AppHost.run(300);

        // For a guest, the link must leave a fragment tagged sign_up_dialog on the home activity
        // after 300 ms.
        assertNotNull(((HomeActivity) home).getSupportFragmentManager().findFragmentByTag("sign_up_dialog"));
    }
}
