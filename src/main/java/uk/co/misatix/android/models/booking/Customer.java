/*
 * Holds the booking customer's questions and looks up answers, falling back to each question's
 * default. isComplete fails when any required question has neither an answer nor a default.
 */
package uk.co.misatix.android.models.booking;

import java.util.ArrayList;
import java.util.List;

public class Customer {
    /**
     * Id of the question whose answer is the customer's email, read through answerForQuestionID.
     */
    public static final String EMAIL_QUESTION_ID = "03ffa53c-609e-4c68-af6e-7722264efd06";
    private List<BookingQuestion> questions;

    public Customer(List<BookingQuestion> list) {
        this.questions = list;
    }

    /**
     * After erasure, the Void parameter is all that separates this overload from the List
     * constructor. The groups' questions are flattened in order.
     */
    public Customer(List<BookingGroupQuestion> list, Void unused) {
        this.questions = new ArrayList<>();
        for (BookingGroupQuestion groupQuestion : list) {
            this.questions.addAll(groupQuestion.getQuestions());
        }
    }

    /**
     * Returns on the first id match, case ignored. A matching question with neither an answer nor
     * a default gives null, as does no match at all.
     */
    public String answerForQuestionID(String questionId) {
        for (BookingQuestion next : this.questions) {
            if (next.getId().equalsIgnoreCase(questionId)) {
                return next.getAnswer() != null ? next.getAnswer() : next.getDefaultValue();
            }
        }
        return null;
    }

    public List<BookingQuestion> getQuestions() {
        return this.questions;
    }

    public boolean isComplete() {
        for (BookingQuestion next : this.questions) {
            if (next.isRequired() && next.getAnswer() == null && next.getDefaultValue() == null) {
                return false;
            }
        }
        return true;
    }
}
