/*
 * Robolectric test of the path from an activity page to the organiser's website and back into
 * booking. The page starts WebBookingActivity for a result. That activity is opened from the
 * recorded intent, and an option is chosen in its booking sheet. Its result code and data are then
 * handed back to the page by hand, as the system would. The booking that follows must carry the
 * chosen option.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.activities.booking.WebBookingActivity;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.fragments.booking.BookingOptionsBottomSheetFragment;

/** The organiser's website, and back to booking with the option chosen there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WebBookingTest {

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    @Test
    public void theWebsiteLeadsBackToBookingWithTheChosenOption() {
        // Ui.openActivityPage opens the page the way a link does and waits up to 5000 for "Book
        // now" to show.
        EventActivity page = Ui.openActivityPage(Flow.BABY_MUSIC);
        Ui.click(page, "Visit the website");

        // The page started the website for a result; its recorded intent is taken so that the same
        // intent can be opened and later answered.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebBookingActivity.class.getName(), started.intent.getComponent().getClassName());
        // Also takes the start off the application's queue, so it is not left there for a later
        // look-up.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebBookingActivity web = (WebBookingActivity) AppHost.open(started.intent);
        Ui.click(web.findViewById(R.id.action_book));
        Ui.click(Ui.sheet(web, BookingOptionsBottomSheetFragment.class), "Book the term");
        // Choosing an option in the sheet ends the website activity.
        assertTrue(web.isFinishing());

        // The system hands the website's result back to the activity page.
        shadowOf(page).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        BookingActivity booking = (BookingActivity) AppHost.follow(page, 1000);
        Flow.settle(booking);

        // The "term" option chosen on the website reaches the booking as its "option" extra.
        assertEquals("term", booking.getIntent().getStringExtra("option"));
        assertTrue(AppHost.shows(booking, "8 sessions remaining"));
    }
}
