/*
 * Drives the survey screen through two flows: after a new account is made from the newsletter
 * screen, and after a negative answer on the post-booking screen. The helpers wait for a
 * SurveyFragment in a given container, tap choice rows by position, and read the body of the first
 * request AppHost kept under "surveys". Each test checks which option IDs and notes that request
 * carried and that the flow then moves on to the home screen.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.auth.AuthNewsletterActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.requests.RegisterRequest;
import uk.co.misatix.android.fragments.booking.postbooking.PostBookingActivity;
import uk.co.misatix.android.fragments.booking.postbooking.SurveyFragment;
import uk.co.misatix.android.models.booking.BookingResponse;
import uk.co.misatix.android.models.user.User;

/** The survey the server sends with a new account and with a booking ("How did you hear about us?"). */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static SurveyFragment survey(Activity screen, int container) {
        // Polls up to 8000 ms for the container to hold a SurveyFragment, then runs a further 200
        // ms before the fragment is read.
        assertTrue(AppHost.runUntil(() -> ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(container) instanceof SurveyFragment, 8000));
        AppHost.run(200);
        return (SurveyFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(container);
    }

    private static void click(View view) {
        // Asserting enabled first means tapping a disabled button fails the test instead of doing
        // nothing.
        assertTrue(view.isEnabled());
        AppHost.tap(view);
        AppHost.run(200);
    }

    private static void choose(Fragment survey, int row) {
        // The row index is the RecyclerView's child position, so row 0 is the first laid-out
        // choice.
        RecyclerView choices = survey.getView().findViewById(R.id.recyclerview_survey_choices);
        click(choices.getChildAt(row));
    }

    private static JsonObject sentSurvey() {
        // Waits up to 5000 ms for at least one kept survey request; only the first one's body is
        // returned.
        assertTrue(AppHost.runUntil(() -> !AppHost.kept("surveys").isEmpty(), 5000));
        return AppHost.kept("surveys").get(0).getAsJsonObject().getAsJsonObject("body");
    }

    @Test
    public void newAccountAnswersTheSurveyWithOneChoiceAndNotes() throws IOException {
        // Sending a postcode with no account makes a guest, which is saved so the newsletter
        // screen starts from it.
        User guest = API.Creator.create(context).setPostcode(new PostCodeRequest("N1 1AA")).execute().body();
        guest.save(context);
        RegisterRequest register = new RegisterRequest();
        register.email = "new.parent@example.com";
        register.password = "secret12";
        Activity screen = AppHost.open(AuthNewsletterActivity.createIntent(context, register, false));
        // The guest already allows notifications, so the account is made at once.
        click(screen.findViewById(R.id.button_newsletter_yes));

        SurveyFragment survey = survey(screen, R.id.container);
        assertTrue(AppHost.shows(screen, "How did you hear about us?"));
        View send = survey.getView().findViewById(R.id.button_survey_send);
        View notes = survey.getView().findViewById(R.id.edittext_survey_notes);
        // Send stays disabled until a choice is made.
        assertFalse(send.isEnabled());
        choose(survey, 0);
        // This survey keeps one choice, so picking row 2 replaces row 0 and only "other" is sent.
        choose(survey, 2);
        // Choosing row 2 shows the notes field.
        assertEquals(View.VISIBLE, notes.getVisibility());
        ((EditText) notes).setText("At school");
        click(send);

        JsonObject sent = sentSurvey();
        assertEquals("survey-1", sent.get("surveyID").getAsString());
        assertEquals("[\"other\"]", sent.get("optionIDs").toString());
        assertEquals("At school", sent.get("notes").getAsString());
        // Waits up to 1000 ms for the next started screen and checks it is home.
        assertEquals(HomeActivity.class, AppHost.follow(screen, 1000).getClass());
    }

    @Test
    public void afterANegativeReviewSeveralAnswersAreSent() throws IOException {
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        BookingResponse booked = new BookingResponse();
        // The survey comes from the seed user's sync and is put on a booking with no calendar
        // instances, so the post-booking screen has a survey to show.
        booked.setSurvey(API.Creator.create(context).sync().execute().body().getSurvey());
        booked.setCalendarInstances(Collections.emptyList());
        uk.co.misatix.android.models.activity.Activity activity =
                API.Creator.create(context).getEvent("NATURE").execute().body();
        PostBookingActivity screen = (PostBookingActivity) AppHost.open(PostBookingActivity.createIntent(context, booked, activity));
        // What the enjoy screen's "no" opens.
        screen.switchToSurvey();

        SurveyFragment survey = survey(screen, R.id.fragment_container);
        View notes = survey.getView().findViewById(R.id.edittext_survey_notes);
        choose(survey, 2);
        assertEquals(View.VISIBLE, notes.getVisibility());
        choose(survey, 0);
        choose(survey, 1);
        // Here choices add up rather than replace: the third tap on row 2 clears it, hiding the
        // notes again and leaving rows 0 and 1 selected.
        choose(survey, 2);
        assertEquals(View.GONE, notes.getVisibility());
        click(survey.getView().findViewById(R.id.button_survey_send));

        // The sent option IDs follow the selected rows in order: "friend" for row 0 and "social"
        // for row 1.
        assertEquals("[\"friend\",\"social\"]", sentSurvey().get("optionIDs").toString());
        assertEquals(HomeActivity.class, AppHost.follow(screen, 1000).getClass());
    }
}
