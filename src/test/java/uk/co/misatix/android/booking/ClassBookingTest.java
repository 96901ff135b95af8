/*
 * Opens the booking screen directly through Flow.booking with an option extra and walks a class
 * through to its quantities. With "term", the first class summary is tapped. With "dropIn", the
 * "Weekly class" entry leads to the day selector, where the first row is tapped. Both paths must
 * end on the QuantitiesFragment showing the expected prices.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertTrue;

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
import uk.co.misatix.android.fragments.booking.ClassDaySelectorFragment;
import uk.co.misatix.android.fragments.booking.QuantitiesFragment;

/** A class is booked by its term or by one of its days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassBookingTest {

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
    public void aTermIsChosenAndItsPricesAreOffered() {
        BookingActivity booking = Flow.booking(Flow.BABY_MUSIC, false, "term");
        assertTrue(AppHost.shows(booking, "8 sessions remaining"));

        // Terms are shown as ClassSummaryView items, and the first one found in the window's view
        // tree is the term being booked.
        Ui.click(Ui.all(booking.getWindow().getDecorView(), ClassSummaryView.class).get(0));
        Flow.settle(booking);

        assertTrue(Flow.step(booking) instanceof QuantitiesFragment);
        assertTrue(AppHost.shows(booking, "£64.00") && AppHost.shows(booking, "Sibling"));
    }

    @Test
    public void aDayIsChosenFromTheClassesDays() {
        BookingActivity booking = Flow.booking(Flow.BABY_MUSIC, false, "dropIn");
        Ui.click(booking, "Weekly class");
        assertTrue(Flow.step(booking) instanceof ClassDaySelectorFragment);

        // Flow.row waits until the day list has a view holder at position 0, and only then clicks
        // it.
        Flow.row(booking.getWindow().getDecorView(), R.id.recyclerview_days, 0);
        Flow.settle(booking);

        assertTrue(Flow.step(booking) instanceof QuantitiesFragment);
        assertTrue(AppHost.shows(booking, "£9.50"));
    }
}
