/*
 * Robolectric tests of the home feed: the kinds of card it shows and where tapping them leads, the
 * card shown while the backend can't be reached and its recovery, and the app's start for a guest.
 * setUp only resets AppHost, so each test picks its own user with signIn or guest before opening
 * home. loaded treats the feed as ready once its adapter holds more than two items.
 */
package uk.co.misatix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.lists.RecipeActivity;

/** The home feed of a signed-in user: its cards, a tapped card, "see all", the error card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class HomeFeedTest {

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static Activity openHome() {
        return AppHost.open(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
    }

    private static boolean loaded(Activity home) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The null checks cover the time before the view and its adapter exist; a feed of 0, 1 or
        // 2 items still counts as loading.
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
    }

    @Test
    public void feedShowsEachKindOfCardAndOpensTappedOnes() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity home = openHome();
        assertTrue(AppHost.runUntil(() -> loaded(home), 10000));
        // The short run lets work posted while the cards bind finish before their texts are looked
        // for.
        AppHost.run(300);
        // date boxes, carousels of activities and of collections, a list, a grid of organisers, the share card
        for (String text : new String[] {"Today", "Tomorrow", "Rainy day ideas", "Teddy Bears' Picnic Concert",
                "Explore collections", "Free this fortnight", "Nature Trail Morning", "Organisers we love",
                "Little Notes Music", "Spread the word"}) {
            // The text is the assertion's message, so a failure names the card text that was
            // missing.
            assertTrue(text, AppHost.shows(home, text));
        }
        View root = home.getWindow().getDecorView();

        // the share card shares the app's own words
        AppHost.tap(root, "Refer friend");
        // The share button lives in the dialog the Refer friend tap opened, which Robolectric
        // records as the latest dialog.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_referfriend_share));
        assertEquals("Find and book brilliant things to do with your kids on Hoop",
                AppHost.nextStarted().getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(AppHost.clickText(root, "Teddy Bears' Picnic Concert"));
        // The event screen is not opened; only the activity named by the started intent is
        // checked.
        Intent event = AppHost.nextStarted();
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());

        // "See all" of the first collection opens its route: the collection's own list
        assertTrue(AppHost.clickText(root, "See all"));
        Intent seeAll = AppHost.nextStarted();
        assertEquals(RecipeActivity.class.getName(), seeAll.getComponent().getClassName());
        Activity collection = AppHost.open(seeAll);
        assertTrue(AppHost.runUntil(() -> AppHost.shows(collection, "Teddy Bears' Picnic Concert"), 10000));
        assertEquals("Rainy day ideas", collection.getTitle().toString());
    }

    @Test
    public void connectionErrorCardRetriesUntilTheFeedLoads() throws Exception {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // A server that drops every connection stands where the backend was, then the backend returns.
        AppHost.stopBackend();
        // Bound on the backend's port at the loopback address, this socket accepts each connection
        // and closes it at once, so requests fail as dropped connections; 50 is the backlog of
        // waiting connections.
        ServerSocket dropping = new ServerSocket(AppHost.PORT, 50, InetAddress.getByName("127.0.0.1"));
        Thread dropper = new Thread(() -> {
            try {
                while (true) {
                    // accept blocks until a client connects; closing the socket from the test
                    // makes it throw, which ends the loop.
                    dropping.accept().close();
                }
            } catch (IOException closed) {
                // the test took the port back
            }
        });
        dropper.start();
        Activity home = openHome();
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "No connection"), 10000));

        dropping.close();
        // Closing the socket frees the port and ends the dropper; join waits for that before the
        // backend binds the same port again.
        dropper.join();
        AppHost.startBackend();
        // The limit is longer than elsewhere because the feed must notice the backend is back and
        // load again.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Rainy day ideas"), 15000));
        assertFalse(AppHost.shows(home, "No connection"));
    }

    @Test
    public void theStartOpensTheFeedForAGuest() {
        AppHost.guest("N1 1AA");
        // launch with null starts the app's entry screen, which for a guest with a postcode is
        // expected to be home.
        Activity screen = AppHost.launch(null);
        assertEquals(HomeActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> loaded(screen), 10000));
        assertTrue(AppHost.shows(screen, "Rainy day ideas"));
    }
}
