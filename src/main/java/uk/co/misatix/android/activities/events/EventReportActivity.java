/*
 * Form screen for reporting problems with an event: the user ticks any of six options and/or types
 * a message, and the report is sent for the activity passed in the intent. createIntent packs the
 * activity and a title; onCreate reads the activity back and shows its name. validateForm returns
 * 0 when at least one option is ticked or the trimmed message is non-empty, and otherwise returns
 * a string resource id. createAndExecuteDataCall sends the checked options' strings and the
 * message as an EventReportRequest. On success the screen returns RESULT_OK and closes. Tapping an
 * option row toggles its checkbox, and tapping the message row asks for the keyboard.
 */
package uk.co.misatix.android.activities.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.FormActivity;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.EventReportRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.models.activity.Activity;

public class EventReportActivity extends FormActivity {
    /**
     * The activity is stored under "activity" and read back in onCreate with getSerializableExtra,
     * so the key strings must match. The title extra is stored under "title".
     */
    public static Intent createIntent(Context context, Activity activity) {
        Intent intent = new Intent(context, EventReportActivity.class);
        intent.putExtra("activity", activity);
        intent.putExtra("title", "Suggest an Edit");

        return intent;
    }

    /**
     * Stays null until onCreate reads it from the intent; getEntityID, getScreenName and the data
     * call all dereference it.
     */
    private Activity activity;

    @BindView(R.id.event_name)
    TextView eventNameTextView;

    @BindView(R.id.message)
    EditText messageTextView;

    /**
     * Used only by validateForm; createAndExecuteDataCall looks each checkbox up again by id
     * instead of using this list.
     */
    @BindViews({
            R.id.option_expired,
            R.id.option_not_family_friendly,
            R.id.option_incorrect_age,
            R.id.option_incorrect_price,
            R.id.option_incorrect_time,
            R.id.option_incorrect_website
    })
    List<CheckBox> optionCheckBoxes;

    /**
     * For each checked option add activity enum string to array list
     * Create API call with request containing array list and message
     * Message is added to request object only if string length > 0
     */
    @Override
    protected void createAndExecuteDataCall() {
        // Trimming makes a whitespace-only message count as empty: for example, "   " becomes ""
        // and is not sent.
        String message = messageTextView.getText().toString().trim();
        // Options are added in a fixed order (expired, not family friendly, age, price, time,
        // website). The list may be empty when only a message was entered.
        List<String> options = new ArrayList<String>();

        // Each checked box contributes the text of its string resource, so the values sent follow
        // whatever those resources hold for the current locale.
        if (((CheckBox)findViewById(R.id.option_expired)).isChecked()) {
            options.add(getString(R.string.event_report_expired));
        }

        if (((CheckBox)findViewById(R.id.option_not_family_friendly)).isChecked()) {
            options.add(getString(R.string.event_report_not_family_friendly));
        }

        if (((CheckBox)findViewById(R.id.option_incorrect_age)).isChecked()) {
            options.add(getString(R.string.event_report_incorrect_age));
        }

        if (((CheckBox)findViewById(R.id.option_incorrect_price)).isChecked()) {
            options.add(getString(R.string.event_report_incorrect_price));
        }

        if (((CheckBox)findViewById(R.id.option_incorrect_time)).isChecked()) {
            options.add(getString(R.string.event_report_incorrect_time));
        }

        if (((CheckBox)findViewById(R.id.option_incorrect_website)).isChecked()) {
            options.add(getString(R.string.event_report_incorrect_website));
        }

        EventReportRequest request = new EventReportRequest();
        request.options = options;

        // A blank message leaves request.message unassigned rather than setting it to an empty
        // string.
        if (message.length() > 0) request.message = message;

        // The activity's UUID is sent as a string. The result callback sends Result.Success to
        // onExecuteResponse and every other result to onFail.
        ServiceGenerator.INSTANCE.createService(this).addEventReport(this.activity.id.toString(), request).process(result -> {


            if (result instanceof Result.Success) {
                onExecuteResponse();
            } else {
                onFail();
            }

            return null;
        });
    }

    @Override
    protected UUID getEntityID() {
        return activity.id;
    }

    @Override
    public String getScreenName() {
        // Builds the screen name by wrapping the activity's dated screen name, giving "Report_" +
        // that name + "_Select".
        return "Report_" + activity.getScreenNameWithDate() + "_Select";
    }

    @OnClick({
            R.id.option_expired_container,
            R.id.option_not_family_friendly_container,
            R.id.option_incorrect_age_container,
            R.id.option_incorrect_price_container,
            R.id.option_incorrect_time_container,
            R.id.option_incorrect_website_container
    })
    public void onContainersClick(View v) {
        // Each container id maps to exactly one checkbox, so tapping anywhere on a row flips that
        // box. Any other id falls through without effect.
        switch (v.getId()) {
            case R.id.option_expired_container: {
                CheckBox checkBox = findViewById(R.id.option_expired);
                checkBox.setChecked(!checkBox.isChecked());

                break;
            }

            case R.id.option_not_family_friendly_container: {
                CheckBox checkBox = findViewById(R.id.option_not_family_friendly);
                checkBox.setChecked(!checkBox.isChecked());

                break;
            }

            case R.id.option_incorrect_age_container: {
                CheckBox checkBox = findViewById(R.id.option_incorrect_age);
                checkBox.setChecked(!checkBox.isChecked());

                break;
            }

            case R.id.option_incorrect_price_container: {
                CheckBox checkBox = findViewById(R.id.option_incorrect_price);
                checkBox.setChecked(!checkBox.isChecked());

                break;
            }

            case R.id.option_incorrect_time_container: {
                CheckBox checkBox = findViewById(R.id.option_incorrect_time);
                checkBox.setChecked(!checkBox.isChecked());

                break;
            }

            case R.id.option_incorrect_website_container: {
                CheckBox checkBox = findViewById(R.id.option_incorrect_website);
                checkBox.setChecked(!checkBox.isChecked());

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = (Activity)getIntent().getSerializableExtra("activity");

        this.eventNameTextView.setText(this.activity.name);

        // Keeps the soft keyboard hidden when the screen opens, even if the message field takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onExecuteResponse() {
        // RESULT_OK tells the caller the report was accepted, then the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFail() {
        super.onFail();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_event_report;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.menu_form;
    }

    @OnClick(R.id.messageContainer)
    public void onMessageContainerClick() {
        // Tapping the message row asks the input method to show the keyboard for the message
        // field, with the implicit-request flag.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageTextView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Check whether any option is selected or message entered
     * Return appropriate validation message if neither has content
     */
    @Override
    protected int validateForm() {
        // The loop stops at the first checked box, since one is enough to pass.
        boolean optionSelected = false;

        for (CheckBox checkBox : optionCheckBoxes) {
            if (checkBox.isChecked()) {
                optionSelected = true;

                break;
            }
        }

        // Uses the same trim rule as the data call, so a message that would not be sent does not
        // pass validation.
        boolean messageEntered = !TextUtils.isEmpty(messageTextView.getText().toString().trim());

        // Returning 0 means valid; otherwise the returned value is the string resource id of the
        // error text.
        if (optionSelected || messageEntered) {
            return 0;
        } else {
            return R.string.valid_report;
        }
    }
}
