/*
 * Robolectric tests of the ticket quantity step of a booking: the running total and its summary,
 * and the dialogs that refuse an empty choice, a sibling ticket alone, or more tickets than there
 * are places. Each test drives the booking screens through the Flow and Ui helpers and checks the
 * texts shown, the latest showing dialog and the current step fragment. Every test starts from
 * AppHost.before plus a sign-in as the seed account, and AppHost.after runs after it. The h2000dp
 * qualifier gives a very tall screen.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.components.booking.ClassSummaryView;
import uk.co.misatix.android.fragments.booking.QuantitiesFragment;
import uk.co.misatix.android.fragments.booking.SummaryFragment;
import uk.co.misatix.android.fragments.booking.postbooking.PostBookingActivity;

/** The quantities: the messages for choices that can't be booked, and the summary of what is chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class QuantitiesTest {

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    /**
     * JUnit runs this even when the test fails, so AppHost.after always pairs with the
     * AppHost.before in setUp.
     */
    @After
    public void tearDown() {
        AppHost.after();
    }

    @Test
    public void theSummaryAddsUpTheChosenTickets() {
        BookingActivity booking = Flow.booking(Flow.TEDDY, false, null);
        Flow.firstDayAndTime(booking);
        assertTrue(AppHost.shows(booking, "£6.00")); // one child chosen to start with

        // The row index picks the ticket type, as the trailing comments say: 0 the child row, 1
        // the adult row, 2 the family row.
        Flow.more(booking, 1); // an adult
        Flow.more(booking, 2); // a family
        // From £6.00 for the one child, the adult and family tickets add £20.00 between them to
        // reach £26.00; on failure the message lists every text on screen.
        assertTrue(AppHost.describe(booking), AppHost.shows(booking, "£26.00"));

        Ui.click(booking.findViewById(R.id.text_view_summary));
        // The tag is SummaryFragment.class.toString(), which is "class " followed by the full
        // class name; a different tag gives null and a NullPointerException on getView.
        SummaryFragment summary = (SummaryFragment) booking.getSupportFragmentManager().findFragmentByTag(SummaryFragment.class.toString());
        String shown = Ui.describe(summary.getView());
        // Each ticket type appears as "Name x count", and the total must match the one on the
        // booking screen.
        assertTrue(shown, shown.contains("Child x 1") && shown.contains("Adult x 1") && shown.contains("Family x 1") && shown.contains("£26.00"));
    }

    @Test
    public void nothingChosenAndASiblingAloneAreStopped() {
        BookingActivity booking = Flow.booking(Flow.BABY_MUSIC, false, "term");
        // Clicks the first visible ClassSummaryView on the screen, in view order.
        Ui.click(Ui.all(booking.getWindow().getDecorView(), ClassSummaryView.class).get(0));
        Flow.settle(booking);

        // Taking away the only child leaves no tickets, which the app refuses with a dialog.
        Flow.fewer(booking, 0); // no child any more
        assertTrue(Ui.dialogText(), Ui.dialogText().contains("You must select at least 1 ticket"));
        // Ui.dialog only returns a dialog that is still showing, so dismissing it here means the
        // next dialogText can only come from a new dialog.
        Ui.dialog().dismiss();

        Flow.more(booking, 1); // a sibling alone
        Flow.toHub(booking);
        assertTrue(Ui.dialogText(), Ui.dialogText().contains("Sibling tickets can only be selected when a full price child ticket is also chosen."));
        // The refused move to the hub leaves the booking on the quantities step.
        assertTrue(Flow.step(booking) instanceof QuantitiesFragment);
    }

    @Test
    public void noMoreThanThePlacesLeftCanBeChosen() {
        BookingActivity booking = Flow.booking(Flow.BABY_MUSIC, false, "dropIn");
        Ui.click(booking, "Weekly class");
        Flow.row(booking.getWindow().getDecorView(), R.id.recyclerview_days, 0);
        Flow.settle(booking);

        // Three taps on the first row; the row still reads 3 afterwards and the limit dialog
        // shows, so at least one tap is refused.
        for (int i = 0; i < 3; i++) {
            Flow.more(booking, 0);
        }

        assertTrue(Ui.dialogText(), Ui.dialogText().contains("You can't select more than 3 tickets"));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the tall
        // screen keeps the first row in view.
        View row = ((android.support.v7.widget.RecyclerView) booking.findViewById(R.id.recyclerview_quantities)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("3", ((android.widget.TextView) row.findViewById(R.id.textview_quantity_selected)).getText().toString());
    }

    @Test
    @Config(shadows = PaidStripe.class, instrumentedPackages = "com.stripe.android")
    public void twoTicketsThatEachHoldTwoPeopleAreBooked() {
        BookingActivity booking = Flow.booking(Flow.BABY_MUSIC, false, "dropIn"); // 3 "Baby and adult" tickets a day
        Ui.click(booking, "Weekly class");
        Flow.row(booking.getWindow().getDecorView(), R.id.recyclerview_days, 0);
        Flow.settle(booking);
        Flow.more(booking, 0); // two tickets: two babies and two adults

        Flow.toHub(booking);
        Flow.details(booking);
        Flow.attendees(booking);
        // One child is added for each of the two baby places bought above.
        Flow.newChild(booking, "Sam", "Morgan", Flow.bornMonthsAgo(10));
        Flow.newChild(booking, "Ivy", "Morgan", Flow.bornMonthsAgo(14));
        Flow.attendeesDone(booking);
        Flow.toPayment(booking);
        Flow.newCard(booking, false);
        Flow.payButton(booking);

        android.app.Activity after = AppHost.follow(booking, 1000);
        // The failure message is the text of any dialog still showing, such as a payment error.
        assertEquals(Ui.dialogText(), PostBookingActivity.class, after.getClass());
    }
}
