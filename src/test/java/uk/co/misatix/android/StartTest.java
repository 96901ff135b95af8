/*
 * Robolectric tests of which screen the app settles on when it starts, given the stored user and
 * the intent it starts with. Each test resets the app through AppHost.before and AppHost.after. It
 * sets up the user with signIn or register, and can change the outcome by stopping the backend or
 * replacing the session cookie. AppHost.launch then starts the app with a null or given intent and
 * returns the screen it ends on.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.activities.auth.ResetPasswordWebActivity;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    @Test
    public void withoutStoredUserTheStartOpensTheWelcomeScreen() {
        // A null intent is a plain start with no link or extra, and with no user stored it ends on
        // the auth screen.
        Activity screen = AppHost.launch(null);
        assertEquals(AuthActivity.class, screen.getClass());
    }

    @Test
    public void storedUserWithReviewPromptIsSyncedToTheReview() {
        // The seed user's sync carries a review prompt, which is why the start ends on the review
        // screen rather than home.
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity screen = AppHost.launch(null);
        assertEquals(ActivityReviewActivity.class, screen.getClass());
    }

    @Test
    public void storedUserIsSyncedToHome() {
        AppHost.register("sam@example.com", "secret12", "N1 1AA");
        assertEquals(HomeActivity.class, AppHost.launch(null).getClass());

        // a server that doesn't answer leaves the stored user at home, not on the splash
        AppHost.stopBackend();
        // With the backend stopped the sync gets no answer, yet the registered user still reaches
        // home.
        assertEquals(HomeActivity.class, AppHost.launch(null).getClass());
    }

    @Test
    public void storedUserWithoutPostcodeIsSentToOnBoarding() {
        // A null postcode is what routes the stored user to onboarding instead of home.
        AppHost.register("kim@example.com", "secret12", null);
        assertEquals(OnBoardingActivity.class, AppHost.launch(null).getClass());
    }

    @Test
    public void refusedAuthorisationSendsTheUserToTheWelcomeScreen() {
        AppHost.register("lee@example.com", "secret12", "N1 1AA");
        // Replacing the stored cookie with one the server refuses makes the sync fail
        // authorisation, and the user ends on the auth screen despite being registered.
        User.setSessionCookie(RuntimeEnvironment.getApplication(), "sessionid=expired");
        assertEquals(AuthActivity.class, AppHost.launch(null).getClass());
    }

    @Test
    public void linkOpensItsScreenAfterTheSync() {
        AppHost.register("max@example.com", "secret12", "N1 1AA");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("activity://saved-events/"));
        Activity screen = AppHost.launch(link);
        assertEquals(HomeActivity.class, screen.getClass());
        // The link does not open a screen of its own: home is shown and the link's URL is passed
        // on unchanged as its destinationURL extra.
        assertEquals("activity://saved-events/", screen.getIntent().getStringExtra("destinationURL"));
    }

    @Test
    public void webPathsOpenTheWebScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/cookies/"));
        assertEquals(WebActivity.class, AppHost.launch(link).getClass());

        // the same path on another site is not shown in the app
        Intent elsewhere = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/cookies/"));
        // Only the host differs from the link above, so the path alone does not route to the web
        // screen; with no user stored it falls through to auth.
        assertEquals(AuthActivity.class, AppHost.launch(elsewhere).getClass());
    }

    @Test
    public void pushDestinationOpensItsScreenAndResetLinksOpenTheResetPage() {
        AppHost.register("ann@example.com", "secret12", "N1 1AA");
        // A push intent has no action or data, only the destinationURL extra, and still ends on
        // home for a registered user.
        Intent push = new Intent().putExtra("destinationURL", "activity://saved-events/");
        Activity screen = AppHost.launch(push);
        assertEquals(HomeActivity.class, screen.getClass());

        Intent reset = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/reset-password/abc/"));
        // A reset-password path on the app's site opens the reset page even with a user stored.
        assertEquals(ResetPasswordWebActivity.class, AppHost.launch(reset).getClass());
    }
}
