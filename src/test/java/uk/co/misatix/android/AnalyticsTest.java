package uk.co.misatix.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.fragments.home.HomeFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.analytics.ViewedEntity;
import uk.co.misatix.android.models.database.managers.DataBaseManager;

/**
 * Analytics events and viewed entities, queued as the app is used and sent in batches by Track's
 * timer (every 10 s, while there is an event to send).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // The home feed reports each card once per process; each test here is a fresh start.
        Field seen = HomeFragment.class.getDeclaredField("viewedEventIDs");
        seen.setAccessible(true);
        ((List<?>) seen.get(null)).clear();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /** Scrolls the home feed down: the cards it brings into view are viewed once it settles. */
    private static void scroll(Activity home, int by) {
        ((RecyclerView) home.findViewById(R.id.recycler_view)).smoothScrollBy(0, by);
        AppHost.run(1000);
    }

    /** A tap that is tracked (the ages selector); a batch goes only while there is an event to send. */
    private static void tapAges(Activity home) {
        AppHost.tap(home.findViewById(R.id.ages_selector));
        AppHost.run(100);
    }

    private static int sent(String kind, String text) {
        int n = 0;
        for (JsonElement e : AppHost.kept(kind)) {
            n += e.toString().contains(text) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeScreenEventsAndViewsAreSentInBatches() {
        Activity home = AppHost.open(HomeActivity.createIntent(app, true));
        AppHost.run(1000);
        scroll(home, 300);
        tapAges(home);
        assertTrue(AppHost.runUntil(() -> sent("analytics", "\"action\":\"Age Selector\"") > 0
                && sent("viewedEntities", "\"screen\":\"What's On_Rainy day ideas\"") > 0, 15000));
        assertTrue(sent("viewedEntities", "\"entityID\":\"40000000-0000-4000-8000-000000000001\"") > 0);
        assertTrue(sent("analytics", "\"screenName\":\"What's On\"") > 0);
    }

    @Test
    public void whatFailsToSendIsKeptAndSentAgain() {
        Activity home = AppHost.open(HomeActivity.createIntent(app, true));
        AppHost.run(1000);
        AppHost.stopBackend();
        scroll(home, 100);
        tapAges(home);

        DataBaseManager kept = new DataBaseManager(app);
        String[] failed = new String[2];
        assertTrue(AppHost.runUntil(() -> {
            for (AnalyticsEvent event : kept.getItems(AnalyticsEvent.class)) {
                if ("Age Selector".equals(event.action)) {
                    failed[0] = event.id.toString();
                }
            }
            for (ViewedEntity view : kept.getItems(ViewedEntity.class)) {
                failed[1] = view.getEntityID().toString();
            }
            return failed[0] != null && failed[1] != null;
        }, 15000));
        for (AnalyticsEvent event : kept.getItems(AnalyticsEvent.class)) {
            assertNotNull(event.appBuild);
        }

        AppHost.startBackend();
        // The next batch (the cards further down, another tap) carries the kept ones too.
        scroll(home, 600);
        tapAges(home);
        String keptView = "\"entityID\":\"" + failed[1] + "\"";
        assertTrue(AppHost.runUntil(() -> sent("analytics", failed[0]) > 0 && sent("viewedEntities", keptView) > 0, 15000));
        assertTrue(AppHost.runUntil(() -> kept.getItems(ViewedEntity.class).isEmpty(), 1000));
    }
}
