/*
 * Edits a free-text booking question in an EditText. setBookingQuestion stores the question and
 * uses its title as the hint. It pre-fills the field with the answer or the default value, or
 * clears it, and picks the keyboard from the question type or id. Unlike the label-based
 * components, getAnswer returns the text currently typed rather than the value on the stored
 * question.
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

public class TextBookingQuestionComponent extends LinearLayout implements BookingQuestionComponent {

    private BookingQuestion bookingQuestion;

    @BindView(R.id.edittext_input)
    EditText inputEditText;

    public TextBookingQuestionComponent(Context context) {
        super(context);

        inflate(context, R.layout.component_text_booking_question, this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean hasValidAnswer() {
        // Converting an empty field's text to a String gives "" rather than null, so the emptiness
        // check is what decides validity here.
        return getAnswer() != null && !getAnswer().isEmpty();
    }

    @Override
    public String getAnswer() {
        return inputEditText.getText().toString();
    }

    @Override
    public void setBookingQuestion(BookingQuestion bookingQuestion) {
        this.bookingQuestion = bookingQuestion;

        inputEditText.setHint(bookingQuestion.getTitle());

        if (bookingQuestion.getAnswer() != null) {
            inputEditText.setText(bookingQuestion.getAnswer());
        } else if (bookingQuestion.getDefaultValue() != null) {
            inputEditText.setText(bookingQuestion.getDefaultValue());
        } else {
            // Setting the text to null clears the field, so text from an earlier question does not
            // carry over when the view is reused.
            inputEditText.setText(null);
        }

        // The type checks run before the id check, so a NUMBER or PHONE_NUMBER question gets the
        // numeric or phone keyboard whatever its id.
        if (bookingQuestion.getQuestionType() == BookingQuestion.QuestionType.NUMBER) {
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (bookingQuestion.getQuestionType() == BookingQuestion.QuestionType.PHONE_NUMBER) {
            inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (bookingQuestion.getId().equalsIgnoreCase("03ffa53c-609e-4c68-af6e-7722264efd06")) {
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        }
    }

    @Override
    public BookingQuestion getBookingQuestion() {
        return bookingQuestion;
    }
}
