package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.auth.AuthLoginActivity;
import uk.co.misatix.android.activities.auth.AuthRegisterActivity;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.components.auth.AuthFieldView;
import uk.co.misatix.android.models.user.User;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.run(800);
    }

    /** Postcode, then ages, through the onboarding screens; returns the screen that follows. */
    private static Activity onBoard(String postcode) {
        Activity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        AppHost.run(300);
        ((EditText) onBoarding.findViewById(R.id.edittext_onboarding_postcode)).setText(postcode);
        click(onBoarding, R.id.button_onboarding_postcode);
        AppHost.runUntil(() -> onBoarding.findViewById(R.id.button_onboarding_age_info) != null
                || onBoarding.getIntent().hasExtra("EXTRA_POSTCODE_OUTSIDE_AREA"), 5000);
        return onBoarding;
    }

    @Test
    public void signUpTakesPostcodeAgesAndAnAccountThenOpensHome() {
        Activity onBoarding = onBoard("N1 1AA");
        assertTrue(User.from(onBoarding).isGuest());
        click(onBoarding, R.id.button_onboarding_age_info);
        click(onBoarding, R.id.ageselector_2);
        click(onBoarding, R.id.button_onboarding_age);
        Activity register = AppHost.follow(onBoarding, 500);
        assertEquals(AuthRegisterActivity.class, register.getClass());

        ((AuthFieldView) register.findViewById(R.id.email_field)).setText("new@example.com");
        ((AuthFieldView) register.findViewById(R.id.password_field)).setText("secret12");
        click(register, R.id.done_button);
        AppHost.runUntil(() -> register.findViewById(R.id.button_notification_yes) != null, 3000);
        click(register, R.id.button_notification_yes);
        Activity home = AppHost.follow(register, 1000);

        assertEquals(HomeActivity.class, home.getClass());
        User user = User.from(home);
        assertEquals("new@example.com", user.email);
        assertEquals("N1 1AA", user.postcode);
        assertTrue(user.notifications);
    }

    @Test
    public void aPostcodeOutsideTheAreaStopsOnboarding() {
        Activity onBoarding = onBoard("ZZ9 9ZZ");
        assertTrue(onBoarding.getIntent().hasExtra("EXTRA_POSTCODE_OUTSIDE_AREA"));
        assertEquals(null, onBoarding.findViewById(R.id.button_onboarding_age_info));
    }

    @Test
    public void anEmailWithAnAccountGoesToSignIn() {
        Activity register = Robolectric.buildActivity(AuthRegisterActivity.class,
                AuthRegisterActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((AuthFieldView) register.findViewById(R.id.email_field)).setText(AppHost.SEED_EMAIL);
        ((AuthFieldView) register.findViewById(R.id.password_field)).setText("secret12");
        click(register, R.id.done_button);
        Activity login = AppHost.follow(register, 500);
        assertEquals(AuthLoginActivity.class, login.getClass());
        assertEquals(AppHost.SEED_EMAIL, ((AuthFieldView) login.findViewById(R.id.email_field)).getText());
    }
}
