/*
 * Shows a list-type booking question as a single label holding the chosen value.
 * setBookingQuestion stores the question and writes the answer, or else the default value, in
 * greyBlue, or the title in blueyGrey as a prompt. getAnswer reads the stored question in the same
 * answer-then-default order.
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

public class ListBookingQuestionComponent extends LinearLayout implements BookingQuestionComponent {

    private BookingQuestion bookingQuestion;

    @BindView(R.id.textview_title)
    TextView textView;

    public ListBookingQuestionComponent(Context context) {
        super(context);

        inflate(context, R.layout.component_list_booking_question, this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean hasValidAnswer() {
        // Empty strings are rejected as well as null, so a default of "" does not count as
        // answered.
        return getAnswer() != null && !getAnswer().isEmpty();
    }

    @Override
    public String getAnswer() {
        if (bookingQuestion.getAnswer() != null) {
            return bookingQuestion.getAnswer();
        } else if (bookingQuestion.getDefaultValue() != null) {
            return bookingQuestion.getDefaultValue();
        } else {
            return null;
        }
    }

    @Override
    public void setBookingQuestion(BookingQuestion bookingQuestion) {
        // The question is stored before rendering so that getAnswer and hasValidAnswer, which read
        // this field, work from the same question that is displayed.
        this.bookingQuestion = bookingQuestion;

        if (bookingQuestion.getAnswer() != null) {
            textView.setText(bookingQuestion.getAnswer());
            textView.setTextColor(getContext().getResources().getColor(R.color.greyBlue));
        } else if (bookingQuestion.getDefaultValue() != null) {
            textView.setText(bookingQuestion.getDefaultValue());
            textView.setTextColor(getContext().getResources().getColor(R.color.greyBlue));
        } else {
            // When there is neither an answer nor a default, the title stands in as placeholder
            // text, but getAnswer still returns null.
            textView.setText(bookingQuestion.getTitle());
            textView.setTextColor(getContext().getResources().getColor(R.color.blueyGrey));
        }
    }

    @Override
    public BookingQuestion getBookingQuestion() {
        return bookingQuestion;
    }
}
