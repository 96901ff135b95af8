/*
 * Wraps one child's booking questions and reads facts from them: answers by id or title, a full
 * name, and an age derived from the date-of-birth question. Answers fall back to each question's
 * default value. isComplete checks that every required question has an answer or a default.
 */
package uk.co.misatix.android.models.booking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

import uk.co.misatix.android.util.Dates;

public class BookingChild {
    /**
     * Id of the question whose answer holds the date of birth; the age methods parse that answer
     * as a date.
     */
    private static final String childDOBQuestionID = "03ffa53c-609e-4c68-afde-7722264efd05";
    public UUID id;
    private List<BookingQuestion> questions;

    public BookingChild(List<BookingQuestion> list) {
        this.questions = list;
    }

    /**
     * Both constructors take a List, and generic types are erased, so the unused Void parameter
     * keeps the two signatures distinct. This one flattens the groups' questions into a single
     * list in group order.
     */
    public BookingChild(List<BookingGroupQuestion> list, Void unused) {
        this.questions = new ArrayList<>();
        for (BookingGroupQuestion groupQuestion : list) {
            this.questions.addAll(groupQuestion.getQuestions());
        }
    }

    public int ageInMonths() {
        return ageInMonthsAtDate(DateTime.now());
    }

    public int ageInMonthsAtDate(DateTime dateTime) {
        // The answer or default of the birth-date question is parsed by Joda's DateTime.parse, so
        // a string that is not a date throws.
        return Dates.getTimeInMonths(DateTime.parse(answerForQuestionID(childDOBQuestionID)), dateTime);
    }

    public int ageInYears() {
        return Dates.getAgeInYears(DateTime.parse(answerForQuestionID(childDOBQuestionID)));
    }

    public String answerForQuestionID(String questionId) {
        BookingQuestion questionForID = getQuestionForID(questionId);
        if (questionForID == null) {
            return null;
        }
        return questionForID.getAnswer() != null ? questionForID.getAnswer() : questionForID.getDefaultValue();
    }

    /**
     * Finds the first question whose title matches with case ignored and returns its answer, else
     * its default. Returns null when no title matches.
     */
    public String answerForQuestionTitle(String title) {
        BookingQuestion question = null;
        Iterator<BookingQuestion> it = this.questions.iterator();
        while (true) {
            if (it.hasNext()) {
                BookingQuestion next = it.next();
                if (next.getTitle().equalsIgnoreCase(title)) {
                    question = next;
                    break;
                }
            } else {
                break;
            }
        }
        BookingQuestion found = question;
        if (found == null) {
            return null;
        }
        return found.getAnswer() != null ? found.getAnswer() : found.getDefaultValue();
    }

    public String getFullName() {
        return answerForQuestionTitle("first name") + " " + answerForQuestionTitle("last name");
    }

    public BookingQuestion getQuestionForID(String questionId) {
        for (BookingQuestion next : this.questions) {
            if (next.getId().equalsIgnoreCase(questionId)) {
                return next;
            }
        }
        return null;
    }

    public List<BookingQuestion> getQuestions() {
        return this.questions;
    }

    /**
     * An empty question list counts as complete.
     */
    public boolean isComplete() {
        for (BookingQuestion next : this.questions) {
            if (next.isRequired() && next.getAnswer() == null && next.getDefaultValue() == null) {
                return false;
            }
        }
        return true;
    }

    public void setQuestions(List<BookingQuestion> list) {
        this.questions = list;
    }
}
