/*
 * Books the free nature event from start to finish with Flow steps and checks the screen the
 * booking leads to. The first test answers the survey "survey-1" through the service before
 * booking and expects ThankYouFragment inside BookingActivity. The second test does not answer it,
 * expects PostBookingActivity, and sends its survey from there. Both run signed in, on an h2000dp
 * screen.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.fragments.booking.ThankYouFragment;
import uk.co.misatix.android.fragments.booking.postbooking.PostBookingActivity;
import uk.co.misatix.android.fragments.booking.postbooking.SurveyFragment;
import uk.co.misatix.android.models.booking.SurveyRequest;
import uk.co.misatix.android.models.user.User;

/** After booking: the thank-you screen, or the post-booking steps with the survey. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AfterBookingTest {

    @Before
    public void setUp() {
        AppHost.before();
        // Every test starts signed in as the seeded account.
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /** Books the free event for Maya and returns the screen the booking leads to. */
    private static Activity bookFreeEvent() {
        BookingActivity booking = Flow.booking(Flow.NATURE, false, null);
        Flow.firstDayAndTime(booking);
        Flow.toHub(booking);
        Flow.details(booking);
        Flow.attendees(booking);
        // Adds the saved child as an attendee with its add icon before attendees are confirmed.
        Ui.click(booking.findViewById(R.id.imageview_child_add));
        Flow.attendeesDone(booking);
        Flow.toPayment(booking);
        Flow.payButton(booking);
        Flow.settle(booking);
        // Allows 1000 ms for the booking to start its next screen and returns that activity. The
        // first test expects this to be BookingActivity itself.
        return AppHost.follow(booking, 1000);
    }

    @Test
    public void theThankYouOffersTheCalendarSharingAndTheTickets() {
        SurveyRequest answered = new SurveyRequest("survey-1", Collections.singletonList("friend"), null, false);
        AtomicBoolean sent = new AtomicBoolean();
        // Sends the answered survey through the service. The callback sets the flag on any result,
        // success or failure, and the wait below holds the test until that callback has run.
        ServiceGenerator.INSTANCE.createService(Flow.context()).sendSurvey(answered).process(result -> {
            sent.set(true);
            return Unit.INSTANCE;
        });
        Flow.until(sent::get);
        // Grants calendar read and write, then installs DeviceCalendar as the provider for
        // CalendarContract.AUTHORITY, so "Add to calendar" writes rows that the test reads back
        // from DeviceCalendar.EVENTS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);

        BookingActivity booking = (BookingActivity) bookFreeEvent();
        assertTrue(Flow.step(booking) instanceof ThankYouFragment);
        assertTrue(AppHost.shows(booking, "Nature Trail Morning"));

        Ui.click(booking, "Add to calendar");
        assertTrue(AppHost.describe(booking), AppHost.shows(booking, booking.getString(R.string.calendar_added)));
        assertEquals("Nature Trail Morning", DeviceCalendar.EVENTS.get(0).getAsString("title"));

        Ui.click(booking.findViewById(R.id.button_completedtransaction_share));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        Ui.click(booking.findViewById(R.id.button_completedtransaction_tickets));
        Intent tickets = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The regex strips everything up to the last dot, so only the bare class name is compared.
        assertEquals("TicketActivity", tickets.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Opening the tickets must also finish the booking activity.
        assertTrue(booking.isFinishing());
    }

    @Test
    public void postBookingStepsLeadToTheSurveyWhichIsSent() throws IOException {
        Activity after = bookFreeEvent();
        assertEquals(PostBookingActivity.class, after.getClass());
        assertTrue(AppHost.shows(after, "Nature Trail Morning"));

        Ui.click(after.findViewById(R.id.button_completedtransaction_next));
        SurveyFragment survey = (SurveyFragment) ((PostBookingActivity) after).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View view = survey.getView();
        assertTrue(AppHost.shows(after, "How did you hear about us?"));

        Ui.click(view, "Somewhere else"); // asks for notes
        assertEquals(View.VISIBLE, view.findViewById(R.id.edittext_survey_notes).getVisibility());
        Ui.type(view, "A poster at the library");
        Ui.click(view.findViewById(R.id.button_survey_send));

        // Sending the survey must start HomeActivity and finish the post-booking activity.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(after.isFinishing());
        // Polls the server until the synced user has no survey left. An IOException counts as not
        // yet, so polling simply continues.
        Flow.until(() -> {
            try {
                User user = API.Creator.create(Flow.context()).sync().execute().body();
                return user.getSurvey() == null; // the survey was answered
            } catch (IOException e) {
                return false;
            }
        });
    }
}
