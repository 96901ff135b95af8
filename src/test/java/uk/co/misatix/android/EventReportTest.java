/*
 * Checks the report-a-problem flow started from an event. The event screen starts
 * EventReportActivity for a result, and the test opens that intent itself. Submitting with nothing
 * chosen must show an error dialog and leave the report open. Ticking an option, adding a message
 * and submitting must then finish it with RESULT_OK. That result is fed back to the event screen
 * by hand, and the screen must show its thank-you text.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.events.EventReportActivity;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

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
    public void aReportNeedsAChoiceAndIsThenSentAndThanked() {
        Activity screen = AppHost.launchLink("activity://e/TEDDY1/");
        assertEquals(EventActivity.class, screen.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.shows(screen, "Teddy Bears' Picnic Concert"), 5000));

        AppHost.tap(screen.findViewById(R.id.tools), "Report a problem");
        // Robolectric records the started activity rather than launching it, so the request is
        // read from the shadow and opened explicitly with the same intent.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EventReportActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity report = AppHost.open(request.intent);
        assertEquals("Teddy Bears' Picnic Concert", ((TextView) report.findViewById(R.id.event_name)).getText().toString());

        AppHost.tap(report.findViewById(R.id.done_button));
        AppHost.run(300);
        // The error is the latest dialog, and its text is read through the framework's message id.
        // It is dismissed before the next step.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("Please choose what is wrong", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertFalse(report.isFinishing());
        error.dismiss();

        // Tapping the option's label text must tick its checkbox.
        AppHost.tap(report.getWindow().getDecorView(), "The price is wrong");
        assertTrue(((CheckBox) report.findViewById(R.id.option_incorrect_price)).isChecked());
        ((EditText) report.findViewById(R.id.message)).setText("Adults are £5 now");
        AppHost.tap(report.findViewById(R.id.done_button));
        // The report finishes only after a valid submit, and the result code must be RESULT_OK.
        assertTrue(AppHost.runUntil(report::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());

        // receiveResult hands the report's code and result intent to the event screen, as the
        // system would on return.
        shadowOf(screen).receiveResult(request.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        AppHost.run(300);
        assertTrue(AppHost.shows(screen, "Thanks for letting us know"));
    }
}
