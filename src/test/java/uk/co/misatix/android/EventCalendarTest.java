/*
 * Robolectric tests that open an event screen from a link and check that adding sessions to the
 * calendar waits for calendar permission and then writes one calendar event per session. setUp
 * starts the backend from its seed data, signs in the seed user, empties the recorded events and
 * registers DeviceCalendar under the calendar authority, so the app's calendar reads and writes
 * reach it. Each test taps a control, answers the permission request itself with answer, then
 * reads what DeviceCalendar recorded.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.fragments.event.ScheduleSessionFragment;

@RunWith(RobolectricTestRunner.class)
public class EventCalendarTest {

    /**
     * The order matters: answer asserts that the screen requested exactly this array and passes
     * one result per entry, two in all.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /** The device's calendar: one primary calendar, and the events written into it. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Static, so tests read it without reaching the provider instance; it outlives each test,
         * hence the clear in setUp.
         */
        static final List<ContentValues> EVENTS = new ArrayList<>();

        @Override public boolean onCreate() {
            return true;
        }

        /**
         * Selection and order are ignored; the single row puts 7 and 1 in the projection's column
         * order, so a projection of any other length makes addRow throw, and 7 is the CALENDAR_ID
         * later asserted on written events.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor calendars = new MatrixCursor(projection);
            calendars.addRow(new Object[] {7L, 1});
            return calendars;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Fails the test if the app inserts anywhere other than the events table.
            assertEquals(CalendarContract.Events.CONTENT_URI, uri);
            EVENTS.add(values);
            // The id is the event's 1-based position: the first insert answers with the events URI
            // plus "/1".
            return Uri.withAppendedPath(uri, String.valueOf(EVENTS.size()));
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        DeviceCalendar.EVENTS.clear();
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static Activity openLoaded(String link, String name) {
        Activity screen = AppHost.launchLink(link);
        assertEquals(EventActivity.class, screen.getClass());
        // The event's name showing means its details have arrived from the backend and been bound.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, name), 5000));
        return screen;
    }

    /** Answers the permission request as the system does after the user's choice. */
    private static void answer(Activity screen, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(CALENDAR, request.requestedPermissions);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Granted in the application first, so any permission check the callback makes sees the
        // calendar allowed.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        }
        screen.onRequestPermissionsResult(request.requestCode, CALENDAR, new int[] {result, result});
        AppHost.run(200);
    }

    @Test
    public void addingAllSessionsAsksForTheCalendarThenAddsOneEventPerSession() {
        Activity screen = openLoaded("activity://e/BABYMU/", "Baby Music Makers");
        AppHost.tap(screen.findViewById(R.id.text_view_sessions));
        // The schedule dialog is found by the fragment class's toString used as its tag.
        String tag = ScheduleSessionFragment.class.toString();
        assertTrue(AppHost.runUntil(() -> dialogList(screen, tag) != null && dialogList(screen, tag).getChildCount() > 0, 5000));
        RecyclerView list = dialogList(screen, tag);

        AppHost.tap(list.getChildAt(0));
        // Tapping alone writes nothing; events are only inserted once permission is answered.
        assertEquals(0, DeviceCalendar.EVENTS.size());
        answer(screen, true);

        // Eight sessions of the seeded event, one inserted event each, all sharing title, calendar
        // and timezone.
        assertEquals(8, DeviceCalendar.EVENTS.size());
        for (ContentValues event : DeviceCalendar.EVENTS) {
            assertEquals("Baby Music Makers", event.getAsString(CalendarContract.Events.TITLE));
            assertEquals(Long.valueOf(7), event.getAsLong(CalendarContract.Events.CALENDAR_ID));
            assertEquals("Europe/London", event.getAsString(CalendarContract.Events.EVENT_TIMEZONE));
        }

        // turning the phone keeps the sessions listed
        Activity turned = AppHost.rotate(screen);
        // The dialog list must be looked up again on the recreated activity, whose fragment
        // manager holds the restored dialog.
        assertTrue(AppHost.runUntil(() -> dialogList(turned, tag) != null && dialogList(turned, tag).getChildCount() > 0, 5000));
    }

    @Test
    public void aTimeIsAddedOnlyOnceTheCalendarIsAllowed() {
        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");
        View icon = screen.findViewById(R.id.schedule_view).findViewById(R.id.image_view_icon);

        AppHost.tap(icon);
        // A denial writes nothing, and the second tap asks again rather than remembering the
        // refusal.
        answer(screen, false);
        assertEquals(0, DeviceCalendar.EVENTS.size());

        AppHost.tap(icon);
        answer(screen, true);
        assertEquals(1, DeviceCalendar.EVENTS.size());
        ContentValues event = DeviceCalendar.EVENTS.get(0);
        assertEquals("Teddy Bears' Picnic Concert", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("https://hoop.example/e/TEDDY1", event.getAsString(CalendarContract.Events.DESCRIPTION));
        // to the minute: the start and the end keep the seconds of the tap
        assertEquals(60L, (event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART)) / (60 * 1000L));
    }

    /**
     * Null while the dialog or its view does not exist yet, so the runUntil conditions can poll it
     * from the start.
     */
    private static RecyclerView dialogList(Activity screen, String tag) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getView() == null ? null : AppHost.find(dialog.getView(), RecyclerView.class);
    }
}
