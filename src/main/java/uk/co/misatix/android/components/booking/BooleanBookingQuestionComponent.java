/*
 * A yes/no booking question shown as a title and a switch. setBookingQuestion sets the title and
 * the starting switch state, and getAnswer reads the switch back as the string "true" or "false".
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

public class BooleanBookingQuestionComponent extends LinearLayout implements BookingQuestionComponent {

    private static final String TRUE_STRING = "true";
    private static final String FALSE_STRING = "false";

    private BookingQuestion bookingQuestion;

    @BindView(R.id.text_view_title)
    TextView titleLabel;

    @BindView(R.id.switch_yes_no)
    Switch yes_no_switch;

    public BooleanBookingQuestionComponent(Context context) {
        super(context);
        LinearLayout.inflate(context, R.layout.component_boolean_booking_question, this);
        ButterKnife.bind(this);
    }

    @Override
    public String getAnswer() {
        return yes_no_switch.isChecked() ? TRUE_STRING : FALSE_STRING;
    }

    @Override
    public BookingQuestion getBookingQuestion() {
        return bookingQuestion;
    }

    /**
     * getAnswer only returns one of the two constants, so this holds for either switch position.
     */
    @Override
    public boolean hasValidAnswer() {
        return getAnswer() != null && (getAnswer().equalsIgnoreCase(TRUE_STRING) || getAnswer().equalsIgnoreCase(FALSE_STRING));
    }

    /**
     * A stored answer takes precedence over the default. Each is compared case-insensitively with
     * "true", so "TRUE" checks the switch and "yes" unchecks it. When both are null the switch
     * keeps its current state.
     */
    @Override
    public void setBookingQuestion(BookingQuestion bookingQuestion) {
        this.bookingQuestion = bookingQuestion;
        titleLabel.setText(bookingQuestion.getTitle());
        if (bookingQuestion.getAnswer() != null) {
            yes_no_switch.setChecked(bookingQuestion.getAnswer().equalsIgnoreCase(TRUE_STRING));
        } else if (bookingQuestion.getDefaultValue() != null) {
            yes_no_switch.setChecked(bookingQuestion.getDefaultValue().equalsIgnoreCase(TRUE_STRING));
        }
    }
}
