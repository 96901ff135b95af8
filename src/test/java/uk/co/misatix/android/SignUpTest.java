/*
 * Walks sign-up from the app's start: welcome screen, onboarding postcode step, children's ages
 * step, register screen and then home. It checks that the user, postcode, notifications and age
 * ranges are stored. Other tests cover rotation on the age step, a postcode outside the area, and
 * an email that already has an account being sent to sign-in. The helpers find views by their
 * text. touch sends raw down and up MotionEvents, since the age buttons take their choice from the
 * touch and not from a click.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /**
     * Taps by id and runs 800 so the screen can react.
     */
    private static void click(Activity activity, int id) {
        AppHost.tap(activity.findViewById(id));
        AppHost.run(800);
    }

    /** From the app's start, the welcome screen's "Sign up": the onboarding screen at its postcode step. */
    private static Activity onBoarding() {
        // No user is signed in during setup, so launch opens the welcome screen.
        Activity welcome = AppHost.launch(null);
        AppHost.tap(welcome.getWindow().getDecorView(), "Sign up");
        Activity onBoarding = AppHost.follow(welcome, 500);
        assertEquals(OnBoardingActivity.class, onBoarding.getClass());
        return onBoarding;
    }

    /** Types the postcode and taps OK; returns whether the age step ("Choose your children's ages") was reached. */
    private static boolean sendPostcode(Activity onBoarding, String postcode) {
        View root = onBoarding.getWindow().getDecorView();
        AppHost.find(root, EditText.class).setText(postcode);
        AppHost.tap(root, "OK");
        // Gives false rather than failing when the age step never shows, so a refused postcode can
        // be asserted.
        return AppHost.runUntil(() -> AppHost.shows(onBoarding, "Choose your children's ages"), 3000);
    }

    /** A finger's tap (down, up) on the shown text, sent to the screen: the age buttons take their choice from the touch. */
    private static void touch(View root, String text) {
        View shown = AppHost.findText(root, text);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        // The centre is the view's window position plus half its size; a view at (100, 200) that
        // is 80 by 40 gets x 140 and y 220, in the window coordinates the decor view dispatches
        // in.
        float x = at[0] + shown.getWidth() / 2f;
        float y = at[1] + shown.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time and the up comes 50 later, which makes one tap; meta
        // state 0 means no modifier keys.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.run(100);
    }

    @Test
    public void turningThePhoneKeepsTheStepAndTheGuest() {
        Activity onBoarding = onBoarding();
        assertTrue(sendPostcode(onBoarding, "N1 1AA"));
        Activity turned = AppHost.rotate(onBoarding);
        assertTrue(AppHost.shows(turned, "Choose your children's ages"));
        // After rotation the stored user is still the guest made from the postcode.
        assertTrue(User.from(turned).isGuest());
    }

    @Test
    public void signUpTakesPostcodeAgesAndAnAccountThenOpensHome() {
        Activity onBoarding = onBoarding();
        assertTrue(sendPostcode(onBoarding, "N1 1AA"));
        assertTrue(User.from(onBoarding).isGuest());
        View root = onBoarding.getWindow().getDecorView();
        AppHost.tap(root, "Choose your children's ages");
        // The two touched ages come back from the backend as the two range strings in the assert
        // below, in the same order.
        touch(root, "2");
        touch(root, "5");
        AppHost.tap(root, "Next");
        Activity register = AppHost.follow(onBoarding, 500);
        assertEquals(AuthRegisterActivity.class, register.getClass());

        ((AuthFieldView) register.findViewById(R.id.email_field)).setText("new@example.com");
        ((AuthFieldView) register.findViewById(R.id.password_field)).setText("secret12");
        // the screen's title says "Sign up" too: the tap goes to the button that says it
        AppHost.tap(AppHost.find(register.getWindow().getDecorView(), Button.class), "Sign up");
        // runUntil's result is not checked here; tapping Yes is what leads to home, and the user
        // then has notifications on.
        AppHost.runUntil(() -> AppHost.shows(register, "Yes"), 3000);
        AppHost.tap(register.getWindow().getDecorView(), "Yes");
        Activity home = AppHost.follow(register, 1000);

        assertEquals(HomeActivity.class, home.getClass());
        User user = User.from(home);
        assertEquals("new@example.com", user.email);
        assertEquals("N1 1AA", user.postcode);
        assertTrue(user.notifications);
        assertEquals("[\"24-35\",\"60-71\"]", AppHost.backendUser("new@example.com").get("ageRanges").toString());
    }

    @Test
    public void aPostcodeOutsideTheAreaIsToldAndAGoodOneGoesOn() {
        Activity onBoarding = onBoarding();
        // The postcode is refused, so the age step never shows and the dialog explains why.
        assertFalse(sendPostcode(onBoarding, "ZZ9 9ZZ"));
        assertTrue(AppHost.dialogText(), AppHost.dialogText().contains("Outside our area"));
        // The OK tap goes to the dialog's own window to dismiss it before the next postcode is
        // typed.
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertTrue(sendPostcode(onBoarding, "SW4 7AA"));
        // The accepted postcode is stored on the guest user.
        assertEquals("SW4 7AA", User.from(onBoarding).postcode);
    }

    @Test
    public void anEmailWithAnAccountGoesToSignIn() {
        Activity register = Robolectric.buildActivity(AuthRegisterActivity.class,
                AuthRegisterActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((AuthFieldView) register.findViewById(R.id.email_field)).setText(AppHost.SEED_EMAIL);
        ((AuthFieldView) register.findViewById(R.id.password_field)).setText("secret12");
        // The email already has an account, so done leads to the login screen with that email
        // filled in.
        click(register, R.id.done_button);
        Activity login = AppHost.follow(register, 500);
        assertEquals(AuthLoginActivity.class, login.getClass());
        assertEquals(AppHost.SEED_EMAIL, ((AuthFieldView) login.findViewById(R.id.email_field)).getText());
    }
}
