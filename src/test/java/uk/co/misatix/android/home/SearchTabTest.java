/*
 * Robolectric tests of the Search tab: what it shows before a query, text search and opening a
 * result, and the recent searches it keeps. setUp opens home as a guest, saves one age range on
 * the device, switches to the Search tab and checks SearchTabFragment is in the container, so
 * every test starts there with the home field set. search sets the box text and fires the search
 * action, while an empty box with focus shows the recent searches instead of results.
 */
package uk.co.misatix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Collections;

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
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.fragments.home.SearchTabFragment;
import uk.co.misatix.android.models.user.AgeChoice;

/** The Search tab of a user whose area has no classes: explore by ages, text search, recent searches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class SearchTabTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        AppHost.before();
        // Greenwich is an area without classes, so the second tab is Search.
        AppHost.guest("SE10 8QY");
        home = (HomeActivity) AppHost.open(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        // The pause lets home load before the ages are saved and the tab is switched.
        AppHost.run(1200);
        // the child is 4 (the guest's ages stay on the device)
        AgeChoice.save(home, Collections.singletonList(new AgeChoice(48, 59)));
        assertTrue(AppHost.clickText(home.findViewById(R.id.bottom_navigation), "Search"));
        AppHost.run(300);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchTabFragment);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private EditText box() {
        return home.findViewById(R.id.edittext_search_tab);
    }

    private void search(String query) {
        box().setText(query);
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void exploreSearchAndRecentSearches() {
        // explore: trending activities and the categories for the ages chosen
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Teddy Bears' Picnic Concert"), 10000));
        assertTrue(AppHost.shows(home, "Outdoors"));
        // Rows for other ages are absent, since what the tab explores follows the saved age range.
        assertFalse(AppHost.shows(home, "Baby Music Makers"));
        assertFalse(AppHost.shows(home, "Swimming"));

        search("splash");
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Toddler Splash - Splash Swim School · Clapham"), 10000));
        View root = home.getWindow().getDecorView();
        assertTrue(AppHost.clickText(root, "Toddler Splash - Splash Swim School · Clapham"));
        // The event screen is not opened; only the activity the started intent names is checked.
        Intent opened = AppHost.nextStarted();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());

        // the tapped result is kept: an empty box with focus lists it, and "Clear all" drops it
        box().requestFocus();
        box().setText("");
        // The short run lets the empty text and focus take effect before the recent list is
        // checked.
        AppHost.run(200);
        assertTrue(AppHost.shows(home, "Toddler Splash - Splash Swim School · Clapham"));
        assertTrue(AppHost.clickText(root, "Clear all"));
        AppHost.run(200);
        assertTrue(AppHost.shows(home, "No recent searches"));

        search("zzzz");
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "No results found"), 10000));
    }

    @Test
    public void recentSearchesKeepTheNewestFirstOnceEachAndDropOne() {
        View root = home.getWindow().getDecorView();
        // Searching splash again after rocket tests order and duplicates together: splash should
        // lead and appear once.
        for (String query : new String[] {"splash", "rocket", "splash"}) {
            search(query);
            // Each query's expected row is the result the seeded data gives for it, and tapping
            // that row is what records the search.
            String row = query.equals("splash") ? "Toddler Splash - Splash Swim School · Clapham" : "Half-Term Rocket Lab - Sprouts Science Club · Hackney";
            assertTrue(AppHost.runUntil(() -> AppHost.shows(home, row), 10000));
            assertTrue(AppHost.clickText(root, row));
        }
        box().requestFocus();
        box().setText("");
        AppHost.run(200);
        String shown = AppHost.describe(home);
        int splash = shown.indexOf("Toddler Splash - ");
        int rocket = shown.indexOf("Half-Term Rocket Lab - ");
        // Splash found before rocket means the newest search is listed first.
        assertTrue(splash >= 0 && rocket > splash);
        // First and last index being equal shows the repeated search is listed once.
        assertEquals(splash, shown.lastIndexOf("Toddler Splash - "));

        // the close mark of a row drops only that search
        View row = AppHost.viewWithText(root, "Toddler Splash - Splash Swim School · Clapham");
        // The close mark is found through the row text's parent, the cell that holds both.
        AppHost.tap(((View) row.getParent()).findViewById(R.id.imageview_cell_search_result_action));
        AppHost.run(200);
        assertFalse(AppHost.shows(home, "Toddler Splash - Splash Swim School · Clapham"));
        assertTrue(AppHost.shows(home, "Half-Term Rocket Lab - Sprouts Science Club · Hackney"));
    }
}
