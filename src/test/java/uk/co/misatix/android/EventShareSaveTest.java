/*
 * Checks the share and save actions on an event page. Share must start a chooser wrapping a send
 * intent with the event's name and link. Save must flip its label at once and then make the event
 * appear in the account's saved list on the server; a second tap reverses both. saved reads that
 * list through the app's own API client.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.api.API;

@RunWith(RobolectricTestRunner.class)
public class EventShareSaveTest {

    /**
     * The event's id as it appears in a serialised saved card; tests look for it as a substring.
     */
    private static final String TEDDY = "40000000-0000-4000-8000-000000000001";

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /**
     * Serialises only the first saved card with Gson, so the checks see that card alone. An
     * IOException is rethrown unchecked so the method can be called inside a runUntil lambda.
     */
    private static String saved() {
        try {
            return new Gson().toJson(API.Creator.create(RuntimeEnvironment.getApplication()).getSavedEvents().execute().body().cards.get(0));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void shareSendsTheActivityTextAndSaveKeepsItThenUnsaveDropsIt() {
        Activity screen = AppHost.launchLink("activity://e/TEDDY1/");
        assertEquals(EventActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, "Teddy Bears' Picnic Concert"), 5000));

        AppHost.tap(screen.getWindow().getDecorView(), "Share");
        AppHost.run(100);
        // The started intent is the chooser; the send intent it wraps sits in EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Teddy Bears' Picnic Concert on Hoop: https://hoop.example/e/TEDDY1", share.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(saved().contains(TEDDY));
        AppHost.tap(screen.getWindow().getDecorView(), "Save");
        TextView label = screen.findViewById(R.id.textview_activity_details_save);
        // The label changes synchronously, while the server-side change is polled for.
        assertEquals("Saved", label.getText().toString());
        assertTrue(AppHost.runUntil(() -> saved().contains(TEDDY), 5000));

        AppHost.run(100);
        // The second tap goes through the save view's id rather than its text, since the label now
        // reads "Saved".
        AppHost.tap(screen.findViewById(R.id.save));
        assertEquals("Save", label.getText().toString());
        assertTrue(AppHost.runUntil(() -> !saved().contains(TEDDY), 5000));
    }
}
