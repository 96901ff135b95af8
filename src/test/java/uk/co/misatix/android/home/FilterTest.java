/*
 * Robolectric test of category filtering on a collection list: a category is picked in the filter
 * sheet, the rows narrow, the choice is kept for later lists when remember is ticked, and reset
 * clears it. openList always opens the same collection and waits for a row that survives the music
 * filter. click taps a view and idles the main looper so work the tap posted runs before the next
 * assertion. The filter is checked in three places: the rows shown, the stored preferences and the
 * filters held by Configuration.
 */
package uk.co.misatix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.lists.RecipeActivity;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.filters.FilterFragment;
import uk.co.misatix.android.models.recipe.Recipe;
import uk.co.misatix.android.util.Preferences;

/** Filtering a list (the filters sent with the list call), remembering and resetting them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class FilterTest {

    private static final Recipe RAINY_DAY = new Recipe(UUID.fromString("70000000-0000-4000-8000-000000000001"), "Rainy day ideas");
    /**
     * The Music category id as a string, the form preferences store it in; the Configuration check
     * parses it into a UUID.
     */
    private static final String MUSIC = "1c000000-0000-4000-8000-000000000001";

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static RecipeActivity openList() {
        RecipeActivity list = (RecipeActivity) AppHost.open(RecipeActivity.createIntent(RuntimeEnvironment.getApplication(), RAINY_DAY));
        // The concert row remains under the music filter, so waiting for it works whether or not a
        // filter is in force.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(list, "Teddy Bears' Picnic Concert"), 10000));
        return list;
    }

    private static void click(View view) {
        AppHost.tap(view);
        // Idling the main looper runs handlers the tap posted, such as fragment transactions,
        // before the caller looks for their result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryFilterNarrowsTheListIsRememberedAndReset() {
        RecipeActivity list = openList();
        assertTrue(AppHost.shows(list, "Storytime and Sing-along"));

        click(list.findViewById(R.id.filter_raised_area));
        // The filter sheet is the fragment placed in R.id.container once the raised area is
        // tapped.
        FilterFragment filters = (FilterFragment) list.getSupportFragmentManager().findFragmentById(R.id.container);
        View sheet = filters.getView();
        // The pauses let the sheet settle so the Categories and Music rows exist when they are
        // clicked.
        AppHost.run(300);
        assertTrue(AppHost.clickText(sheet, "Categories"));
        AppHost.run(300);
        assertTrue(AppHost.clickText(sheet, "Music"));
        click(sheet.findViewById(R.id.checkbox_filter_remember));
        click(sheet.findViewById(R.id.button_filter_apply));

        // only the music activity is left, and the label counts the filter
        assertTrue(AppHost.runUntil(() -> !AppHost.shows(list, "Storytime and Sing-along")
                && AppHost.shows(list, "Teddy Bears' Picnic Concert"), 10000));
        assertTrue(AppHost.shows(list, "1 Category"));
        // Remembered filters are stored as a string set of category ids under FILTERS_CATEGORIES.
        assertEquals(Collections.singleton(MUSIC), Preferences.from(list).getStringSet("FILTERS_CATEGORIES"));

        // remembered: leaving the list keeps them, and the next list starts with them
        list.onBackPressed();
        // After back, Configuration still holds the filter, and that is where the next list reads
        // it from.
        assertEquals(Collections.singletonList(UUID.fromString(MUSIC)), Configuration.getFilters().getSelectedCategories());
        RecipeActivity next = openList();
        assertTrue(AppHost.shows(next, "1 Category"));

        // reset: every filter goes, and the list shows everything again
        click(next.findViewById(R.id.resetFiltersButton));
        assertTrue(AppHost.runUntil(() -> AppHost.shows(next, "Storytime and Sing-along"), 10000));
        assertTrue(Configuration.getFilters().isEmpty());
        // Reset removes the key altogether rather than leaving an empty set behind.
        assertFalse(Preferences.from(next).contains("FILTERS_CATEGORIES"));
    }
}
