/*
 * Checks the app's HTTP session handling. A sign-in stores a session cookie that still
 * authenticates a sync after the API clients are dropped. UserAgentInterceptor sets a User-Agent
 * header, which a local JDK HttpServer records. Guests, who have only a postcode, get sign-up
 * prompts on saved activities and user details. guestHome builds such a guest through the API,
 * stores it, and opens home at a destination link.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.auth.AuthLoginActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.interceptors.UserAgentInterceptor;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.fragments.home.SignUpFragment;
import uk.co.misatix.android.models.user.User;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    @Test
    public void theSessionCookieIsKeptAndSentAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // The stored cookie must be the one named sessionid.
        assertTrue(User.getSessionCookie(context).startsWith("sessionid="));
        AppHost.dropClients(); // a restart: only what is stored stays
        // The new client can only send the stored cookie; a 200 with the seed email shows the
        // server recognised the session.
        retrofit2.Response<User> synced = API.Creator.create(context).sync().execute();
        assertEquals(200, synced.code());
        assertEquals(AppHost.SEED_EMAIL, synced.body().email);
    }

    @Test
    public void requestsCarryTheAppsUserAgent() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the handler lambda, which can only capture effectively final
        // locals, record the header.
        String[] seen = new String[1];
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestHeaders().getFirst("User-Agent");
            // Status 204 with length -1 means no body; closing the exchange lets the client call
            // return.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new UserAgentInterceptor()).build();
            // Closing the response releases the connection; the port is read back from the bound
            // address.
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/").build()).execute().close();
        } finally {
            // The server stops in finally even if the request throws, and stop(0) waits for
            // nothing.
            server.stop(0);
        }
        // The header value is the failure message; a request without the header leaves it null and
        // throws instead.
        assertTrue(seen[0], seen[0].startsWith("Hoop/"));
    }

    private static FragmentActivity guestHome(String destinationURL) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPostcode answers with a guest user, and saving it makes it the current user for the
        // screens.
        User guest = API.Creator.create(context).setPostcode(new PostCodeRequest("N1 1AA")).execute().body();
        guest.save(context);
        // The destinationURL extra sends home straight to the given link.
        Intent intent = HomeActivity.createIntent(context, false).putExtra("destinationURL", destinationURL);
        // setup runs the activity through create, start and resume; the run after it lets the link
        // take effect.
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        AppHost.run(1000);
        return home;
    }

    @Test
    public void aGuestGetsTheSignUpPromptsAndSignsInFromThem() throws Exception {
        FragmentActivity home = guestHome("activity://saved-events/");
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof SignUpFragment);
        AppHost.tap(shown.getView().findViewById(R.id.sign_in));
        // The sign-in button starts the login screen, read from the application's record of
        // started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthLoginActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity details = guestHome("activity://user/details/");
        // User details for a guest show the dialog with the sign_up_dialog tag instead of a
        // fragment.
        assertNotNull(details.getSupportFragmentManager().findFragmentByTag("sign_up_dialog"));
    }
}
