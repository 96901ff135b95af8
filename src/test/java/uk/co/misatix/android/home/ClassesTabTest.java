/*
 * Robolectric tests of the Classes tab for the signed-in seed account, opened from the bottom
 * navigation item labelled "Search". openClassesTab opens home, switches tabs and waits for the
 * list to load. One test changes the location through the location search and waits for classes
 * near the chosen place. The other narrows the list with a category from the filter drawer, then
 * clears the filter with the row's reset icon. Each wait polls AppHost.runUntil for up to 10000
 * and asserts that it succeeded.
 */
package uk.co.misatix.android.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.ArrayList;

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
import uk.co.misatix.android.fragments.home.ClassFragment;
import uk.co.misatix.android.fragments.search.SearchLocationFragment;

/** The Classes tab (classes/) of a user whose area has classes, with its location and filter header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class ClassesTabTest {

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /**
     * Opens home, waits 1200, switches to the Classes tab and waits until "Toddler Splash" shows,
     * so each test starts with the list loaded.
     */
    private static HomeActivity openClassesTab() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        HomeActivity home = (HomeActivity) AppHost.open(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        AppHost.run(1200);
        assertTrue(AppHost.clickText(home.findViewById(R.id.bottom_navigation), "Search"));
        AppHost.run(300);
        // The tab's ClassFragment must now fill the home fragment container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ClassFragment);

        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Toddler Splash"), 10000));
        return home;
    }

    @Test
    public void classesNearHomeThenNearASearchedPlace() {
        HomeActivity home = openClassesTab();
        // Prints the screen's texts to the test output.
        System.out.println(AppHost.describe(home));
        assertTrue(AppHost.shows(home, "Baby Music Makers"));
        assertTrue(AppHost.shows(home, "Home N1 1AA"));
        // This concert is not one of the listed classes.
        assertFalse(AppHost.shows(home, "Teddy Bears' Picnic Concert"));

        // the location row opens the location search; a searched place lists the classes around it
        assertTrue(AppHost.clickText(home.getWindow().getDecorView(), "Home N1 1AA"));
        // The location search opens in the separate R.id.container, not the tab's container.
        AppHost.run(300);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchLocationFragment);
        EditText search = home.findViewById(R.id.edit_text_search);
        search.setText("Clapham");
        // Sends the keyboard's search action, which runs the search just as the key does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Clapham, London SW4"), 10000));
        assertTrue(AppHost.clickText(home.getWindow().getDecorView(), "Clapham, London SW4"));
        // Waits until the chosen place is shown and a class 0.2 from Clapham is listed.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Clapham, London SW4")
                && AppHost.describe(home).contains("Clapham 0.2"), 10000));
        System.out.println(AppHost.describe(home));
        // Choosing a place closes the location search.
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchLocationFragment);
    }

    @Test
    public void aCategoryFromTheDrawerNarrowsTheClassesAndTheRowResetsThem() {
        HomeActivity home = openClassesTab();
        View screen = home.getWindow().getDecorView();
        assertTrue(AppHost.shows(home, "Baby Music Makers"));

        // the filter row opens the filter sheet in the drawer; a category narrows the classes
        AppHost.tap(screen, "Filter results");
        // Draws frames for 500 so the drawer can open before its rows are tapped.
        AppHost.drawFrames(home, 500);
        AppHost.tap(screen, "Categories");
        AppHost.tap(screen, "Music");
        // The Music category hides "Toddler Splash", and the header counts "1 Category".
        assertTrue(AppHost.runUntil(() -> !AppHost.shows(home, "Toddler Splash") && AppHost.shows(home, "1 Category"), 10000));
        assertTrue(AppHost.shows(home, "Baby Music Makers"));
        AppHost.tap(screen, "Apply");
        AppHost.drawFrames(home, 500);

        // the row's reset icon brings every class back
        ArrayList<View> reset = new ArrayList<>();
        // The reset icon has no text, so it is found by its content description; get(0) throws if
        // none is found.
        screen.findViewsWithText(reset, "Reset filters", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppHost.tap(reset.get(0));
        // After the reset "Toddler Splash" is back and the row shows "Filter results" again.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(home, "Toddler Splash") && AppHost.shows(home, "Filter results"), 10000));
        assertTrue(AppHost.shows(home, "Baby Music Makers"));
    }
}
