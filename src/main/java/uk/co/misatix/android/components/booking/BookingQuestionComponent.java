/*
 * Contract for a booking question input: load a question, then check its answer and read it as a
 * string.
 */
package uk.co.misatix.android.components.booking;

import uk.co.misatix.android.models.booking.BookingQuestion;

public interface BookingQuestionComponent {
    String getAnswer();
    BookingQuestion getBookingQuestion();
    boolean hasValidAnswer();
    void setBookingQuestion(BookingQuestion bookingQuestion);
}
