/*
 * Shows a date-type booking question as a read-only label. setBookingQuestion stores the question
 * and renders its answer, falling back to the default value and then to the title as a
 * placeholder. getAnswer reads the stored question in the same answer-then-default order, and
 * hasValidAnswer accepts only a non-null, non-empty result. Call setBookingQuestion before
 * getAnswer or hasValidAnswer, because both read the stored field.
 */
package uk.co.misatix.android.components.booking;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.booking.BookingQuestion;

public class DateBookingQuestionComponent extends LinearLayout implements BookingQuestionComponent {

    private BookingQuestion bookingQuestion;

    @BindView(R.id.textview_title)
    TextView textView;

    public DateBookingQuestionComponent(Context context) {
        super(context);

        inflate(context, R.layout.component_date_booking_question, this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean hasValidAnswer() {
        // An empty answer string is treated as invalid, the same as a missing one.
        return getAnswer() != null && !getAnswer().isEmpty();
    }

    @Override
    public String getAnswer() {
        // The answer takes precedence over the default. With a null answer and a set default, the
        // default is returned.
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
        this.bookingQuestion = bookingQuestion;

        if (bookingQuestion.getAnswer() != null) {
            setDate(bookingQuestion.getAnswer());
        } else if (bookingQuestion.getDefaultValue() != null) {
            setDate(bookingQuestion.getDefaultValue());
        } else {
            setPlaceholder(bookingQuestion.getTitle());
        }
    }

    @Override
    public BookingQuestion getBookingQuestion() {
        return bookingQuestion;
    }

    private void setDate(String date) {
        // Joda-Time's DateTime constructor parses the stored string as ISO-8601 in the default
        // time zone, and the formatter reprints it as day/month/year. A string that does not parse
        // throws an IllegalArgumentException.
        DateTime dateTime = new DateTime(date);
        DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");

        textView.setText(dateFormatter.print(dateTime));
        // Set values are shown in greyBlue and the placeholder in blueyGrey, so the colour tells a
        // chosen date apart from the prompt.
        textView.setTextColor(getContext().getResources().getColor(R.color.greyBlue));
    }

    private void setPlaceholder(String placeholderText) {
        textView.setText(placeholderText);
        textView.setTextColor(getContext().getResources().getColor(R.color.blueyGrey));
    }
}
