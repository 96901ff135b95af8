/*
 * Tests of the Account tab's access actions: deleting the account, signing out, and a guest's
 * sign-up. Each test reaches the tab through the Account helpers, taps its rows, and checks two
 * things: whether the stored user (User.from) is cleared, and the next screen Robolectric recorded
 * as started. A stopped backend stands in for a failed deletion.
 */
package uk.co.misatix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.activities.auth.AuthRegisterActivity;
import uk.co.misatix.android.models.user.User;

/** Deleting the account, signing out, and a guest's sign-up, from the Account tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountAccessTest {

    @Before
    public void setUp() {
        Account.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static Intent nextScreen() {
        // Takes the next intent recorded as started from the application, or null when none was,
        // and removes it from the record.
        return shadowOf(Account.app()).getNextStartedActivity();
    }

    @Test
    public void deletedAccountLeavesForTheWelcomeScreen() {
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.delete_account_view);

        AppHost.tap(Account.shownOverHome(home).getView().findViewById(R.id.button_delete));
        // Deletion needs a server reply, so the test waits up to 15 s for the stored user to be
        // cleared.
        assertTrue(AppHost.runUntil(() -> User.from(home) == null, 15000));

        assertEquals(AuthActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void deletionThatIsCancelledOrFailsKeepsTheAccount() {
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.delete_account_view);
        AppHost.tap(Account.shownOverHome(home).getView().findViewById(R.id.button_cancel));
        AppHost.run(600);
        // Cancel removes the delete screen from over home, or leaves it no longer added.
        assertTrue(Account.shownOverHome(home) == null || !Account.shownOverHome(home).isAdded());

        Account.tap(home, R.id.delete_account_view);
        // Stopping the backend before confirming makes the delete request fail.
        AppHost.stopBackend();
        AppHost.tap(Account.shownOverHome(home).getView().findViewById(R.id.button_delete));

        assertTrue(AppHost.runUntil(() -> Account.dialogTexts().contains("There was a problem deleting your account"), 15000));
        assertNotNull(User.from(home));
        // After the failed deletion an error dialog shows, the user is kept and no screen is
        // started.
        assertNull(nextScreen());
    }

    @Test
    public void signOutClearsTheUserAndOpensTheWelcomeScreen() {
        HomeActivity home = Account.seedUserAccountTab();
        assertTrue(AppHost.shows(home, "Sign out"));

        // Sign out needs no server reply: after the tap's 600 ms the user is already cleared.
        Account.tap(home, R.id.access_view);

        assertNull(User.from(home));
        assertEquals(AuthActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void guestSignsUpFromTheProfile() {
        Account.guest();
        HomeActivity home = Account.accountTab();
        assertTrue(AppHost.shows(home, "Guest"));
        assertEquals(View.GONE, home.findViewById(R.id.delete_account_view).getVisibility());
        // A guest's tab hides both the delete-account row and the payment methods.
        assertEquals(View.GONE, home.findViewById(R.id.payment_methods_container).getVisibility());

        Account.tap(home, R.id.access_view);
        // For a guest the access row opens a sign-up dialog fragment tagged "dialog" instead of
        // signing out.
        DialogFragment signUp = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        AppHost.tap(signUp.getDialog().findViewById(R.id.sign_up));
        AppHost.run(300);

        assertEquals(AuthRegisterActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
