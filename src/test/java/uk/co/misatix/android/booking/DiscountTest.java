/*
 * Drives the discount sheet on the payment screen of a TEDDY event booking priced at £6.00. The
 * helper verify finds the open discount sheet, types a code, taps verify and runs for 800 ms so
 * the answer can show. The tests then read the sheet and the booking screen for a refusal, the
 * discounted totals, the undo, and a zero total that completes without payment.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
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
import uk.co.misatix.android.fragments.booking.BookingDiscountFragment;
import uk.co.misatix.android.fragments.booking.postbooking.PostBookingActivity;

/** A discount code on the payment screen: checked with the server, applied, refused or undone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DiscountTest {

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /**
     * The discount sheet must already be open: it is found in the current step's child fragment
     * manager, using the class's toString() as tag, and its dialog's view is returned for the
     * caller's text checks.
     */
    private static View verify(BookingActivity booking, String code) {
        DialogFragment sheet = (DialogFragment) Flow.step(booking).getChildFragmentManager()
                .findFragmentByTag(BookingDiscountFragment.class.toString());
        View view = sheet.getDialog().getWindow().getDecorView();
        Ui.type(view, code);
        Ui.click(view.findViewById(R.id.button_booking_discount_verify));
        AppHost.run(800);
        return view;
    }

    @Test
    public void aCodeIsRefusedAppliedAndUndone() {
        BookingActivity booking = Flow.eventToPayment(Flow.TEDDY); // £6.00
        Ui.click(booking.findViewById(R.id.textview_booking_payment_discount));

        View sheet = verify(booking, "CLASS5"); // for classes and workshops only
        assertTrue(Ui.describe(sheet), Ui.describe(sheet).contains("That code can't be used for this activity."));
        assertTrue(AppHost.shows(booking, "£6.00"));

        sheet = verify(booking, "HOOP10");
        assertFalse(Ui.describe(sheet), Ui.describe(sheet).contains("That code can't be used"));
        assertTrue(Ui.describe(sheet), Ui.describe(sheet).contains("Discount applied: 10%"));
        // 10% of £6.00 is £0.60, which leaves £5.40.
        assertTrue(AppHost.describe(booking), AppHost.shows(booking, "-£0.60") && AppHost.shows(booking, "£5.40"));

        Ui.click(sheet.findViewById(R.id.imageview_booking_discount_x)); // undo
        assertTrue(AppHost.describe(booking), AppHost.shows(booking, "£6.00") && !AppHost.shows(booking, "£5.40"));
    }

    @Test
    public void aFullyDiscountedBookingCompletesWithoutPaying() {
        BookingActivity booking = Flow.eventToPayment(Flow.TEDDY); // £6.00
        Ui.click(booking.findViewById(R.id.textview_booking_payment_discount));
        verify(booking, "GIFT10"); // £10 off
        // £10 off a £6.00 booking shows as -£6.00 with a total of £0.00, and the button then reads
        // as the complete text instead of a pay action.
        assertTrue(AppHost.describe(booking), AppHost.shows(booking, "-£6.00") && AppHost.shows(booking, "£0.00"));
        assertTrue(AppHost.shows(booking, booking.getString(R.string.booking_payment_complete)));

        Flow.payButton(booking);
        Activity after = AppHost.follow(booking, 1000);

        assertEquals(PostBookingActivity.class, after.getClass());
    }
}
