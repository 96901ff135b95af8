package uk.co.misatix.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.HomeActivity;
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
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /** The home screen with its feed scrolled, so that the cards shown are viewed. */
    private Activity homeScrolled() {
        Activity home = AppHost.open(HomeActivity.createIntent(app, true));
        AppHost.run(1000);
        scroll(home);
        return home;
    }

    private static void scroll(Activity home) {
        ((RecyclerView) home.findViewById(R.id.recycler_view)).smoothScrollBy(0, 100);
        AppHost.run(1000);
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
        homeScrolled();
        assertTrue(AppHost.runUntil(() -> sent("viewedEntities", "\"screen\":\"What's On_Rainy day ideas\"") > 0, 15000));
        assertTrue(sent("viewedEntities", "\"entityID\":\"40000000-0000-4000-8000-000000000001\"") > 0);
        assertTrue(sent("analytics", "\"screenName\":\"What's On\"") > 0);
    }

    @Test
    public void whatFailsToSendIsKeptAndSentAgain() {
        Activity home = AppHost.open(HomeActivity.createIntent(app, true));
        AppHost.run(1000);
        AppHost.stopBackend();
        scroll(home);
        home.findViewById(R.id.ages_container).performClick();

        DataBaseManager kept = new DataBaseManager(app);
        String[] failed = new String[1];
        assertTrue(AppHost.runUntil(() -> {
            for (AnalyticsEvent event : kept.getItems(AnalyticsEvent.class)) {
                if ("Age Selector".equals(event.action)) {
                    failed[0] = event.id.toString();
                }
            }
            return failed[0] != null && !kept.getItems(ViewedEntity.class).isEmpty();
        }, 15000));

        AppHost.startBackend();
        // The next batch (events from a new home screen) carries the kept ones too.
        homeScrolled();
        String view = "\"entityID\":\"40000000-0000-4000-8000-000000000001\"";
        assertTrue(AppHost.runUntil(() -> sent("analytics", failed[0]) > 0 && sent("viewedEntities", view) >= 2, 15000));
        List<ViewedEntity> left = kept.getItems(ViewedEntity.class);
        assertTrue(left.toString(), left.isEmpty());
    }
}
