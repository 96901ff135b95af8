/*
 * Walks the two-step NPS prompt on home. FirstStepFragment takes a score from the seek bar,
 * SecondStepFragment takes a comment, and either step can be skipped. click() asserts that a
 * control is enabled before tapping it. sentNps() waits until AppHost has kept an "nps" request
 * and returns its body. stillAsked() syncs the user from the server to check that showNPS is
 * cleared once an answer has been sent.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.SeekBar;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.fragments.nps.FirstStepFragment;
import uk.co.misatix.android.fragments.nps.SecondStepFragment;

/** The NPS prompt on the home screen: the seed user has booked and has not answered it (showNPS). */
@RunWith(RobolectricTestRunner.class)
public class NpsTest {

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /** The home screen as the splash opens it. */
    private static Activity home() {
        Activity home = AppHost.open(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), true));
        AppHost.run(500);
        return home;
    }

    /** The prompt on top in the container (the second step is added over the first), or null. */
    private static Fragment prompt(Activity home) {
        Fragment top = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container);
        return top != null && top.isAdded() ? top : null;
    }

    private static void click(Activity home, int id) {
        // Asserting isEnabled first makes a tap on a disabled control fail the test, rather than
        // doing nothing.
        assertTrue(prompt(home).getView().findViewById(id).isEnabled());
        AppHost.tap(prompt(home).getView().findViewById(id));
        AppHost.run(300);
    }

    private static JsonObject sentNps() {
        // Waits up to 5000 for the first kept request. Only element 0 is read, so each test
        // expects one answer.
        assertTrue(AppHost.runUntil(() -> !AppHost.kept("nps").isEmpty(), 5000));
        // The kept entry's "body" object holds the score and the comment fields.
        return AppHost.kept("nps").get(0).getAsJsonObject().getAsJsonObject("body");
    }

    private static boolean stillAsked() throws IOException {
        return API.Creator.create(RuntimeEnvironment.getApplication()).sync().execute().body().showNPS;
    }

    @Test
    public void scoreAndCommentAreSentToNps() throws IOException {
        Activity home = home();
        assertTrue(prompt(home) instanceof FirstStepFragment);
        // Continue stays disabled until a score is chosen on the seek bar.
        assertFalse(prompt(home).getView().findViewById(R.id.button_continue).isEnabled());
        ((SeekBar) prompt(home).getView().findViewById(R.id.seekbar)).setProgress(9);
        // A score of 9 leads to the "Great!" question, while 6 in
        // aLowScoreIsSentWhenTheCommentIsSkipped leads to the "Sorry" one.
        click(home, R.id.button_continue);

        assertTrue(prompt(home) instanceof SecondStepFragment);
        assertTrue(AppHost.shows(home, "Great! What do you like most about Hoop?"));
        ((EditText) prompt(home).getView().findViewById(R.id.edit_text_comment)).setText("Easy to book");
        click(home, R.id.button_continue);

        JsonObject nps = sentNps();
        assertEquals(9, nps.get("score").getAsInt());
        assertEquals("Easy to book", nps.get("comment").getAsString());
        // The prompt is removed after the request is kept, so the removal is awaited separately.
        assertTrue(AppHost.runUntil(() -> prompt(home) == null, 3000));
        assertFalse(stillAsked());
    }

    @Test
    public void skippingTheScoreAnswersWithoutOne() throws IOException {
        Activity home = home();
        click(home, R.id.text_view_skip);
        // Skipping the first step sends the answer with no score field at all, so get returns
        // null.
        assertNull(sentNps().get("score"));
        assertNull(prompt(home));
        assertFalse(stillAsked());
    }

    @Test
    public void aLowScoreIsSentWhenTheCommentIsSkipped() {
        Activity home = home();
        ((SeekBar) prompt(home).getView().findViewById(R.id.seekbar)).setProgress(6);
        click(home, R.id.button_continue);
        assertTrue(AppHost.shows(home, "Sorry to hear that. What could we do better?"));
        click(home, R.id.text_view_skip);
        // Skipping the comment still sends the score chosen on the first step.
        assertEquals(6, sentNps().get("score").getAsInt());
    }
}
