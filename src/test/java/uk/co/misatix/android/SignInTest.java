/*
 * Covers the sign-in side of authentication: the welcome screen's links, email sign-in that
 * succeeds or is refused, the password reset request, and Facebook or Google sign-ins that do not
 * finish. startedFrom taps a view and opens the intent it started. signInScreen builds a fresh
 * login screen, fills both fields, taps done and waits for the server. Checks then read the dialog
 * text or the stored user.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.activities.auth.AuthLoginActivity;
import uk.co.misatix.android.activities.auth.AuthResetPasswordActivity;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;
import uk.co.misatix.android.components.auth.AuthFieldView;
import uk.co.misatix.android.models.user.User;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /**
     * getNextStartedActivity takes the oldest recorded intent off the list, so each call consumes
     * the start caused by its own tap; a tap that starts nothing gives null.
     */
    private static Activity startedFrom(Activity activity, int id) {
        AppHost.tap(activity.findViewById(id));
        AppHost.run(200);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppHost.open(next);
    }

    @Test
    public void welcomeScreenOpensSignInSignUpAndTheLegalPages() {
        Activity welcome = Robolectric.buildActivity(AuthActivity.class,
                AuthActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(AuthLoginActivity.class, startedFrom(welcome, R.id.sign_in).getClass());
        assertEquals(OnBoardingActivity.class, startedFrom(welcome, R.id.onboarding_button).getClass());
        ((AuthActivity) welcome).onTermsClick();
        assertEquals(WebActivity.class, AppHost.open(shadowOf(welcome).getNextStartedActivity()).getClass());
        ((AuthActivity) welcome).onPrivacyClick();
        assertEquals(WebActivity.class, AppHost.open(shadowOf(welcome).getNextStartedActivity()).getClass());
    }

    private static Activity signInScreen(String email, String password) {
        Activity login = Robolectric.buildActivity(AuthLoginActivity.class,
                AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((AuthFieldView) login.findViewById(R.id.email_field)).setText(email);
        ((AuthFieldView) login.findViewById(R.id.password_field)).setText(password);
        AppHost.tap(login.findViewById(R.id.done_button));
        AppHost.run(1500);
        return login;
    }

    @Test
    public void signInWithEmailOpensTheAppAndKeepsTheUser() {
        // Each call builds a new login screen, so earlier attempts leave no state in the form.
        Activity login = signInScreen(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity next = AppHost.follow(login, 1000);
        assertEquals(uk.co.misatix.android.activities.HomeActivity.class, next.getClass());
        // User.from reads the stored user, so the signed-in email must have been kept.
        assertEquals(AppHost.SEED_EMAIL, User.from(login).email);
    }

    @Test
    public void signInChecksTheFieldsAndShowsARefusal() {
        // The empty email is refused first; the expected text comes from the app's string
        // resources.
        signInScreen("", "x");
        assertTrue(AppHost.dialogText().contains(RuntimeEnvironment.getApplication().getString(R.string.error_auth_enter_email)));
        signInScreen(AppHost.SEED_EMAIL, "");
        assertTrue(AppHost.dialogText().contains(RuntimeEnvironment.getApplication().getString(R.string.error_auth_enter_password)));
        Activity login = signInScreen(AppHost.SEED_EMAIL, "wrong");
        // A wrong password gets the server's refusal, and User.from giving null shows no user was
        // stored.
        assertTrue(AppHost.dialogText(), AppHost.dialogText().contains("don't match an account"));
        assertEquals(null, User.from(login));
    }

    @Test
    public void resetPasswordSendsTheEmail() {
        // The screen opens with the email already filled in, so tapping done sends the reset at
        // once.
        Activity reset = Robolectric.buildActivity(AuthResetPasswordActivity.class,
                AuthResetPasswordActivity.createIntent(RuntimeEnvironment.getApplication(), AppHost.SEED_EMAIL)).setup().get();
        AppHost.tap(reset.findViewById(R.id.done_button));
        AppHost.run(1500);
        assertTrue(AppHost.dialogText(), AppHost.dialogText().contains("Check your email"));
    }

    @Test
    public void facebookAndGoogleSignInsThatDoNotCompleteLeaveTheFormUsable() {
        Activity login = Robolectric.buildActivity(AuthLoginActivity.class,
                AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The Facebook sign-in does not finish here; done staying enabled shows the form was not
        // left locked.
        AppHost.tap(login.getWindow().getDecorView(), "Continue with Facebook");
        AppHost.run(500);
        assertTrue(login.findViewById(R.id.done_button).isEnabled());

        AppHost.tap(login.getWindow().getDecorView(), "Continue with Google");
        // Google sign-in starts an activity for its result; returning RESULT_CANCELED with no data
        // acts as the user backing out.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        AppHost.run(300);
        assertEquals(null, User.from(login));
        // follow gives back the login screen itself, so no other screen was opened and no user was
        // stored.
        assertEquals(login, AppHost.follow(login, 300));
    }
}
