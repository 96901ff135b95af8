/*
 * Books one-off events end to end and checks two kinds of link into the booking screen. The free
 * NATURE event goes from the activity page through day and time, quantities, the hub, and the
 * details and attendee forms. It then reaches a payment screen showing the complete text, and the
 * booking ends on PostBookingActivity. The link tests open EventActivity with a destinationURL
 * extra and check that booking skips ahead to the day's times or to the allocation's quantities.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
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
import uk.co.misatix.android.fragments.booking.BookingPaymentFragment;
import uk.co.misatix.android.fragments.booking.EventTimeSelectorFragment;
import uk.co.misatix.android.fragments.booking.QuantitiesFragment;
import uk.co.misatix.android.fragments.booking.postbooking.PostBookingActivity;

/** A one-off event: day and time, the allocation's quantities, details and attendees, then booked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EventBookingTest {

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
    public void aFreeEventIsBookedFromTheActivityPage() {
        EventActivity page = Ui.openActivityPage(Flow.NATURE);
        Ui.click(page.findViewById(R.id.action_book));
        BookingActivity booking = (BookingActivity) AppHost.follow(page, 1000);
        Flow.settle(booking);

        Flow.firstDayAndTime(booking);
        assertTrue(Flow.step(booking) instanceof QuantitiesFragment);
        Flow.toHub(booking);
        Flow.details(booking);
        Flow.attendees(booking);
        // The add button exists only once Flow.attendees has waited for the saved children to load
        // into the list.
        Ui.click(booking.findViewById(R.id.imageview_child_add)); // Maya, 7, fits 3 - 9 years
        Flow.attendeesDone(booking);
        Flow.toPayment(booking);
        assertTrue(Flow.step(booking) instanceof BookingPaymentFragment);
        // With nothing to pay, the payment button shows the complete text, so tapping it books
        // without choosing a payment method.
        assertTrue(AppHost.shows(booking, booking.getString(R.string.booking_payment_complete)));

        Flow.payButton(booking);
        Activity after = AppHost.follow(booking, 1000);

        assertEquals(PostBookingActivity.class, after.getClass());
        assertTrue(AppHost.shows(after, "Nature Trail Morning"));
    }

    @Test
    public void aDateLinkGoesStraightToThatDaysTimes() {
        // Tomorrow is taken in Europe/London rather than the machine's zone, and
        // LocalDate.toString() gives the yyyy-MM-dd form that the date extra is compared against.
        String tomorrow = LocalDate.now(DateTimeZone.forID("Europe/London")).plusDays(1).toString();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
                .putExtra("destinationURL", "https://site.example/e/" + Flow.TEDDY + "/book/?date=" + tomorrow)
                .putExtra("code", Flow.TEDDY);
        Activity page = AppHost.open(link);

        BookingActivity booking = (BookingActivity) AppHost.follow(page, 1500);
        Flow.settle(booking);

        // The link's date query parameter reaches the booking screen as the "date" extra.
        assertEquals(tomorrow, booking.getIntent().getStringExtra("date"));
        assertTrue(Flow.step(booking) instanceof EventTimeSelectorFragment);
        assertTrue(AppHost.describe(booking), AppHost.shows(booking, "10:00am – 11:00am") && AppHost.shows(booking, "2:00pm – 3:00pm"));
    }

    @Test
    public void anAllocationLinkGoesStraightToItsQuantities() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class) // as the router opens it
                .putExtra("destinationURL", "activity://book/" + Flow.TEDDY + "/50000000-0000-4000-8000-000000000003/")
                .putExtra("code", Flow.TEDDY).putExtra("allocationID", "50000000-0000-4000-8000-000000000003");
        Activity page = AppHost.open(link);

        BookingActivity booking = (BookingActivity) AppHost.follow(page, 1500);
        Flow.settle(booking);

        // With an allocation ID, the day and time steps are skipped and the quantities show that
        // allocation's Family price.
        assertTrue(Flow.step(booking) instanceof QuantitiesFragment);
        assertTrue(AppHost.describe(booking), AppHost.shows(booking, "Family") && AppHost.shows(booking, "£6.00"));
    }
}
