package uk.co.misatix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.models.database.QueueItem;
import uk.co.misatix.android.models.database.managers.DataBaseManager;

/** A save or unsave that fails is queued by the EventDispatcher and sent again once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class SaveQueueTest {

    /** The seed user's saved activity: Half-Term Rocket Lab. */
    private static final String ROCKET_LAB = "40000000-0000-4000-8000-000000000003";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo wifi = connectivity.getActiveNetworkInfo();

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        AppHost.after();
    }

    private static boolean saved(String id) {
        JsonArray saved = AppHost.backendUser(AppHost.SEED_EMAIL).getAsJsonArray("saved");
        return saved.toString().contains(id);
    }

    @Test
    public void failedUnsaveIsSentAgainWhenTheNetworkIsBack() {
        // The Saved tab (tabs take a tap a second after the last).
        Activity home = AppHost.open(HomeActivity.createIntent(app, false));
        AppHost.run(1100);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        AppHost.run(1500);
        AppHost.stopBackend();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        AppHost.tap(home.findViewById(R.id.imageview_activity_card_save));

        DataBaseManager queue = new DataBaseManager(app);
        assertTrue(AppHost.runUntil(() -> !queue.getItems(QueueItem.class).isEmpty(), 5000));

        // The server is reachable again (a fresh stand-in: the user signs in to it), the device
        // is not online yet: the queue waits.
        AppHost.startBackend();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        AppHost.run(3500);
        assertTrue(saved(ROCKET_LAB));

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertTrue(AppHost.runUntil(() -> !saved(ROCKET_LAB), 8000));
        assertTrue(AppHost.runUntil(() -> queue.getItems(QueueItem.class).isEmpty(), 2000));
    }
}
