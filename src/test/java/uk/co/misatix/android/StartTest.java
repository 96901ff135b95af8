package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    @Test
    public void withoutStoredUserTheStartOpensTheWelcomeScreen() {
        Activity screen = AppHost.launch(null);
        assertEquals(AuthActivity.class, screen.getClass());
    }

    @Test
    public void storedUserWithReviewPromptIsSyncedToTheReview() {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        Activity screen = AppHost.launch(null);
        assertEquals(ActivityReviewActivity.class, screen.getClass());
    }
}
