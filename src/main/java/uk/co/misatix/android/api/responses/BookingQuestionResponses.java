/*
 * Builds the answer payload for a booking from the customer's questions and from each child's
 * questions. Every question id maps to its answer, or to the question's default value when no
 * answer was given. The user map is always filled. The child list stays null when no children list
 * is passed.
 */
package uk.co.misatix.android.api.responses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import uk.co.misatix.android.models.booking.BookingChild;
import uk.co.misatix.android.models.booking.BookingQuestion;
import uk.co.misatix.android.models.booking.Customer;
import uk.co.misatix.android.util.Dates;

public class BookingQuestionResponses {

    private Map<String, String> user;
    private List<Map<String, String>> child;

    public BookingQuestionResponses(Customer customer, List<BookingChild> children) {
        // Throws NullPointerException if customer or its question list is null, since size() is
        // called before any check.
        user = new HashMap<>(customer.getQuestions().size());

        for (BookingQuestion question : customer.getQuestions()) {

            if (question.getAnswer() != null) {
                user.put(question.getId(), question.getAnswer());
            } else {
                user.put(question.getId(), question.getDefaultValue());
            }
        }
        // Returning here leaves child null, while an empty children argument gives an empty list,
        // so the two cases stay distinguishable.
        if (children != null) {
            this.child = new ArrayList<>(children.size());
        } else {
            return;
        }

        for (BookingChild bookingChild : children) {
            Map<String, String> childQuestionResponses = new HashMap<>(bookingChild.getQuestions().size());
            for (BookingQuestion question : bookingChild.getQuestions()) {
                // Only child DATE answers are reformatted, and the customer's date answers pass
                // through unchanged. The ISO 8601 text is decoded and printed as four-digit year,
                // month and day joined by hyphens, so any time part is dropped.
                if (question.getQuestionType() == BookingQuestion.QuestionType.DATE && question.getAnswer() != null) {
                    DateTime dateTime = Dates.decodeISO8601DateTime(question.getAnswer());
                    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
                    childQuestionResponses.put(question.getId(), dateTimeFormatter.print(dateTime));
                } else if (question.getAnswer() != null) {
                    childQuestionResponses.put(question.getId(), question.getAnswer());
                } else {
                    childQuestionResponses.put(question.getId(), question.getDefaultValue());
                }
            }
            child.add(childQuestionResponses);
        }
    }
}
