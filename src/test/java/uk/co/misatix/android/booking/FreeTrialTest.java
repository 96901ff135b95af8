/*
 * Covers free trials of the SPLASH class in three ways. A trial is chosen from the activity page's
 * sheet, opened from a free-trials link naming one class, or refused when one was already booked.
 * The booking path goes through the trial class, quantities, hub, details, a new child aged 30
 * months and payment, where the button books the trial. The refusal test first books a trial
 * through the API, so the one made in the app is the second.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.requests.BookFreeTrialRequest;
import uk.co.misatix.android.fragments.booking.BookingPaymentFragment;
import uk.co.misatix.android.models.booking.Customer;
import uk.co.misatix.android.fragments.booking.QuantitiesFragment;
import uk.co.misatix.android.fragments.booking.ThankYouFreeTrialFragment;
import uk.co.misatix.android.fragments.trial.ClassDaySelectorFragment;

/** A free trial: a trial class, the child, then booked with the free-trials call. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FreeTrialTest {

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
    public void aFreeTrialIsBookedFromItsOption() {
        EventActivity page = Ui.openActivityPage(Flow.SPLASH);
        Ui.click(page.findViewById(R.id.action_book));
        // Tapping "Free trial" on the options sheet is what leads to the trial day selector
        // checked below.
        Ui.click(Ui.sheet(page, "bottomSheetDialogFragment"), "Free trial");
        BookingActivity booking = (BookingActivity) AppHost.follow(page, 1000);
        Flow.settle(booking);
        // This ClassDaySelectorFragment comes from the trial package, not the booking one that
        // ClassBookingTest uses.
        assertTrue(Flow.step(booking) instanceof ClassDaySelectorFragment);

        Ui.click(booking, "Free trial lesson");
        Flow.settle(booking);
        assertTrue(Flow.step(booking) instanceof QuantitiesFragment);
        Flow.toHub(booking);
        Flow.details(booking);
        Flow.attendees(booking);
        Flow.newChild(booking, "Sam", "Morgan", Flow.bornMonthsAgo(30));
        Flow.attendeesDone(booking);
        Flow.toPayment(booking);
        assertTrue(Flow.step(booking) instanceof BookingPaymentFragment);

        Flow.payButton(booking); // book the free trial
        Flow.settle(booking);

        assertTrue(Flow.step(booking) instanceof ThankYouFreeTrialFragment);
        // The expected text is the string resource filled in with the provider's name, so the
        // check keeps up with changes to the wording.
        assertTrue(AppHost.shows(booking, booking.getString(R.string.fragment_free_trial_thank_you_description, "Splash Swim School")));
    }

    @Test
    public void aFreeTrialLinkForOneClassGoesStraightToItsQuantities() {
        String classID = "e0000000-0000-4000-8000-000000000002";
        Intent link = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class) // as the router opens it
                .putExtra("destinationURL", "activity://e/" + Flow.SPLASH + "/free-trials/" + classID + "/")
                .putExtra("code", Flow.SPLASH).putExtra("classID", classID);
        Activity page = AppHost.open(link);

        BookingActivity booking = (BookingActivity) AppHost.follow(page, 1500);
        Flow.settle(booking);

        assertEquals(classID, booking.getIntent().getStringExtra("classID"));
        assertTrue(Flow.step(booking) instanceof QuantitiesFragment);
        // Going straight to quantities must leave no please-wait dialog behind; Flow.settle only
        // waits up to 5000 ms for it to close, so this catches one that never closes.
        assertNull(booking.getSupportFragmentManager().findFragmentByTag("please_wait_dialog"));
    }

    @Test
    public void aSecondTrialIsRefusedWithTheServersMessage() throws IOException {
        uk.co.misatix.android.models.activity.Activity splash = Flow.activity(Flow.SPLASH);
        // The request is built from the user answers in SPLASH's booking questions and uses the
        // same class ID as the link test.
        BookFreeTrialRequest first = new BookFreeTrialRequest(new Customer(splash.booking.getQuestions().getUser(), null), null, UUID.fromString("e0000000-0000-4000-8000-000000000002"), true);
        // A 200 here means the first trial is on the server before the app tries again.
        assertEquals(200, API.Creator.create(Flow.context()).requestFreeTrial(splash.id, first).execute().code());

        // Passing true asks Flow.booking for a free-trial booking screen, so the options sheet is
        // skipped.
        BookingActivity booking = Flow.booking(Flow.SPLASH, true, null);
        Ui.click(booking, "Free trial lesson");
        Flow.settle(booking);
        Flow.toHub(booking);
        Flow.details(booking);
        Flow.attendees(booking);
        Flow.newChild(booking, "Sam", "Morgan", Flow.bornMonthsAgo(30));
        Flow.attendeesDone(booking);
        Flow.toPayment(booking);
        Flow.payButton(booking);
        Flow.settle(booking);

        assertTrue(Ui.dialogText(), Ui.dialogText().contains("You've already booked a free trial of this activity."));
        Ui.click(Ui.dialog().getWindow().getDecorView(), "OK");
        // Dismissing the refusal with OK finishes the booking screen instead of returning to
        // payment.
        assertTrue(booking.isFinishing());
    }
}
