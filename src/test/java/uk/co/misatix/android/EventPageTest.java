/*
 * Drives the event screen end to end under Robolectric. Each test signs in with the seeded account
 * and opens an event through a share link, a hand-built card intent or the home feed. It waits for
 * the content, then taps views and checks text, visibility, the overlay fragment or the intent
 * that was started. openLoaded launches a link, insists it lands on EventActivity and polls until
 * the event name appears. overlay reads whichever fragment fills the activity's root layout, which
 * is how the photo viewer, teacher page, deleted page and coach marks are detected.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.fragments.coaches.CalendarCoachFragment;
import uk.co.misatix.android.fragments.coaches.PromotionCoachFragment;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.booking.WebBookingActivity;
import uk.co.misatix.android.fragments.event.DeletedEventFragment;
import uk.co.misatix.android.fragments.event.ImageGalleryFragment;
import uk.co.misatix.android.fragments.organiser.TeacherFragment;
import uk.co.misatix.android.models.cards.ActivityCard;

@RunWith(RobolectricTestRunner.class)
public class EventPageTest {

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /**
     * The class check fails at once if the link routes elsewhere, which a link can do: the
     * unknown-code test lands on HomeActivity. The assertion then requires runUntil to report the
     * name on screen within its 5000 limit, so callers can read detail views straight away.
     */
    private static Activity openLoaded(String link, String name) {
        Activity screen = AppHost.launchLink(link);
        assertEquals(EventActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, name), 5000));
        return screen;
    }

    /**
     * Looks up by container id rather than by tag, so it returns the fragment most recently placed
     * in the root layout, or null if there is none. An instanceof check on null is false, which
     * lets the tests confirm that an overlay has gone.
     */
    private static Fragment overlay(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.relativelayout_activity_root);
    }

    @Test
    public void linkWithShareCodeOpensTheActivityWithItsDetails() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");
        View root = screen.getWindow().getDecorView();

        // The category line joins two values with a middle dot. The flags are checked by
        // visibility, not text: the 'new' flag must be shown and the 'free' flag must be GONE, not
        // merely INVISIBLE.
        assertEquals("Music · 0 - 5 years", ((TextView) screen.findViewById(R.id.textview_activity_details_category)).getText().toString());
        assertEquals("Booking required", ((TextView) screen.findViewById(R.id.textview_activity_details_flag_booking)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textview_activity_details_flag_new).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.textview_activity_details_flag_free).getVisibility());
        // These values are searched anywhere under the decor view, so the test does not depend on
        // which view holds each one. A null from findText fails with the missing text as the
        // assertion message.
        for (String text : new String[] {"Hannah Reid", "Buggy friendly", "Baby Music Makers", "Little Notes Music", "Est. 2012"}) {
            assertNotNull(text, AppHost.findText(root, text));
        }
    }

    @Test
    public void tappingTheSecondGalleryImageOpensThePhotoViewerThereAndBackClosesIt() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");
        ViewPager gallery = screen.findViewById(R.id.viewpager_event_image);
        // Exactly two images are required, so index 1 is the last page.
        assertEquals(2, gallery.getAdapter().getCount());

        // Passing false jumps without animation. The 200 run lets layout settle before child
        // positions are read.
        gallery.setCurrentItem(1, false);
        AppHost.run(200);
        View page = null;
        // A ViewPager's child index need not match the page position, so the visible page is the
        // child whose left edge equals the pager's scroll offset. If no child matches, page stays
        // null.
        for (int i = 0; i < gallery.getChildCount(); i++) {
            if (gallery.getChildAt(i).getLeft() == gallery.getScrollX()) {
                page = gallery.getChildAt(i);
            }
        }
        AppHost.tap(page);
        AppHost.run(300);

        // The viewer must open at the position that was tapped (1) and take the event's name as
        // its title.
        Fragment viewer = overlay(screen);
        assertTrue(viewer instanceof ImageGalleryFragment);
        ViewPager photos = viewer.getView().findViewById(R.id.viewpager_imagegallery);
        assertEquals(1, photos.getCurrentItem());
        assertEquals("Teddy Bears' Picnic Concert", ((TextView) viewer.getView().findViewById(R.id.textview_imagegallery_title)).getText().toString());

        // Back must pop only the viewer: the overlay is no longer the gallery fragment, and the
        // activity itself is not finishing.
        AppHost.tap(viewer.getView().findViewById(R.id.imageview_imagegallery_back));
        AppHost.run(300);
        assertFalse(overlay(screen) instanceof ImageGalleryFragment);
        assertFalse(screen.isFinishing());

        // opened again and the phone turned, the viewer keeps its event
        AppHost.tap(page);
        // rotate returns the recreated activity, so the overlay is read from the new instance.
        // Both the title and the two-image count must survive the recreation.
        viewer = overlay(AppHost.rotate(screen));
        assertEquals("Teddy Bears' Picnic Concert", ((TextView) viewer.getView().findViewById(R.id.textview_imagegallery_title)).getText().toString());
        assertEquals(2, ((ViewPager) viewer.getView().findViewById(R.id.viewpager_imagegallery)).getAdapter().getCount());
    }

    @Test
    public void tappingATeacherOpensTheTeacherPage() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");

        // Taps the row showing that name inside the teachers container. The 300 run gives the
        // fragment transaction time to commit before overlay is read.
        AppHost.tap(screen.findViewById(R.id.teachers), "Hannah Reid");
        AppHost.run(300);

        Fragment page = overlay(screen);
        assertTrue(page instanceof TeacherFragment);
        // The bio text proves the page holds this teacher's data, not just the right fragment
        // type.
        assertNotNull(AppHost.findText(page.getView(), "Cellist and mum of two."));

        // turning the phone keeps the teacher's page
        page = overlay(AppHost.rotate(screen));
        assertTrue(page instanceof TeacherFragment);
        assertNotNull(AppHost.findText(page.getView(), "Cellist and mum of two."));
    }

    @Test
    public void contactLinksCallTheOrganiserAndOpenItsWebsite() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");

        // getNextStartedActivity pops started intents in order, so each tap is followed at once by
        // a read of its own intent. ACTION_DIAL opens the dialer with the number already filled
        // in; it does not place the call. The tel: URI keeps the number's spaces.
        AppHost.tap(screen.getWindow().getDecorView(), "Call the organiser");
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:020 7946 0000", call.getData().toString());

        AppHost.tap(screen.getWindow().getDecorView(), "Visit the website");
        Intent website = shadowOf(screen).getNextStartedActivity();
        // The website link opens inside the app's WebBookingActivity, checked by component class
        // name rather than by URL.
        assertEquals(WebBookingActivity.class.getName(), website.getComponent().getClassName());
    }

    @Test
    public void tappingASimilarActivityOpensItsPage() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");

        AppHost.tap(screen.findViewById(R.id.similar_activities), "Baby Music Makers");
        // follow supplies the activity started from screen. That activity must also be an
        // EventActivity, and it must load the tapped event's name.
        Activity similar = AppHost.follow(screen, 1000);

        assertEquals(EventActivity.class, similar.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.shows(similar, "Baby Music Makers"), 5000));
    }

    @Test
    public void aDeletedActivityShowsTheDeletedPageWhoseCloseLeavesTheScreen() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // Opened without openLoaded because a deleted event never shows its name. The wait is
        // instead for the deleted-page fragment to occupy the root layout.
        Activity screen = AppHost.launchLink("activity://e/PUPPET/");
        assertEquals(EventActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> overlay(screen) instanceof DeletedEventFragment, 5000));
        assertTrue(AppHost.shows(screen, "This activity is no longer on Hoop"));

        // The close control finishes the whole EventActivity, not only the overlay.
        AppHost.tap(overlay(screen).getView().findViewById(R.id.close));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCardOpenedWithoutConnectionShowsTheErrorAndLoadsOnceTheServerAnswers() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // The backend is stopped before the screen opens, so the first load fails. The card is
        // built by hand with the event's fixed id, its name and a type, and is passed to
        // createIntent with three labels.
        AppHost.stopBackend();
        ActivityCard card = new ActivityCard();
        card.setId(java.util.UUID.fromString("40000000-0000-4000-8000-000000000001"));
        card.setName("Teddy Bears' Picnic Concert");
        card.setType("activityMedium");
        Activity screen = AppHost.open(EventActivity.createIntent(RuntimeEnvironment.getApplication(), card, "List", "1", "List"));

        // Once the error text appears, restarting the backend must let the screen load on its own
        // within the 10000 limit, with no tap. The last check makes sure the error text was
        // replaced, not left beside the content.
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, "No connection"), 5000));
        AppHost.startBackend();
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, "Hannah Reid"), 10000));
        assertFalse(AppHost.shows(screen, "No connection"));
    }

    @Test
    public void aUserWithAPromotionSeesItsBannerOnABookableActivity() throws Exception {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // The promotion is set through the app's own API client and the response body is saved
        // locally. Both the server and the stored copy therefore hold it when the event screen
        // opens.
        uk.co.misatix.android.api.requests.SetPromoRequest promo = new uk.co.misatix.android.api.requests.SetPromoRequest();
        promo.code = "HOOP10";
        uk.co.misatix.android.api.API.Creator.create(RuntimeEnvironment.getApplication()).setPromo(promo).execute().body()
                .save(RuntimeEnvironment.getApplication());

        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");

        // The discount layout must be visible, and the banner must name the code.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_discount).getVisibility());
        assertTrue(AppHost.shows(screen, "Use code HOOP10 when you book"));
        // and the promotion's coach mark in place of the calendar's
        assertTrue(overlay(screen) instanceof PromotionCoachFragment);
        assertTrue(AppHost.shows(screen, "Book this activity with 10% off"));
    }

    @Test
    public void theCalendarCoachShowsUntilGotIt() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity screen = openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert");
        // With no promotion saved, the calendar coach is the first overlay on a loaded event.
        assertTrue(overlay(screen) instanceof CalendarCoachFragment);
        // The 500 run lets the coach's removal commit before the overlay is read again.
        AppHost.tap(overlay(screen).getView().findViewById(R.id.button_calendar_coach_got_it));
        AppHost.run(500);
        assertFalse(overlay(screen) instanceof CalendarCoachFragment);

        // Opening the link again creates a fresh EventActivity. The coach must not return there,
        // so the dismissal has to outlast the first screen.
        assertFalse(overlay(openLoaded("activity://e/TEDDY1/", "Teddy Bears' Picnic Concert")) instanceof CalendarCoachFragment);
    }

    @Test
    public void aCardInTheHomeFeedOpensItsActivity() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // The home intent is opened and then followed, and the activity returned by follow is the
        // one whose feed is read.
        Activity home = AppHost.follow(AppHost.open(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false)), 2000);
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        // Waits until the adapter exists and holds more than one item, so position 1 can be
        // scrolled to.
        assertTrue(AppHost.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1, 5000));
        feed.scrollToPosition(1);
        AppHost.run(300);
        // The card at position 1 can be either of two known events. The test takes the first name
        // if it is found and falls back to the second. It then expects that same name on the
        // opened page, together with a fixed second text.
        String name = AppHost.findText(feed, "Teddy Bears' Picnic Concert") != null ? "Teddy Bears' Picnic Concert" : "Storytime and Sing-along";

        AppHost.tap(feed, name);
        Activity screen = AppHost.follow(home, 1000);

        assertEquals(EventActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, "Little Notes Music") && AppHost.shows(screen, name), 5000));
    }

    @Test
    public void aLinkToAnUnknownActivityLeavesForTheHomeScreen() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // An unknown share code does not stay on EventActivity: launchLink ends on HomeActivity.
        Activity screen = AppHost.launchLink("activity://e/NOPE99/");

        assertEquals(HomeActivity.class, screen.getClass());
    }
}
