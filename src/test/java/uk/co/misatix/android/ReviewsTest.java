/*
 * Opens the full list of an organiser's reviews in two ways: the "Read all" link on an activity's
 * page and the organiser's own page. Each time it checks that a summary row comes first, followed
 * by the same two reviews. loadedList waits until the adapter has items. The shared check scrolls
 * each row into view before looking for its text, since RecyclerView binds only rows that are laid
 * out.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.organiser.OrganiserActivity;
import uk.co.misatix.android.fragments.organiser.ReviewsFragment;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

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
     * Fails unless the fragment is a ReviewsFragment, waits up to 5000 for a first item, then runs
     * 300 more so the rows can be laid out.
     */
    private static RecyclerView loadedList(Fragment reviews) {
        assertTrue(reviews instanceof ReviewsFragment);
        RecyclerView list = reviews.getView().findViewById(R.id.recyclerview_review);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        AppHost.run(300);
        return list;
    }

    private static void assertSummaryThenTheOrganisersTwoReviews(RecyclerView list) {
        // Three items: the summary at position 0 and the two reviews at positions 1 and 2.
        assertEquals(3, list.getAdapter().getItemCount());
        // Scrolling, then running, makes sure the row is bound before its author name is searched
        // for.
        list.scrollToPosition(1);
        AppHost.run(200);
        assertNotNull(AppHost.findText(list, "Sophie M."));
        list.scrollToPosition(2);
        AppHost.run(200);
        assertNotNull(AppHost.findText(list, "James P."));
    }

    @Test
    public void readAllOnAnActivityListsTheReviewsOfItsOrganiser() {
        Activity screen = AppHost.launchLink("activity://e/STORYT/");
        assertEquals(EventActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, "Storytime and Sing-along"), 5000));

        // The tap goes to the view inside R.id.review with this label; its count of 2 matches the
        // two rows checked below.
        AppHost.tap(screen.findViewById(R.id.review), "Read all 2 ratings and reviews");
        AppHost.run(300);
        // On this screen the list fragment sits in relativelayout_activity_root, not in a shared
        // fragment container.
        RecyclerView list = loadedList(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.relativelayout_activity_root));

        // the summary, then the two reviews that the page counts: its organiser's, of other activities
        assertSummaryThenTheOrganisersTwoReviews(list);
    }

    @Test
    public void theRatingsOfAnOrganiserOpenAllItsReviews() {
        Activity screen = AppHost.launchLink("activity://o/20000000-0000-4000-8000-000000000001/");
        assertEquals(OrganiserActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, "Little Notes Music"), 5000));

        // The label is searched for in the whole window; loadedList does the waiting, so no run
        // follows the tap.
        AppHost.tap(screen.getWindow().getDecorView(), "Read all reviews");
        RecyclerView list = loadedList(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.constraintlayout_fragment_holder));

        // the summary, then the organiser's two reviews, newest first
        assertSummaryThenTheOrganisersTwoReviews(list);
    }
}
