/*
 * Checks that the push token reaches the backend's user record by two paths: opening HomeActivity,
 * and the INSTANCE_ID_EVENT service calling onTokenRefresh. issue() writes the token into the
 * private token field of the FirebaseInstanceId instance by reflection. sentToken() runs the app,
 * then reads pushToken from AppHost's backend record for the seed user. tearDown resets the token
 * to null before AppHost.after, so the next test starts without one.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.models.user.User;

/** The device's push token goes to user/set-token/: from the home screen and when Firebase refreshes it. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        // Reset first, so a token issued here does not carry into the next test.
        issue(null);
        AppHost.after();
    }

    /** Firebase issues a token to the device (the instance id stand-in issues none by itself). */
    private static void issue(String token) {
        try {
            Field field = FirebaseInstanceId.class.getDeclaredField("token");
            field.setAccessible(true);
            field.set(FirebaseInstanceId.getInstance(), token);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible token field fails the test at once, wrapped as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Firebase tells the service declared for INSTANCE_ID_EVENT that the token was refreshed. */
    private void refresh() throws ClassNotFoundException {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        // The service is created but not started; onTokenRefresh is then called directly, as
        // Firebase would.
        Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), event).create().get();
        ((FirebaseInstanceIdService) service).onTokenRefresh();
        AppHost.run(300);
    }

    private static String sentToken() {
        AppHost.run(300);
        // Returns null when the record has no pushToken, instead of failing on get.
        return AppHost.backendUser(AppHost.SEED_EMAIL).has("pushToken")
                ? AppHost.backendUser(AppHost.SEED_EMAIL).get("pushToken").getAsString() : null;
    }

    @Test
    public void homeScreenAndTokenRefreshSendTheToken() throws ClassNotFoundException {
        issue("token-1");
        AppHost.open(HomeActivity.createIntent(app, true));
        assertEquals("token-1", sentToken());

        issue("token-2");
        refresh();
        assertEquals("token-2", sentToken());
    }

    @Test
    public void refreshSendsNothingWithoutATokenOrASession() throws ClassNotFoundException {
        // No token has been issued, so a refresh leaves the record without pushToken.
        refresh();
        assertFalse(AppHost.backendUser(AppHost.SEED_EMAIL).has("pushToken"));

        issue("token-3");
        // The token exists now, but the session cookie is cleared, so a refresh still sends
        // nothing.
        User.setSessionCookie(app, null);
        refresh();
        assertFalse(AppHost.backendUser(AppHost.SEED_EMAIL).has("pushToken"));
    }
}
