/*
 * Checks the booking-options sheet that the activity page's Book action opens. A class gets a
 * BookingOptionsBottomSheetFragment and a workshop gets a
 * WorkshopBookingOptionsBottomSheetDialogFragment, both under the same fragment tag. Each test
 * taps an option on the sheet and follows the page to the BookingActivity it starts. Flow.settle
 * then waits for the please-wait dialog to close, and the test checks the intent's "option" extra,
 * the first step fragment and a visible text.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.fragments.booking.BookingOptionsBottomSheetFragment;
import uk.co.misatix.android.fragments.booking.TermSelectorFragment;
import uk.co.misatix.android.fragments.booking.WorkshopBookingOptionsBottomSheetDialogFragment;
import uk.co.misatix.android.fragments.booking.WorkshopSelectorFragment;

/** Choosing how to book on the activity page opens the booking with the chosen option. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BookingOptionsTest {

    /**
     * Both kinds of sheet are found by this one tag, so only the instanceof checks tell which
     * sheet the page chose.
     */
    private static final String SHEET = "bottomSheetDialogFragment";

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
    public void bookNowOffersTheWaysToBookAndOpensTheChosenOne() {
        EventActivity page = Ui.openActivityPage(Flow.BABY_MUSIC);
        Ui.click(page.findViewById(R.id.action_book));

        assertTrue(page.getSupportFragmentManager().findFragmentByTag(SHEET) instanceof BookingOptionsBottomSheetFragment);
        View sheet = Ui.sheet(page, SHEET);
        // The sheet's described text is the failure message, so a missing "Book the term" row
        // shows what the sheet held instead.
        assertTrue(Ui.describe(sheet), Ui.find(sheet, "Book the term") != null);
        Ui.click(sheet, "Drop in");

        BookingActivity booking = (BookingActivity) AppHost.follow(page, 1000);
        Flow.settle(booking);
        // The tapped label "Drop in" reaches the booking screen as the option value "dropIn", and
        // the first step is then the term selector listing drop-in sessions.
        assertEquals("dropIn", booking.getIntent().getStringExtra("option"));
        assertTrue(Flow.step(booking) instanceof TermSelectorFragment);
        assertTrue(AppHost.shows(booking, "Drop-in sessions"));
    }

    @Test
    public void aWorkshopOffersItsOptionsOnItsOwnSheet() {
        EventActivity page = Ui.openActivityPage(Flow.ROCKET);
        Ui.click(page.findViewById(R.id.action_book));

        assertTrue(page.getSupportFragmentManager().findFragmentByTag(SHEET) instanceof WorkshopBookingOptionsBottomSheetDialogFragment);
        Ui.click(Ui.sheet(page, SHEET), "Book all days");

        BookingActivity booking = (BookingActivity) AppHost.follow(page, 1000);
        Flow.settle(booking);
        // "Book all days" arrives as the option "term", and for a workshop the first step is the
        // workshop selector.
        assertEquals("term", booking.getIntent().getStringExtra("option"));
        assertTrue(Flow.step(booking) instanceof WorkshopSelectorFragment);
        assertTrue(AppHost.describe(booking), AppHost.shows(booking, "£75.00"));
    }
}
