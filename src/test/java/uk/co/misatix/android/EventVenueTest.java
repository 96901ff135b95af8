/*
 * Checks the venue section of an event: the place name, the multi-line address, and a
 * SupportMapFragment in the map container. The directions button must start a chooser wrapping a
 * geo URI. A plain tap on the address must open a maps URL with the address as destination. A long
 * press must copy the address to the clipboard, show a toast and start nothing.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.misatix.android.activities.events.EventActivity;

@RunWith(RobolectricTestRunner.class)
public class EventVenueTest {

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    @Test
    public void theVenueShowsItsAddressAndMapAndGivesDirectionsAndCopiesTheAddress() {
        Activity screen = AppHost.launchLink("activity://e/TEDDY1/");
        assertEquals(EventActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, "Teddy Bears' Picnic Concert"), 5000));

        assertEquals("St Mary's Hall", ((TextView) screen.findViewById(R.id.textview_activity_venue_place)).getText().toString());
        TextView address = screen.findViewById(R.id.textview_activity_venue_address);
        // The address shows one part per line, while the URIs below join the same parts with
        // commas and form-encode them: spaces become +, the apostrophe %27 and the comma %2C.
        assertEquals("St Mary's Hall\n12 Upper Street\nLondon N1 2XX", address.getText().toString());
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map_container) instanceof SupportMapFragment);

        AppHost.tap(screen.findViewById(R.id.button_activity_venue_direction));
        AppHost.run(100);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent directions = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The coordinates are written to six decimal places and come before the query.
        assertEquals("geo:51.538000,-0.102500?q=St+Mary%27s+Hall%2C+12+Upper+Street%2C+London+N1+2XX", directions.getData().toString());

        AppHost.tap(address);
        AppHost.run(100);
        assertEquals("http://maps.google.com/maps?daddr=St+Mary%27s+Hall%2C+12+Upper+Street%2C+London+N1+2XX",
                shadowOf(screen).getNextStartedActivity().getData().toString());

        // performLongClick returns true only when a listener consumed the long press.
        assertTrue(address.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("St Mary's Hall\n12 Upper Street\nLondon N1 2XX", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Address copied to clipboard", ShadowToast.getTextOfLatestToast());
        // Null means the long press started no activity, and that the earlier tap's intent was
        // already read.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
