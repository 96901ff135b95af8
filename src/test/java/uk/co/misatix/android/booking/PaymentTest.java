/*
 * Takes a TEDDY event to the payment screen with Flow.eventToPayment and then pays in each way: a
 * saved card, a new card, PayPal, Google Pay, and a new card whose token succeeds. The first four
 * tests expect the screen to stay on BookingPaymentFragment with an error shown as a dialog or a
 * toast. The last test swaps in PaidStripe and expects PostBookingActivity and the kept card in
 * the account.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.fragments.booking.BookingPaymentFragment;
import uk.co.misatix.android.fragments.booking.postbooking.PostBookingActivity;
import uk.co.misatix.android.models.user.User;

/** Paying: each way to pay goes through its stand-in, which answers unpaid, and the app says so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PaymentTest {

    /**
     * The new-card and Google Pay failures both show this dialog text; it is checked with
     * contains, so the dialog may hold more.
     */
    private static final String PAYMENT_PROBLEM = "There was a problem completing the payment. Please try again later";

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
    public void aSavedCardIsDeclinedWithTheServersMessage() {
        BookingActivity booking = Flow.eventToPayment(Flow.TEDDY);
        Ui.click(Flow.paymentMethods(booking), "Visa ****4242");
        // Once chosen, the sheet row "Visa ****4242" shows on the payment screen as "Visa ending
        // 4242".
        assertTrue(AppHost.shows(booking, "Visa ending 4242"));

        Flow.payButton(booking);
        Flow.settle(booking);

        assertTrue(Ui.dialogText(), Ui.dialogText().contains("Your saved card could not be charged. Please try another way to pay."));
        assertTrue(Flow.step(booking) instanceof BookingPaymentFragment);
    }

    @Test
    public void aNewCardGetsNoTokenAndThePaymentFails() {
        BookingActivity booking = Flow.eventToPayment(Flow.TEDDY);
        // Passing false leaves the save-card box unchecked; without PaidStripe no token comes
        // back, so paying ends in the payment problem.
        Flow.newCard(booking, false);
        assertTrue(AppHost.shows(booking, "Visa ending 4242"));

        Flow.payButton(booking);
        Flow.settle(booking);

        assertTrue(Ui.dialogText(), Ui.dialogText().contains(PAYMENT_PROBLEM));
        assertTrue(Flow.step(booking) instanceof BookingPaymentFragment);
    }

    @Test
    public void payPalFailsWithTheAppsError() {
        BookingActivity booking = Flow.eventToPayment(Flow.TEDDY);
        Ui.click(Flow.paymentMethods(booking), booking.getString(R.string.pay_with_paypal_button_description));
        Flow.settle(booking);

        assertEquals(booking.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // The error must also leave no please-wait dialog open.
        assertNull(booking.getSupportFragmentManager().findFragmentByTag("please_wait_dialog"));
        assertTrue(Flow.step(booking) instanceof BookingPaymentFragment);
    }

    /**
     * Only this test shadows the wallet with ReadyGooglePay, and instrumentedPackages lets
     * Robolectric apply the shadow to that package's classes.
     */
    @Test
    @Config(shadows = ReadyGooglePay.class, instrumentedPackages = "com.google.android.gms.wallet")
    public void googlePayFailsWithThePaymentError() {
        BookingActivity booking = Flow.eventToPayment(Flow.TEDDY);
        Ui.click(Flow.paymentMethods(booking), booking.getString(R.string.google_pay_option));

        Ui.click(booking, "Pay with Google Pay");
        Flow.settle(booking);

        assertTrue(Ui.dialogText(), Ui.dialogText().contains(PAYMENT_PROBLEM));
        assertTrue(Flow.step(booking) instanceof BookingPaymentFragment);
    }

    /**
     * Stripe's package is instrumented so that PaidStripe can replace createToken.
     */
    @Test
    @Config(shadows = PaidStripe.class, instrumentedPackages = "com.stripe.android")
    public void aPaidNewCardCompletesTheBookingAndIsKept() {
        BookingActivity booking = Flow.eventToPayment(Flow.TEDDY);
        Flow.newCard(booking, true);

        Flow.payButton(booking);
        Activity after = AppHost.follow(booking, 1000);

        assertEquals(PostBookingActivity.class, after.getClass());
        // Flow.until fails with "waited in vain" if the account does not reach two cards within
        // 5000 ms.
        Flow.until(() -> User.from(after).cards.size() == 2); // the sync after booking brings the kept card
    }
}
