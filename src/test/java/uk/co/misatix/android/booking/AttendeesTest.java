/*
 * Covers choosing attendees on a booking's hub. A saved child outside the event's age range is
 * refused, a new child is created and chosen, and a saved child is edited and then deleted. hub
 * runs the booking flow up to the details step. savedChildren reads the account's children
 * straight from the server, so each change is confirmed there as well as in the attendee list.
 */
package uk.co.misatix.android.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.responses.ChildrenResponse;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.fragments.booking.ChildBottomSheetFragment;
import uk.co.misatix.android.models.booking.Child;

/** The attendees: the account's saved children, checked against the activity's ages, added, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AttendeesTest {

    @Before
    public void setUp() {
        AppHost.before();
        AppHost.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        AppHost.after();
    }

    /** The hub of a booking for one child at the event. */
    private static BookingActivity hub(String shareCode) {
        BookingActivity booking = Flow.booking(shareCode, false, null);
        Flow.firstDayAndTime(booking);
        Flow.toHub(booking);
        Flow.details(booking);
        return booking;
    }

    /** The account's saved children, as the server has them. */
    private static List<String> savedChildren() {
        List<String> names = new ArrayList<>();
        // A one-element array lets the callback set the flag, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        ServiceGenerator.INSTANCE.createService(Flow.context()).getChildren().process(result -> {
            for (Child child : ((Result.Success<ChildrenResponse>) result).getData().getChildren()) {
                names.add(child.getName());
            }
            done[0] = true;
            return Unit.INSTANCE;
        });
        // Blocks until the callback has run, so the returned list is complete.
        Flow.until(() -> done[0]);
        return names;
    }

    @Test
    public void aChildTooOldIsRefusedAndANewChildIsAddedAndChosen() {
        BookingActivity booking = hub(Flow.TEDDY); // for 0 - 5 years
        View attendees = Flow.attendees(booking);
        assertTrue(Ui.describe(attendees), Ui.describe(attendees).contains("Maya Morgan\n  7 years old"));

        Ui.click(attendees.findViewById(R.id.imageview_child_add)); // Maya is 7
        // The refusal dialog names the event's age range.
        assertTrue(Ui.dialogText(), Ui.dialogText().contains("This activity is for children aged 0 - 5 years"));
        Ui.dialog().dismiss();

        // A child born 30 months ago is 2.5 years old and is shown as "2 years old", whole years
        // only.
        Flow.newChild(booking, "Sam", "Morgan", Flow.bornMonthsAgo(30));
        assertTrue(Ui.describe(attendees), Ui.describe(attendees).contains("Sam Morgan\n  2 years old"));
        // With the new child chosen, the "no remaining" text appears. The server now holds two
        // children: the refused one and the new one.
        assertTrue(Ui.describe(attendees).contains(booking.getString(R.string.booking_attendees_no_remaining)));
        assertEquals(2, savedChildren().size());

        Flow.attendeesDone(booking);
        // Once attendees are confirmed with an eligible child, continue is enabled.
        assertTrue(booking.findViewById(R.id.button_getspot_continue).isEnabled());
    }

    @Test
    public void aSavedChildIsEditedThenDeleted() {
        BookingActivity booking = hub(Flow.NATURE); // for 3 - 9 years
        View attendees = Flow.attendees(booking);

        Ui.click(attendees.findViewById(R.id.button_child_more));
        Ui.click(Ui.sheet(booking, ChildBottomSheetFragment.class), booking.getString(R.string.booking_child_edit, "Maya Morgan"));
        View form = booking.getSupportFragmentManager().findFragmentByTag("ChildDetailsFragment").getView();
        // The first EditText on the edit form is taken as the first-name field.
        Ui.all(form, EditText.class).get(0).setText("Mia");
        Ui.click(form.findViewById(R.id.text_view_done));
        // Waits for the edit form's fragment to be removed before checking the list.
        Flow.until(() -> booking.getSupportFragmentManager().findFragmentByTag("ChildDetailsFragment") == null);
        assertTrue(Ui.describe(attendees), Ui.describe(attendees).contains("Mia Morgan"));
        // The server's list holds only the renamed child.
        assertEquals("[Mia Morgan]", savedChildren().toString());

        Ui.click(attendees.findViewById(R.id.button_child_more));
        Ui.click(Ui.sheet(booking, ChildBottomSheetFragment.class), booking.getString(R.string.booking_child_delete, "Mia Morgan"));
        // Confirms the deletion through the dialog's positive action.
        AppHost.tap(((MaterialDialog) Ui.dialog()).getActionButton(DialogAction.POSITIVE));
        Flow.until(() -> !Ui.describe(attendees).contains("Mia Morgan"));
        assertTrue(savedChildren().isEmpty());
        // With no child left, continue is disabled.
        assertFalse(booking.findViewById(R.id.button_getspot_continue).isEnabled());
    }
}
