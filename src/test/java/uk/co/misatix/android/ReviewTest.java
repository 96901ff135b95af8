/*
 * Drives the activity review flow on the seed user's Baby Music Makers booking under Robolectric,
 * then checks what the backend keeps. Screens follow one another as fragments in one container:
 * star rating, improvement options, venue criteria, comment prompt, guidelines and comment.
 * Afterwards the home screen shows a thank-you sheet, and the reviews list and the event's venue
 * ratings show the new values. The helpers find the shown fragment, poll until a given fragment
 * class appears, and tap only enabled views. Each test signs in first. Other tests cover when
 * submit buttons enable, rotation, the missed-it path, skipping options and a send that fails.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.fragments.survey.ActivityReviewCommentFragment;
import uk.co.misatix.android.fragments.survey.ActivityReviewCommentPromptFragment;
import uk.co.misatix.android.fragments.survey.ActivityReviewImprovementFragment;
import uk.co.misatix.android.fragments.survey.GuidelinesFragment;
import uk.co.misatix.android.fragments.survey.SummarisedGuidelinesFragment;
import uk.co.misatix.android.fragments.survey.VenueReviewFragment;
import uk.co.misatix.android.models.activity.VenueRating;

/** Reviewing an attended activity: the seed user's booking of Baby Music Makers has a review prompt. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /**
     * Event id used both in the reviews URL and in the event request.
     */
    private static final String BABY_MUSIC = "40000000-0000-4000-8000-000000000002";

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
     * Gives the fragment in R.id.fragment_container, or null if there is none; the cast needs the
     * screen to be a FragmentActivity.
     */
    private static Fragment shown(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Polls for up to 8000 and fails with a message naming the wanted class and whatever is shown,
     * which may be null.
     */
    private static void waitFor(Activity screen, Class<?> fragment) {
        assertTrue("waiting for " + fragment.getSimpleName() + ", on " + shown(screen),
                AppHost.runUntil(() -> fragment.isInstance(shown(screen)), 8000));
    }

    /**
     * A disabled view does not fire its click, so asserting isEnabled first makes the test fail
     * rather than tap without effect; the short run lets the click's posted work happen.
     */
    private static void click(View view) {
        assertTrue(view.isEnabled());
        AppHost.tap(view);
        AppHost.run(100);
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static boolean enabled(Activity screen, int id) {
        return screen.findViewById(id).isEnabled();
    }

    /**
     * Opens the review screen directly instead of going through the launch route.
     */
    private static Activity review() {
        return AppHost.open(ActivityReviewActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    /** The reviews the app lists for Baby Music Makers: those of its organiser, two in the seed. */
    private static JsonArray reviewsOfBabyMusic() {
        // Two reviews are in the seed, so a new review brings the count to 3 and the missed path
        // leaves it at 2.
        return AppHost.get("events/" + BABY_MUSIC + "/reviews/").getAsJsonArray("reviews");
    }

    private static boolean sheetShows(String title) {
        // The title must be a line of its own, indented by two spaces, in the dialog's
        // description; a title that appears only inside a longer line does not match.
        return AppHost.describe(ShadowDialog.getLatestDialog()).contains("\n  " + title + "\n");
    }

    @Test
    public void attendedActivityIsReviewedFromTheStart() throws IOException {
        // With the seed user's review prompt pending, launch lands on the review screen instead of
        // home.
        Activity screen = AppHost.launch(null);
        assertEquals(ActivityReviewActivity.class, screen.getClass());
        assertTrue(AppHost.shows(screen, "How was Baby Music Makers?"));

        // Four stars is fewer than five, so the improvement step lists the negative options such
        // as "Too short".
        click(screen, R.id.view_star_4);
        click(screen, R.id.button_activity_review_star_submit);
        waitFor(screen, ActivityReviewImprovementFragment.class);
        assertTrue(AppHost.shows(screen, "Too short"));
        click(screen, R.id.button_activity_review_improvement_choice_2);
        click(screen, R.id.button_activity_review_improvement_submit);

        waitFor(screen, VenueReviewFragment.class);
        RecyclerView criteria = screen.findViewById(R.id.recyclerview_venue_review);
        assertTrue(AppHost.shows(screen, "Cleanliness"));
        // Five stars on the first criterion row; this comes back as 5.0 for "Cleanliness" in the
        // venue ratings.
        click(criteria.getChildAt(0).findViewById(R.id.view_star_5));
        click(screen, R.id.button_venue_review_submit);

        waitFor(screen, ActivityReviewCommentPromptFragment.class);
        click(screen, R.id.button_activity_review_comment_prompt_yes);
        waitFor(screen, SummarisedGuidelinesFragment.class);
        click(screen, R.id.button_summarised_guidelines_got_it);
        waitFor(screen, ActivityReviewCommentFragment.class);
        // The full guidelines open over the comment step; back pops only them and returns to the
        // comment fragment.
        click(screen, R.id.button_activity_review_comment_guidelines);
        waitFor(screen, GuidelinesFragment.class);
        screen.onBackPressed();
        waitFor(screen, ActivityReviewCommentFragment.class);
        ((EditText) screen.findViewById(R.id.edittext_activity_review_comment)).setText("Lovely class");
        click(screen, R.id.button_activity_review_comment_submit);

        // Sending the comment ends the flow; follow waits up to 1500 for the screen that opens
        // next.
        Activity home = AppHost.follow(screen, 1500);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(sheetShows("Thanks for your review"));
        // The new review is at index 0, ahead of the two seed reviews, so the list comes newest
        // first.
        assertEquals(3, reviewsOfBabyMusic().size());
        JsonObject mine = reviewsOfBabyMusic().get(0).getAsJsonObject();
        assertEquals("Alex M.", mine.get("author").getAsString());
        assertEquals(4, mine.get("starRating").getAsInt());
        assertEquals("Lovely class", mine.get("comment").getAsString());
        // A synchronous Retrofit call reads the event, and its first venue rating must carry the
        // five stars given above; the 0.0 delta asks for an exact value.
        List<VenueRating> venue = API.Creator.create(home).getEvent(BABY_MUSIC).execute().body().venueRatings;
        assertEquals("Cleanliness", venue.get(0).getName());
        assertEquals(5.0, venue.get(0).getStarRating(), 0.0);
    }

    @Test
    public void submitWaitsForAStarAnOptionAndAComment() {
        Activity screen = review();
        assertFalse(enabled(screen, R.id.button_activity_review_star_submit));
        click(screen, R.id.view_star_5);
        assertTrue(enabled(screen, R.id.button_activity_review_star_submit));
        click(screen, R.id.button_activity_review_star_submit);
        waitFor(screen, ActivityReviewImprovementFragment.class);

        // Five stars: six positive options, the seventh button hidden.
        assertTrue(AppHost.shows(screen, "Well organised"));
        // Five stars give six positive options, so the seventh button is GONE rather than just
        // empty.
        assertEquals(View.GONE, screen.findViewById(R.id.button_activity_review_improvement_choice_7).getVisibility());
        assertFalse(enabled(screen, R.id.button_activity_review_improvement_submit));
        click(screen, R.id.button_activity_review_improvement_choice_1);
        assertTrue(enabled(screen, R.id.button_activity_review_improvement_submit));
        // Once an option is picked, skip is disabled and submit is enabled.
        assertFalse(enabled(screen, R.id.button_activity_review_improvement_skip));
        // A second tap on the same option unpicks it, and submit is disabled again.
        click(screen, R.id.button_activity_review_improvement_choice_1);
        assertFalse(enabled(screen, R.id.button_activity_review_improvement_submit));
        // Fewer stars switch to the seven negative options and drop the picks.
        click(screen, R.id.button_activity_review_improvement_choice_3);
        // Choice 3 is picked and then the rating drops to two stars; submit staying disabled shows
        // the list change dropped that pick.
        click(screen.findViewById(R.id.starselector_activity_review_improvement).findViewById(R.id.view_star_2));
        assertTrue(AppHost.shows(screen, "Too short"));
        assertFalse(enabled(screen, R.id.button_activity_review_improvement_submit));

        ((ActivityReviewActivity) screen).switchToComment();
        waitFor(screen, ActivityReviewCommentFragment.class);
        assertFalse(enabled(screen, R.id.button_activity_review_comment_submit));
        EditText comment = screen.findViewById(R.id.edittext_activity_review_comment);
        comment.setText("Great");
        assertTrue(enabled(screen, R.id.button_activity_review_comment_submit));
        // Clearing the text disables submit again, so the button follows whether the comment is
        // empty.
        comment.setText("");
        assertFalse(enabled(screen, R.id.button_activity_review_comment_submit));
    }

    @Test
    public void turningThePhoneMidReviewKeepsTheScreen() {
        // rotate gives back the recreated activity; the review title must survive at each step:
        // stars, improvement options and comment.
        Activity screen = AppHost.rotate(review());
        assertTrue(AppHost.shows(screen, "How was Baby Music Makers?"));

        click(screen, R.id.view_star_4);
        click(screen, R.id.button_activity_review_star_submit);
        waitFor(screen, ActivityReviewImprovementFragment.class);
        Activity turned = AppHost.rotate(screen);
        assertTrue(AppHost.shows(turned, "How was Baby Music Makers?"));

        ((ActivityReviewActivity) turned).switchToComment();
        waitFor(turned, ActivityReviewCommentFragment.class);
        assertTrue(AppHost.shows(AppHost.rotate(turned), "How was Baby Music Makers?"));
    }

    @Test
    public void missedItDropsThePromptWithoutAReview() throws IOException {
        Activity screen = review();
        // Missed it sends no review, so the count stays 2, and the next sync has no review prompt.
        click(screen, R.id.button_review_star_missed);
        Activity home = AppHost.follow(screen, 1500);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(sheetShows("Sorry you missed it"));
        assertEquals(2, reviewsOfBabyMusic().size());
        assertNull(API.Creator.create(home).sync().execute().body().getReviewPrompt());
    }

    @Test
    public void skippingTheOptionsKeepsTheStars() throws IOException {
        Activity screen = review();
        click(screen, R.id.view_star_3);
        click(screen, R.id.button_activity_review_star_submit);
        waitFor(screen, ActivityReviewImprovementFragment.class);
        click(screen, R.id.button_activity_review_improvement_skip);
        Activity home = AppHost.follow(screen, 1500);
        assertEquals(HomeActivity.class, home.getClass());
        // Skipping the options still stores the three stars picked before.
        assertEquals(3, reviewsOfBabyMusic().get(0).getAsJsonObject().get("starRating").getAsInt());
    }

    @Test
    public void aReviewThatCannotBeSentGoesHome() {
        Activity screen = review();
        click(screen, R.id.view_star_4);
        // The backend stops after the star pick and before submit, so the send fails, and the
        // screen still moves on to home.
        AppHost.stopBackend();
        click(screen, R.id.button_activity_review_star_submit);
        Activity home = AppHost.follow(screen, 1500);
        assertEquals(HomeActivity.class, home.getClass());
    }
}
