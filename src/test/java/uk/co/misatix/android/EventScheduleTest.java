/*
 * Exercises the schedule block on the event screen. The options bottom sheet, found by its
 * fragment tag, switches between terms, drop-ins and individual times. A term has a sessions
 * dialog, and a separate activity holds the full schedule. Tests tap the link text inside
 * schedule_view to open the sheet, act inside it, then check the block's title or contents and
 * that the sheet has gone. count tallies how often a time range appears in the schedule screen's
 * flattened text.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.events.EventScheduleActivity;
import uk.co.misatix.android.fragments.event.ScheduleSessionFragment;

@RunWith(RobolectricTestRunner.class)
public class EventScheduleTest {

    /**
     * The tag the options sheet is added under. A null lookup by this tag means the sheet is
     * closed.
     */
    private static final String SHEET = "ScheduleOptionsBottomSheetFragment";

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static Activity openLoaded(String link, String name) {
        Activity screen = AppHost.launchLink(link);
        assertEquals(EventActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, name), 5000));
        return screen;
    }

    /**
     * Returns null when no fragment carries the tag; the cast throws if one does but is not a
     * DialogFragment.
     */
    private static DialogFragment dialog(Activity screen, String tag) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textview_schedule_block_title)).getText().toString();
    }

    @Test
    public void pickingAnotherTermInItsSheetShowsThatSection() {
        Activity screen = openLoaded("activity://e/BABYMU/", "Baby Music Makers");
        // This event opens on its term section, and the link below counts the other sections.
        assertEquals("Term", title(screen));

        AppHost.tap(screen.findViewById(R.id.schedule_view), "1 more term");
        DialogFragment sheet = dialog(screen, SHEET);
        assertNotNull(sheet);
        // Choosing Drop-in changes the title at once, before any run, and the link then counts the
        // drop-in's other times. The sheet's removal is checked only after a 300 run, because
        // dismissing a DialogFragment commits its transaction asynchronously.
        AppHost.tap(sheet.getView(), "Drop-in");

        assertEquals("Drop-in", title(screen));
        assertTrue(AppHost.shows(screen, "2 more times"));
        AppHost.run(300);
        assertNull(dialog(screen, SHEET));
    }

    @Test
    public void turningThePhoneClosesTheOpenSheet() {
        Activity screen = openLoaded("activity://e/BABYMU/", "Baby Music Makers");
        AppHost.tap(screen.findViewById(R.id.schedule_view), "1 more term");
        assertNotNull(dialog(screen, SHEET));

        // The recreated activity's fragment manager holds no sheet, so the open sheet is not
        // restored after rotation.
        Activity turned = AppHost.rotate(screen);
        assertNull(dialog(turned, SHEET));
    }

    @Test
    public void pickingAnotherTimeInItsSheetShowsThatTime() {
        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");

        AppHost.tap(screen.findViewById(R.id.schedule_view), "3 more times");
        DialogFragment sheet = dialog(screen, SHEET);
        // With three more times the sheet lists four rows, the current time plus three, and the
        // last row is chosen. The text found in that row is recorded and must then appear inside
        // the schedule block.
        ViewGroup options = sheet.getView().findViewById(R.id.layout_options_container);
        assertEquals(4, options.getChildCount());
        View last = options.getChildAt(3);
        TextView date = AppHost.find(last, TextView.class);
        String chosen = date.getText().toString();
        AppHost.tap(last);
        AppHost.run(300);

        View block = screen.findViewById(R.id.schedule_block_container);
        assertNotNull(AppHost.findText(block, chosen));
        assertNull(dialog(screen, SHEET));
    }

    @Test
    public void theSessionsOfATermListEachUpcomingSession() {
        Activity screen = openLoaded("activity://e/BABYMU/", "Baby Music Makers");

        AppHost.tap(screen.findViewById(R.id.text_view_sessions));
        // The sessions dialog is tagged with the class's toString, which is "class " followed by
        // the full name, not getName.
        String tag = ScheduleSessionFragment.class.toString();
        // Each step guards against null: the dialog, then its view, then a RecyclerView inside it.
        assertTrue(AppHost.runUntil(() -> dialog(screen, tag) != null && dialog(screen, tag).getView() != null
                && AppHost.find(dialog(screen, tag).getView(), RecyclerView.class) != null, 5000));
        DialogFragment sessions = dialog(screen, tag);
        ViewPager pages = sessions.getView().findViewById(R.id.viewpager_schedule_session);
        // A term event shows a single page of sessions.
        assertEquals(1, pages.getAdapter().getCount());
        RecyclerView list = AppHost.find(sessions.getView(), RecyclerView.class);
        // the eight sessions of the term, after the row that adds them all
        assertEquals(9, list.getAdapter().getItemCount());
        // The note about time zones must be present.
        assertNotNull(AppHost.findText(sessions.getView(), "Times are UK times"));
    }

    @Test
    public void theFullScheduleListsEveryUpcomingDateWithItsTime() {
        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");

        AppHost.tap(screen.getWindow().getDecorView(), "Full schedule");
        // Full schedule starts a separate activity, which is read from the shadow and opened by
        // hand.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventScheduleActivity.class.getName(), started.getComponent().getClassName());
        Activity schedule = AppHost.open(started);
        RecyclerView list = schedule.findViewById(R.id.recycler_view);
        // Waits for at least one item, then runs 300 more before the screen's text is flattened.
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        AppHost.run(300);

        String texts = AppHost.describe(schedule);
        // For this event, three upcoming dates share the morning slot and one uses the afternoon
        // slot. The ranges use an en dash, so a hyphen would not match.
        assertEquals(3, count(texts, "10:00am – 11:00am"));
        assertEquals(1, count(texts, "2:00pm – 3:00pm"));
    }

    /**
     * The search resumes one character after each match start, so overlapping matches count: "aa"
     * in "aaa" gives 2.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
