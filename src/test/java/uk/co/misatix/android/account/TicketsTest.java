/*
 * Exercises TicketActivity's booked-ticket list and ticket detail under Robolectric. Helpers open
 * the screen and wait for its progress bar to go, read the tab titles, select a tab and lay out
 * that page's RecyclerView so its rows exist, and tap the first row to bring up a
 * BookedTicketFragment. Navigation out of the screen is checked through the next intent recorded
 * by the shadow application, without running the target activity. The tests cover past and
 * upcoming tabs, the empty and failed states, rotation, calendar insertion after permission, and
 * order links.
 */
package uk.co.misatix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.lists.DateActivity;
import uk.co.misatix.android.activities.organiser.OrganiserActivity;
import uk.co.misatix.android.activities.profile.TicketActivity;
import uk.co.misatix.android.fragments.booking.RefundPolicyFragment;
import uk.co.misatix.android.fragments.home.BookedTicketFragment;

/** Booked tickets: the list's tabs, its empty state, a ticket's detail and what it leads to, and the order links. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    @Before
    public void setUp() {
        Account.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /**
     * Opens the ticket screen with no order id and runs the app for up to 15000 ms until its
     * progress bar is GONE. The wait's result is ignored, so a load that never finishes shows up
     * in the caller's later assertions.
     */
    private static TicketActivity tickets() {
        TicketActivity screen = (TicketActivity) AppHost.open(TicketActivity.Companion.createIntent(Account.app(), null));
        AppHost.runUntil(() -> screen.findViewById(R.id.progressbar_ticket).getVisibility() == View.GONE, 15000);
        return screen;
    }

    /**
     * Appends each tab title followed by a newline, so two tabs give "Upcoming\nPast\n" and no
     * tabs give an empty string.
     */
    private static String tabs(Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.tablayout_ticket);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(tabs.getTabAt(i).getText()).append('\n');
        }
        return out.toString();
    }

    /** Picks the tab and gives its list, laid out as on screen. */
    private static RecyclerView list(Activity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tablayout_ticket)).getTabAt(tab).select();
        // Runs 300 ms so the pager can settle on the selected page before its fragment is fetched.
        AppHost.run(300);
        ViewPager pager = screen.findViewById(R.id.viewpager_ticket);
        // Asks the pager's adapter for the page fragment at the tab's position and takes the
        // ticket list from that fragment's view.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView().findViewById(R.id.recyclerview_ticket_list);
        // Measures and lays out the list at exactly 1080 by 1920 pixels, so the RecyclerView
        // creates its visible rows as child views. openFirst and Account.texts read those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Opens the ticket in the list's first row and waits for its detail. */
    private static View openFirst(TicketActivity screen, RecyclerView list) {
        AppHost.tap(list.getChildAt(0));
        // The wait ends only when the container holds a BookedTicketFragment and that fragment's
        // own progress bar is GONE, so the detail text is loaded before it is read.
        AppHost.runUntil(() -> detail(screen) != null && detail(screen).getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE, 15000);
        return detail(screen).getView();
    }

    private static Fragment detail(TicketActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Any other fragment in the container, such as RefundPolicyFragment, or an empty
        // container, gives null.
        return shown instanceof BookedTicketFragment ? shown : null;
    }

    private static String nextScreen() {
        Intent next = shadowOf(Account.app()).getNextStartedActivity();
        // Each call takes the next started intent off the shadow application's queue, so repeated
        // calls return successive launches. Gives null when nothing else was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pastTicketOpensFromTheAccountTab() {
        HomeActivity home = Account.seedUserAccountTab();
        AppHost.tap(home.findViewById(R.id.tickets_container));
        // Follows the launch from home, allowing 500 ms, to the TicketActivity it started.
        TicketActivity screen = (TicketActivity) AppHost.follow(home, 500);
        AppHost.runUntil(() -> screen.findViewById(R.id.progressbar_ticket).getVisibility() == View.GONE, 15000);
        // With only past bookings there is a single Past tab.
        assertEquals("Past\n", tabs(screen));
        RecyclerView past = list(screen, 0);
        assertTrue(Account.texts(past), Account.texts(past).startsWith("Baby Music Makers\nOrdered "));

        String ticket = Account.texts(openFirst(screen, past));

        // The detail begins with the event title, then the booking reference on the next line.
        assertTrue(ticket, ticket.startsWith("Baby Music Makers\nB2000000\n"));
        assertTrue(ticket, ticket.contains("Little Notes Music\n"));
        assertTrue(ticket, ticket.contains("Confirmed\n"));

        // turning the phone loads the ticket again
        TicketActivity turned = (TicketActivity) AppHost.rotate(screen);
        assertTrue(AppHost.runUntil(() -> detail(turned) != null
                && Account.texts(detail(turned).getView()).startsWith("Baby Music Makers\nB2000000\n"), 15000));
    }

    @Test
    public void upcomingTicketsComeFirst() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // Booking a free event adds an upcoming ticket, so the Upcoming tab must come before Past,
        // each list opening with its own booking.
        Account.bookFreeEvent();
        TicketActivity screen = tickets();

        assertEquals("Upcoming\nPast\n", tabs(screen));
        assertTrue(Account.texts(list(screen, 0)).startsWith("Nature Trail Morning\n"));
        assertTrue(Account.texts(list(screen, 1)).startsWith("Baby Music Makers\n"));

        // turning the phone keeps both lists
        TicketActivity turned = (TicketActivity) AppHost.rotate(screen);
        AppHost.runUntil(() -> turned.findViewById(R.id.progressbar_ticket).getVisibility() == View.GONE, 15000);
        assertTrue(Account.texts(list(turned, 0)).startsWith("Nature Trail Morning\n"));
        assertTrue(Account.texts(list(turned, 1)).startsWith("Baby Music Makers\n"));
    }

    @Test
    public void noBookingsShowTheEmptyStateLeadingToTomorrow() {
        Account.newAccount();
        TicketActivity screen = tickets();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty_state).getVisibility());
        // With no bookings there are no tabs at all, so tabs returns an empty string.
        assertEquals("", tabs(screen));
        Account.tap(screen, R.id.button_action);
        // The empty state's button must start DateActivity.
        assertEquals(DateActivity.class.getName(), nextScreen());

        // tickets that cannot be loaded end the wait with the same empty state
        AppHost.stopBackend();
        TicketActivity failed = tickets();
        // The progress bar is GONE, so the failed load ended the wait rather than leaving the
        // spinner up.
        assertEquals(View.GONE, failed.findViewById(R.id.progressbar_ticket).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.layout_empty_state).getVisibility());
    }

    @Test
    public void upcomingTicketIsAddedToTheCalendarOncePermitted() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Account.bookFreeEvent();
        TicketActivity screen = tickets();
        View ticket = openFirst(screen, list(screen, 0));
        RoboCursor calendars = new RoboCursor();
        // A fake calendar query result with two rows: id 3 not primary and id 7 primary.
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY));
        calendars.setResults(new Object[][] {{3L, "0"}, {7L, "1"}});
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);

        AppHost.tap(ticket.findViewById(R.id.imageview_booked_ticket_calendar));
        AppHost.run(300);
        // Before permission is granted nothing is inserted; instead a permission request is made,
        // and its first entry is READ_CALENDAR.
        assertTrue(resolver.getInsertStatements().isEmpty());
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CALENDAR, asked[0]);

        shadowOf(Account.app()).grantPermissions(asked);
        // Grants the requested permissions in the shadow, then delivers a result with two granted
        // entries to the activity directly, as the system dialog would.
        screen.onRequestPermissionsResult(42, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        List<ShadowContentResolver.InsertStatement> added = resolver.getInsertStatements();
        // Exactly one event is inserted, titled after the booked event and placed in calendar 7,
        // the row whose IS_PRIMARY is "1".
        assertEquals(1, added.size());
        ContentValues event = added.get(0).getContentValues();
        assertEquals("Nature Trail Morning", event.getAsString("title"));
        assertEquals(Long.valueOf(7), event.getAsLong("calendar_id"));
    }

    @Test
    public void ticketLeadsToItsOrganiserRefundPolicyAndActivity() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        TicketActivity screen = tickets();
        View ticket = openFirst(screen, list(screen, 0));

        AppHost.tap(ticket.findViewById(R.id.text_view_organiser));
        // Each tap is checked before the next one, because nextScreen consumes one started intent
        // per call.
        assertEquals(OrganiserActivity.class.getName(), nextScreen());
        AppHost.tap(ticket.findViewById(R.id.button_view_activity));
        assertEquals(EventActivity.class.getName(), nextScreen());

        AppHost.tap(ticket.findViewById(R.id.text_view_refund_policy));
        AppHost.run(300);
        // The refund policy replaces the detail inside this activity's fragment_container rather
        // than starting another activity.
        Fragment policy = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(policy instanceof RefundPolicyFragment);
        assertTrue(Account.texts(policy.getView()).contains("Full refund up to 48 hours before the session."));
    }

    @Test
    public void orderLinkOpensItsTicket() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // Appending Account.PAST_BOOKING to the orders link opens TicketActivity directly on that
        // booking's detail, recognised by its reference and status.
        TicketActivity screen = (TicketActivity) Account.openLink("activity://orders/" + Account.PAST_BOOKING);
        AppHost.runUntil(() -> AppHost.shows(screen, "B2000000"), 15000);

        assertTrue(AppHost.describe(screen), AppHost.shows(screen, "Baby Music Makers"));
        assertTrue(AppHost.shows(screen, "Confirmed"));
    }

    @Test
    public void unknownOrderIsLeftForTheTicketScreen() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // A fresh random UUID matches no booking.
        TicketActivity screen = (TicketActivity) AppHost.open(TicketActivity.Companion.createIntent(Account.app(), UUID.randomUUID()));

        AppHost.runUntil(() -> screen.getSupportFragmentManager().getBackStackEntryCount() == 0, 15000);

        // Expected outcome: nothing on the back stack, no BookedTicketFragment added, and the
        // activity still open.
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(detail(screen) == null || !detail(screen).isAdded());
        assertTrue(!screen.isFinishing());
    }
}
