/*
 * Robolectric tests of saving activities: a signed-in user saves from the feed, removes one in the
 * Saved tab, restores it with Undo and then empties the tab, while a guest is prompted to sign up
 * instead. openHome sets the home field that tab and bookmark read, so it must run first in each
 * test. savedOnServer asks the server directly through the app's own API client and turns the
 * saved cards into JSON text, so tests can check whether a name is there.
 */
package uk.co.misatix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.responses.SavedEventResponse;
import uk.co.misatix.android.components.lists.ActivityCardView;
import uk.co.misatix.android.fragments.SignUpDialogFragment;
import uk.co.misatix.android.fragments.home.SavedTabFragment;
import uk.co.misatix.android.fragments.home.SignUpFragment;

/** Saving and unsaving activities (user/saved/) and the Saved tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class SavedTest {

    /**
     * Set by openHome; the helpers below read it and fail if it is still null.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private void openHome() {
        home = (HomeActivity) AppHost.open(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        // The wait's result is not asserted; the fixed run after it lets the feed settle whether
        // or not the name appeared in time.
        AppHost.runUntil(() -> AppHost.shows(home, "Rainy day ideas"), 10000);
        AppHost.run(1100);
    }

    private void tab(String title) {
        assertTrue(AppHost.clickText(home.findViewById(R.id.bottom_navigation), title));
        AppHost.run(300);
    }

    /** The bookmark of the activity card that shows the name. */
    private View bookmark(String name) {
        View view = AppHost.viewWithText(home.getWindow().getDecorView(), name);
        // Climbs from the text view to the enclosing card; a name outside any ActivityCardView
        // climbs past the root and fails on the cast or a null view.
        while (!(view instanceof ActivityCardView)) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.imageview_activity_card_save);
    }

    /** The names of the activities the server has saved for the signed-in user. */
    private static String savedOnServer() throws IOException {
        // execute makes the call synchronously on the test thread; only the first card group of
        // the response is read.
        SavedEventResponse saved = API.Creator.create(RuntimeEnvironment.getApplication()).getSavedEvents().execute().body();
        // Serialising the cards to JSON gives one string in which part of a name can be searched
        // without reading card fields.
        return new com.google.gson.Gson().toJson(saved.cards.get(0).getCards());
    }

    @Test
    public void saveFromTheFeedThenUnsaveAndUndoInTheSavedTab() throws IOException {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        openHome();

        AppHost.tap(bookmark("Nature Trail Morning"));
        // The save is sent in the background, so the server is polled; an IOException counts as
        // not saved yet and polling goes on.
        assertTrue(AppHost.runUntil(() -> {
            try {
                return savedOnServer().contains("Nature Trail");
            } catch (IOException e) {
                return false;
            }
        }, 5000));

        tab("Saved");
        // For a signed-in user the Saved tab puts SavedTabFragment in the fragment container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SavedTabFragment);
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Nature Trail Morning"), 10000));
        assertTrue(AppHost.shows(home, "Half-Term Rocket Lab"));

        AppHost.tap(bookmark("Half-Term Rocket Lab"));
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Event removed"), 5000));
        // The row goes as soon as the removal message shows, before any Undo.
        assertFalse(AppHost.shows(home, "Half-Term Rocket Lab"));
        // Checked without waiting: by the time the message shows, the server must already have
        // dropped the activity.
        assertFalse(savedOnServer().contains("Rocket"));

        assertTrue(AppHost.clickText(home.getWindow().getDecorView(), "Undo"));
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Half-Term Rocket Lab"), 5000));
        assertTrue(AppHost.runUntil(() -> {
            try {
                return savedOnServer().contains("Rocket");
            } catch (IOException e) {
                return false;
            }
        }, 5000));

        // with nothing left saved, the tab shows its empty state
        AppHost.tap(bookmark("Half-Term Rocket Lab"));
        assertTrue(AppHost.runUntil(() -> !AppHost.shows(home, "Half-Term Rocket Lab"), 5000));
        // The pause lets the previous removal finish before the last saved card is tapped.
        AppHost.run(1000);
        AppHost.tap(bookmark("Nature Trail Morning"));
        // The empty state is matched by the end of its sentence through describe, as the
        // sentence's start is not checked.
        assertTrue(AppHost.runUntil(() -> AppHost.describe(home).contains("on any activity to save it here."), 5000));
        assertFalse(AppHost.shows(home, "Nature Trail Morning"));
    }

    @Test
    public void guestGetsTheSignUpPrompt() {
        AppHost.guest("N1 1AA");
        openHome();

        AppHost.tap(bookmark("Nature Trail Morning"));
        AppHost.run(200);
        // A guest's bookmark tap opens a SignUpDialogFragment tagged dialog instead of saving.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SignUpDialogFragment);

        tab("Saved");
        // For a guest the Saved tab shows SignUpFragment where the saved list would be.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SignUpFragment);
    }
}
