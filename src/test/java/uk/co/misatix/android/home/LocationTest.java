/*
 * Robolectric tests of the location screen that a list opens to change where it searches. openList
 * opens the same collection and checks the location it shows, openLocations taps that location and
 * opens the ListLocationsActivity it asks for, search types a query and fires the search action,
 * and returnTo hands the finished screen's result back to the list. The request intent travels in
 * a one-element array so returnTo can pair the result with the request that started the screen. A
 * picked place is expected to persist: the next list starts with it and the location screen lists
 * it as recent.
 */
package uk.co.misatix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.ListLocationsActivity;
import uk.co.misatix.android.activities.lists.RecipeActivity;
import uk.co.misatix.android.models.recipe.Recipe;

/** Changing where a list searches (user/search/): a searched place, recent places, home, current location. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class LocationTest {

    private static final Recipe RAINY_DAY = new Recipe(UUID.fromString("70000000-0000-4000-8000-000000000001"), "Rainy day ideas");

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static RecipeActivity openList(String location) {
        RecipeActivity list = (RecipeActivity) AppHost.open(RecipeActivity.createIntent(RuntimeEnvironment.getApplication(), RAINY_DAY));
        // Waiting on a known row first means the location label checked next belongs to a loaded
        // list.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(list, "Teddy Bears' Picnic Concert"), 10000));
        assertTrue(AppHost.shows(list, location));
        return list;
    }

    /** Taps the list's location and opens the screen it asks for. */
    private static ListLocationsActivity openLocations(RecipeActivity list, String shown, Intent[] request) {
        AppHost.tap(list.getWindow().getDecorView(), shown);
        shadowOf(Looper.getMainLooper()).idle();
        // The caller needs this intent later to hand the result back; the single array slot lets a
        // static helper return it along with the opened activity, and each call overwrites it.
        request[0] = AppHost.nextStarted();
        assertEquals(ListLocationsActivity.class.getName(), request[0].getComponent().getClassName());
        return (ListLocationsActivity) AppHost.open(request[0]);
    }

    private static void search(Activity locations, String query) {
        EditText box = locations.findViewById(R.id.location);
        box.setText(query);
        // Setting text alone is not followed by a search here; the editor action does what the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Hands the place picked back to the list, as the system does when the screen finishes. */
    private static void returnTo(RecipeActivity list, Intent request, Activity locations) {
        // Only a finishing screen has settled its result, so the pick must have closed the
        // location screen.
        assertTrue(locations.isFinishing());
        // receiveResult delivers the location screen's result code and data to the list's
        // onActivityResult, matched to the request intent.
        shadowOf(list).receiveResult(request, shadowOf(locations).getResultCode(), shadowOf(locations).getResultIntent());
    }

    @Test
    public void searchedPlaceIsUsedKeptAndListedAsRecent() {
        RecipeActivity list = openList("Home N1 1AA");
        Intent[] request = new Intent[1];
        ListLocationsActivity locations = openLocations(list, "Home N1 1AA", request);
        search(locations, "Hackney");
        assertTrue(AppHost.runUntil(() -> AppHost.shows(locations, "Hackney, London E8"), 10000));
        assertTrue(AppHost.clickText(locations.getWindow().getDecorView(), "Hackney, London E8"));
        returnTo(list, request[0], locations);
        // A row's distance text is waited on besides the label, since distances change only once
        // the list has reloaded for the new place.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(list, "Hackney, London E8")
                && AppHost.describe(list).contains("Islington 2.1 mi"), 10000));

        // the next list starts where the last search was, and the place is listed as recent
        RecipeActivity next = openList("Hackney, London E8");
        assertTrue(AppHost.describe(next).contains("Islington 2.1 mi"));
        ListLocationsActivity again = openLocations(next, "Hackney, London E8", request);
        assertTrue(AppHost.shows(again, "Recent locations"));
        assertTrue(AppHost.shows(again, "Hackney, London E8"));
    }

    @Test
    public void blankAndUnknownPlacesHomeAndCurrentLocation() {
        RecipeActivity list = openList("Home N1 1AA");
        Intent[] request = new Intent[1];
        ListLocationsActivity locations = openLocations(list, "Home N1 1AA", request);

        // blank input sends nothing; a place with no match says so
        search(locations, "   ");
        // Blank input sends no request, so the loading indicator is never shown.
        assertEquals(View.GONE, locations.findViewById(R.id.loading).getVisibility());
        search(locations, "Narnia");
        assertTrue(AppHost.runUntil(() -> AppHost.describe(locations).contains("There were no results for your search."), 10000));
        // After an answer with no matches the loading indicator is hidden again.
        assertEquals(View.GONE, locations.findViewById(R.id.loading).getVisibility());

        // the home postcode
        search(locations, "Hackney");
        assertTrue(AppHost.runUntil(() -> AppHost.shows(locations, "Hackney, London E8"), 10000));
        assertTrue(AppHost.clickText(locations.getWindow().getDecorView(), "Hackney, London E8"));
        returnTo(list, request[0], locations);
        assertTrue(AppHost.runUntil(() -> AppHost.shows(list, "Hackney, London E8"), 10000));
        ListLocationsActivity home = openLocations(list, "Hackney, London E8", request);
        // The home place is picked by the postcode text it shows, which sets the list back to its
        // home label.
        assertTrue(AppHost.clickText(home.getWindow().getDecorView(), "N1 1AA"));
        returnTo(list, request[0], home);
        assertTrue(AppHost.runUntil(() -> AppHost.shows(list, "Home N1 1AA")
                && AppHost.describe(list).contains("Islington 0.1 mi"), 10000));

        // the current location, once the permission is given
        ListLocationsActivity current = openLocations(list, "Home N1 1AA", request);
        assertTrue(AppHost.clickText(current.getWindow().getDecorView(), "Current location"));
        // Without the permission, picking the current location asks for it, so the screen stays
        // open.
        assertFalse(current.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The callback is called directly with a grant result of 0, which is
        // PackageManager.PERMISSION_GRANTED; the shadow grant above makes later permission checks
        // agree with it.
        current.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        // The screen finishes without a result intent, so the list receives only the result code
        // for the current location.
        assertNull(shadowOf(current).getResultIntent());
        returnTo(list, request[0], current);
        // The fixed run gives the list time to apply the location before its label is checked.
        AppHost.run(500);
        assertTrue(AppHost.shows(list, "Current location"));

        // a search the server cannot answer ends the wait with a message
        ListLocationsActivity failing = openLocations(list, "Current location", request);
        // Stopping the backend after the screen is open makes the next search fail at the network.
        AppHost.stopBackend();
        search(failing, "Hackney");
        assertTrue(AppHost.runUntil(() -> ShadowToast.showedToast("The search could not be completed. Please try again."), 10000));
        // The failure ends the wait: a toast is shown and the loading indicator is hidden.
        assertEquals(View.GONE, failing.findViewById(R.id.loading).getVisibility());
    }
}
