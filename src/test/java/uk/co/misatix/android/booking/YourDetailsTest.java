/*
 * Robolectric tests of the "your details" form reached from the booking hub. One test fills every
 * kind of question, saves, reopens the form to see the same answers kept, and rotates the screen
 * with a date picker open. The other checks the error dialogs for a missing required field, a
 * short phone number and a bad email before a valid form saves. Saving counts as accepted when no
 * dialog shows and the modal closes.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.fragments.booking.YourDetailsFragment;

/** Your details: the booking's questions of every kind, answered and checked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class YourDetailsTest {

    /**
     * Every test here books as the signed-in seed account.
     */
    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /** The hub of a booking at the event, with the details form open. */
    private static View detailsForm(BookingActivity booking) {
        // The details row only exists on the hub, so a day and time must be chosen and the hub
        // reached first.
        Flow.firstDayAndTime(booking);
        Flow.toHub(booking);
        Ui.click(booking.findViewById(R.id.constraintlayout_getspot_details));
        return Flow.modal(booking).getView();
    }

    /**
     * Returns the text of the dialog that saving shows, or null when none is showing, which means
     * the details were accepted.
     */
    private static String saveAndRead(BookingActivity booking, View form) {
        Ui.click(form.findViewById(R.id.text_view_done));
        return Ui.dialogText();
    }

    @Test
    public void everyKindOfQuestionIsAnswered() {
        BookingActivity booking = Flow.booking(Flow.STORY, false, null);
        View form = detailsForm(booking);

        // text, text, text, phone, number, then the four lines of the address
        Ui.type(form, "Alex", "Morgan", AppHost.SEED_EMAIL, "07700900123", "2", "12 Upper Street", "", "London", "N1 2XX");
        // The notes question opens its own screen, found by the "NotesFragment" tag.
        Ui.click(form, "Anything the organiser should know?"); // a note, on its own screen
        View note = booking.getSupportFragmentManager().findFragmentByTag("NotesFragment").getView();
        Ui.type(note, "Bringing a buggy");
        Ui.click(note.findViewById(R.id.text_view_note_done));
        Ui.click(form, "Date of your last visit");
        Flow.pickDate(LocalDate.now().minusMonths(2));
        Ui.click(form, "Lead booker's date of birth");
        // A birth date ten years back is shown again later as "10 years".
        Flow.pickDate(LocalDate.now().minusYears(10));
        Ui.click(form, "How did you hear about us?");
        ListView options = ((AlertDialog) Ui.dialog()).getListView();
        // Picks the second option in the list dialog; the answer later reads "A poster".
        options.performItemClick(options.getChildAt(1), 1, options.getItemIdAtPosition(1));
        // The choice is only kept once the positive button confirms it.
        Ui.click(((AlertDialog) Ui.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Ui.all(form, Switch.class).get(0).setChecked(true);
        Ui.all(form, CheckBox.class).get(0).setChecked(true);
        // Snapshot of every text on the form, compared with the reopened form below.
        String answers = Ui.describe(form);

        assertNull(saveAndRead(booking, form));
        AppHost.run(300);
        assertNull(Flow.modal(booking));
        // Once the details are saved, the hub's "detail needed" text is hidden.
        assertEquals(View.GONE, booking.findViewById(R.id.textview_getspot_detail_needed).getVisibility());

        // Opened again, the form shows every answer kept.
        Ui.click(booking.findViewById(R.id.constraintlayout_getspot_details));
        form = Flow.modal(booking).getView();
        String again = Ui.describe(form);
        // The same texts in the same order prove that every answer was kept.
        assertEquals(answers, again);
        assertTrue(again, again.contains("Bringing a buggy") && again.contains("A poster") && again.contains("10 years") && again.contains("N1 2XX"));
        assertTrue(Ui.all(form, Switch.class).get(0).isChecked() && Ui.all(form, CheckBox.class).get(0).isChecked());

        // a date picker open when the phone turns closes instead of crashing
        Ui.click(form, "Date of your last visit");
        BookingActivity turned = (BookingActivity) AppHost.rotate(booking);
        // After the rotation there must be no fragment left under the "DATE_PICKER" tag.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("DATE_PICKER"));
    }

    @Test
    public void detailsAreRefusedUntilTheRequiredFieldsPhoneAndEmailAreRight() {
        BookingActivity booking = Flow.booking(Flow.TEDDY, false, null);
        View form = detailsForm(booking);

        // With the form empty, the first name field is the one reported missing.
        assertTrue(saveAndRead(booking, form).contains("Please complete the First name field"));
        // Dismissed so that the next saveAndRead reads only the dialog from that save.
        Ui.dialog().dismiss();

        // The phone number "0770090" has seven digits against eleven in the accepted one below.
        Ui.type(form, "Alex", "Morgan", AppHost.SEED_EMAIL, "0770090");
        assertTrue(saveAndRead(booking, form).contains("Please enter a valid phone number"));
        Ui.dialog().dismiss();

        // An address with no dot after the @ is refused.
        Ui.type(form, "Alex", "Morgan", "parent@example", "07700900123");
        assertTrue(saveAndRead(booking, form).contains("Please enter a valid email address"));
        Ui.dialog().dismiss();
        // After a refused save the details form is still the open modal.
        assertTrue(Flow.modal(booking) instanceof YourDetailsFragment);

        Ui.type(form, "Alex", "Morgan", AppHost.SEED_EMAIL, "07700900123");
        assertNull(saveAndRead(booking, form));
        AppHost.run(300);
        assertNull(Flow.modal(booking));
    }
}
