/*
 * Robolectric tests of picking a workshop price, which first opens the organiser's waiver as a
 * bottom sheet. Accepting the waiver moves the booking on to the quantities step. Closing the
 * sheet with back leaves the booking on the workshop selector, still open. Each test signs in as
 * the seed account first.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertFalse;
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
import uk.co.misatix.android.fragments.booking.QuantitiesFragment;
import uk.co.misatix.android.fragments.booking.WaiverBottomSheetFragment;
import uk.co.misatix.android.fragments.booking.WorkshopSelectorFragment;

/** A workshop option is chosen, with the organiser's waiver accepted first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorkshopBookingTest {

    /**
     * The sheet's tag is whatever the Kotlin companion object's toString returns; both Ui.sheet
     * and findFragmentByTag look it up by this same string.
     */
    private static final String WAIVER = WaiverBottomSheetFragment.Companion.toString();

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
    public void aWorkshopDayIsBookedOnceTheWaiverIsAccepted() {
        BookingActivity booking = Flow.booking(Flow.ROCKET, false, "dropIn");
        // Clicking the price opens the waiver sheet rather than moving on at once.
        Ui.click(booking, "£28.00");

        // Ui.sheet gives null when no fragment has the tag, and the next line would then throw.
        View waiver = Ui.sheet(booking, WAIVER);
        // The waiver names the organiser.
        assertTrue(Ui.describe(waiver), Ui.describe(waiver).contains("Sprouts Science Club"));
        Ui.click(waiver.findViewById(R.id.button_payment_waiver_accept));
        Flow.settle(booking);

        assertTrue(Flow.step(booking) instanceof QuantitiesFragment);
        assertTrue(AppHost.shows(booking, "£28.00"));
    }

    @Test
    public void withoutAcceptingTheWaiverTheWorkshopIsNotBooked() {
        BookingActivity booking = Flow.booking(Flow.ROCKET, false, "term");
        Ui.click(booking, "£75.00");
        // The term price opens the same waiver.
        assertTrue(Ui.sheet(booking, WAIVER) != null);

        // Ui.dialog is the latest showing dialog, here the waiver sheet's own.
        Ui.dialog().onBackPressed(); // back on the waiver closes it unaccepted
        AppHost.run(300);

        assertTrue(Flow.step(booking) instanceof WorkshopSelectorFragment);
        assertFalse(booking.isFinishing());
        // The unaccepted waiver is removed from the fragment manager, not just hidden.
        assertTrue(booking.getSupportFragmentManager().findFragmentByTag(WAIVER) == null);
    }
}
