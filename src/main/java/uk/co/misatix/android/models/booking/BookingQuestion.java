/*
 * One booking question with its answer, default, type and options. Identity is the id alone:
 * equals and hashCode ignore the answer, so a question with a changed answer still matches its
 * original in sets and maps. clone copies the question and its option list, so edits to the copy's
 * options do not touch the original.
 */
package uk.co.misatix.android.models.booking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookingQuestion implements Serializable, Cloneable {
    private String answer;
    private String defaultValue;
    private String id;
    private List<QuestionOption> options;
    private String questionGroup;
    private boolean required;
    private String title;
    private String type;

    /**
     * Maps the raw type string to a known kind. typeForString compares with case ignored and
     * returns null for an unknown or null type, so getQuestionType can return null.
     */
    public enum QuestionType {
        TEXT("text"),
        NUMBER("number"),
        PHONE_NUMBER("phoneNumber"),
        DATE("date"),
        DOB("date-age"),
        LIST("list"),
        BOOLEAN("boolean"),
        ADDRESS("address"),
        CONFIRMATION("confirmation");
        
        private String rawType;

        private QuestionType(String rawType) {
            this.rawType = rawType;
        }

        private static QuestionType typeForString(String rawType) {
            for (QuestionType questionType : values()) {
                if (questionType.rawType.equalsIgnoreCase(rawType)) {
                    return questionType;
                }
            }
            return null;
        }
    }

    /**
     * An inner, non-static class: each option keeps a reference to the BookingQuestion it was
     * created under, and its clone keeps that same reference.
     */
    public class QuestionOption implements Serializable, Cloneable {
        public String id;
        public String value;

        @Override
        public QuestionOption clone() {
            try {
                return (QuestionOption) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException("Couldn't copy QuestionOption");
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test comes first, so a null argument returns false.
        if (!(obj instanceof BookingQuestion)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        BookingQuestion question = (BookingQuestion) obj;
        return this.id.equals(question.id);
    }

    public String getAnswer() {
        return this.answer;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public String getId() {
        return this.id;
    }

    public List<QuestionOption> getOptions() {
        return this.options;
    }

    public String getQuestionGroup() {
        return this.questionGroup;
    }

    public QuestionType getQuestionType() {
        return QuestionType.typeForString(this.type);
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    public boolean isRequired() {
        return this.required;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * super.clone copies fields shallowly. The options list is then rebuilt with a clone of each
     * option, so the copy gets its own list and option objects while the strings stay shared.
     * Cloneable is implemented, so the catch only satisfies the checked exception.
     */
    @Override
    public BookingQuestion clone() {
        try {
            BookingQuestion clone = (BookingQuestion) super.clone();
            if (this.options != null) {
                List<QuestionOption> optionCopy = new ArrayList<QuestionOption>(this.options.size());
                for (QuestionOption option : this.options) {
                    optionCopy.add(option.clone());
                }
                clone.options = optionCopy;
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("Couldn't copy BookingQuestion");
        }
    }
}
