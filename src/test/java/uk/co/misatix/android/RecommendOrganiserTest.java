/*
 * Follows the "Know a great organiser?" card on the home feed to the RecommendOrganiserFragment
 * form and back. The test scrolls the feed backwards from its last item until the card's text is
 * found, then climbs from that text view to the feed's direct child. It taps the card's action,
 * fills in the form, and waits both for the form to go and for the card to show its thank-you
 * state. find() searches the activity's fragments depth first, so the form is found even when it
 * is nested inside another fragment.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.fragments.home.RecommendOrganiserFragment;

@RunWith(RobolectricTestRunner.class)
public class RecommendOrganiserTest {

    @Before
    public void setUp() {
        AppHost.before();
        // Frames come with the looper's clock: an animation that an earlier test left running on
        // this thread cannot spin the feed's frames.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static RecommendOrganiserFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof RecommendOrganiserFragment) {
                return (RecommendOrganiserFragment) fragment;
            }
            // Only child managers of added fragments are searched.
            RecommendOrganiserFragment inner = fragment.isAdded() ? find(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void theRecommendCardOnTheHomeFeedSendsTheOrganiserNamed() {
        Activity home = AppHost.follow(AppHost.open(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false)), 2000);
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        // More than one item is required before the scroll loop starts.
        assertTrue(AppHost.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1, 5000));
        // the card is near the end of the feed
        for (int at = feed.getAdapter().getItemCount() - 1; at >= 0 && AppHost.findText(feed, "Know a great organiser?") == null; at--) {
            feed.scrollToPosition(at);
            AppHost.run(300);
        }
        View card = (View) AppHost.findText(feed, "Know a great organiser?").getParent();
        // Climbs until the view's parent is the feed itself, so card is the whole row rather than
        // the text view.
        while (card.getParent() != feed) {
            card = (View) card.getParent();
        }

        AppHost.tap(card.findViewById(R.id.textview_multi_purpose_card_action));
        AppHost.run(300);
        RecommendOrganiserFragment form = find(((FragmentActivity) home).getSupportFragmentManager());
        assertNotNull(form);
        View submit = form.getView().findViewById(R.id.button_recommend_organiser_submit);
        // The submit button starts out disabled on an empty form, and is enabled once the name and
        // the comment are filled in.
        assertFalse(submit.isEnabled());

        ((EditText) form.getView().findViewById(R.id.edittext_recommend_organiser_name)).setText("Tiny Tots Yoga");
        ((EditText) form.getView().findViewById(R.id.edittext_recommend_organiser_comment)).setText("Lovely teachers in Hackney");
        assertTrue(submit.isEnabled());
        AppHost.tap(submit);

        // card is reassigned in the loop above, so the lambdas need this effectively final copy.
        View recommended = card;
        // The form closing is awaited before the card's new text is checked.
        assertTrue(AppHost.runUntil(() -> find(((FragmentActivity) home).getSupportFragmentManager()) == null, 5000));
        assertTrue(AppHost.runUntil(() -> AppHost.findText(recommended, "Thank you!") != null, 5000));
        assertNotNull(AppHost.findText(recommended, "Recommend again"));
        // the server took it (the app logs each answer it gets)
        boolean accepted = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HOOP")) {
            // Looks for a log entry under the app's tag that begins with status 200 for the
            // recommendation endpoint.
            accepted |= item.msg.startsWith("[200] http://127.0.0.1:8481/v1/user/recommendation/");
        }
        assertTrue(accepted);
    }
}
