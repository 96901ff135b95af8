/*
 * Tests of the payment methods screen over the Account tab: listing and deleting the seed user's
 * saved card, and adding a new card. The helpers open the payment methods row and then the
 * add-card fragment, and fill its name field and the Stripe card widget. Results are read in
 * several places: the list's visible texts, the stored user's cards, a fresh sync from the server,
 * the latest toast, and the latest dialog.
 */
package uk.co.misatix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.stripe.android.view.CardInputWidget;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.fragments.booking.AddNewCardFragment;
import uk.co.misatix.android.models.user.User;

@RunWith(RobolectricTestRunner.class)
public class PaymentCardsTest {

    @Before
    public void setUp() {
        Account.before();
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    private static HomeActivity paymentMethods() {
        // Starts as the seed user, who has one saved card, then opens the payment methods row.
        HomeActivity home = Account.seedUserAccountTab();
        Account.tap(home, R.id.payment_methods_container);
        return home;
    }

    private static View addNewCard(HomeActivity home) {
        // The add-card fragment must be an AddNewCardFragment and visible in its own container.
        Account.tap(home, R.id.button_add_new_card);
        Fragment card = home.getSupportFragmentManager().findFragmentById(R.id.layout_navigation_payment_card_container);
        assertTrue(card instanceof AddNewCardFragment);
        assertTrue(card.getView().isShown());
        return card.getView();
    }

    private static void fill(View card, String name, String number) {
        ((EditText) card.findViewById(R.id.edit_text_full_name)).setText(name);
        CardInputWidget widget = card.findViewById(R.id.stripe_input_widget);
        widget.setCardNumber(number);
        // Expiry 12/2031 and CVC 123 are fixed, so only the name and number vary between cases.
        widget.setExpiryDate(12, 2031);
        widget.setCvcCode("123");
    }

    @Test
    public void savedCardIsListedAndCanBeDeleted() throws IOException {
        HomeActivity home = paymentMethods();
        View list = Account.shownOverHome(home).getView().findViewById(R.id.layout_payment_methods_container);
        // Account.texts joins the list's visible non-empty texts, each followed by a newline, so
        // one Visa card ending 4242 gives these two lines.
        assertEquals("Visa\nEnding 4242\n", Account.texts(list));

        AppHost.tap(list.findViewById(R.id.image_view_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete icon asks first, and only the positive button removes the card.
        AppHost.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.run(1000);

        assertEquals("", Account.texts(list));
        assertTrue(User.from(home).cards.isEmpty());
        // The card is gone from the list, from the stored user and from the server's sync.
        assertTrue(API.Creator.create(home).sync().execute().body().cards.isEmpty());
    }

    @Test
    public void newCardIsRefusedByTheUnpaidCardService() {
        HomeActivity home = paymentMethods();
        View card = addNewCard(home);
        fill(card, "Alex Morgan", "4000 0566 5566 5556");

        AppHost.tap(card.findViewById(R.id.text_view_done));
        AppHost.run(1000);

        assertEquals("An error occurred while adding your card.", ShadowToast.getTextOfLatestToast());
        // On failure the progress bar is hidden again and the stored user still has just its one
        // card.
        assertEquals(View.GONE, card.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(1, User.from(home).cards.size());

        // turning the phone leaves a screen that still sends the card
        HomeActivity turned = (HomeActivity) AppHost.rotate(home);
        View again = turned.getSupportFragmentManager().findFragmentById(R.id.layout_navigation_payment_card_container).getView();
        // Clearing toasts ensures the error checked below comes from this second attempt.
        ShadowToast.reset();
        fill(again, "Alex Morgan", "4000 0566 5566 5556");
        AppHost.tap(again.findViewById(R.id.text_view_done));
        AppHost.run(1000);
        assertEquals("An error occurred while adding your card.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardNeedsANameAndValidDetailsAndCanBeClosed() {
        HomeActivity home = paymentMethods();
        View card = addNewCard(home);

        // An empty name is caught before any request and shown as a dialog.
        fill(card, "", "4242424242424242");
        AppHost.tap(card.findViewById(R.id.text_view_done));
        AppHost.run(300);
        assertTrue(Account.dialogTexts().contains("Please enter your name."));
        ShadowDialog.getLatestDialog().dismiss();

        fill(card, "Alex Morgan", "4242424242424241");
        AppHost.tap(card.findViewById(R.id.text_view_done));
        AppHost.run(300);
        // A number the widget rejects gives the card-details dialog instead.
        assertTrue(Account.dialogTexts().contains("Please make sure all card details are correct"));
        ShadowDialog.getLatestDialog().dismiss();
        // Neither case shows a toast, so no card request failed.
        assertEquals(0, ShadowToast.shownToastCount());

        AppHost.tap(card.findViewById(R.id.image_view_close));
        AppHost.run(300);
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.layout_navigation_payment_card_container).isAdded());
        // Close removes only the add-card fragment; the payment methods screen stays over home.
        assertTrue(Account.shownOverHome(home).isAdded());
    }
}
