/*
 * An address input for a booking question, with four text fields: two address lines, town and
 * postcode. setBookingQuestion stores the question and pre-fills the fields from its default
 * value, which is read as a JSON object. getAnswer writes the current text back as a JSON object
 * string with the same four keys, so setBookingQuestion can read its output as a default.
 * hasValidAnswer reports whether any field has text.
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

public class AddressBookingQuestionComponent extends LinearLayout implements BookingQuestionComponent {

    /**
     * Set only by setBookingQuestion and null until then; getBookingQuestion returns it as is.
     */
    private BookingQuestion bookingQuestion;

    @BindView(R.id.edit_address_line_1)
    EditText address1EditText;

    @BindView(R.id.edit_address_line_2)
    EditText address2EditText;

    @BindView(R.id.edit_text_city)
    EditText townEditText;

    @BindView(R.id.edittext_post_code)
    EditText postCodeEditText;

    public AddressBookingQuestionComponent(Context context) {
        super(context);
        LinearLayout.inflate(context, R.layout.component_address_booking_question, this);
        // Binding must come after inflation, because the bound fields are looked up among the
        // inflated child views.
        ButterKnife.bind(this);
    }

    /**
     * Adds a key for each field whose trimmed text is non-empty, each followed by a comma, then
     * drops the trailing comma; the untrimmed text is what gets stored.
     */
    @Override
    public String getAnswer() {
        String address1 = address1EditText.getText().toString();
        String address2 = address2EditText.getText().toString();
        String town = townEditText.getText().toString();
        String postcode = postCodeEditText.getText().toString();
        // Values are written as quoted, escaped JSON strings
        String answer = "{";
        if (!address1.trim().isEmpty()) {
            answer += "\"addressLineOne\": " + new JsonPrimitive(address1) + ", ";
        }
        if (!address2.trim().isEmpty()) {
            answer += "\"addressLineTwo\": " + new JsonPrimitive(address2) + ", ";
        }
        if (!town.trim().isEmpty()) {
            answer += "\"town\": " + new JsonPrimitive(town) + ", ";
        }
        if (!postcode.trim().isEmpty()) {
            answer += "\"postcode\": " + new JsonPrimitive(postcode);
        }
        // Example: line one "1 High St" and town "Leeds", with the rest blank, gives
        // {"addressLineOne": "1 High St", "town": "Leeds"}; four blank fields give {}.
        if (answer.endsWith(", ")) {
            answer = answer.substring(0, answer.length() - 2);
        }
        answer += "}";
        return answer;
    }

    @Override
    public BookingQuestion getBookingQuestion() {
        return bookingQuestion;
    }

    /**
     * True when at least one field holds any text; the text is not trimmed here, so spaces alone
     * count.
     */
    @Override
    public boolean hasValidAnswer() {
        return (!address1EditText.getText().toString().isEmpty() ||
                !address2EditText.getText().toString().isEmpty() || !townEditText.getText().toString().isEmpty() || !postCodeEditText.getText().toString().isEmpty());
    }

    @Override
    public void setBookingQuestion(BookingQuestion bookingQuestion) {
        this.bookingQuestion = bookingQuestion;

        // Malformed JSON, a null question, or a value that cannot be read as a string throws; it
        // is caught below, and any fields filled before the throw keep their text.
        try {
            // Gson returns null for a null string, so a question without a default leaves every
            // field as it was.
            JsonObject addressJson = new Gson().fromJson(bookingQuestion.getDefaultValue(), JsonObject.class);
            if (addressJson != null) {
                // An absent key leaves its field untouched rather than clearing it.
                if (addressJson.get("addressLineOne") != null) {
                    address1EditText.setText(addressJson.get("addressLineOne").getAsString());
                }
                if (addressJson.get("addressLineTwo") != null) {
                    address2EditText.setText(addressJson.get("addressLineTwo").getAsString());
                }
                if (addressJson.get("town") != null) {
                    townEditText.setText(addressJson.get("town").getAsString());
                }
                if (addressJson.get("postcode") != null) {
                    postCodeEditText.setText(addressJson.get("postcode").getAsString());
                }
            }
        } catch (Exception e) {
            // Error decoding default address - ignore it
        }
    }
}
