/*
 * Carries one survey answer: the survey ID, the chosen option IDs, free notes and whether a reply
 * is allowed. It can be filled through the four-argument constructor, or through the no-argument
 * constructor followed by setters.
 */
package uk.co.misatix.android.models.booking;

import java.util.List;

public class SurveyRequest {
    private boolean allowReply;
    private String notes;
    private List<String> optionIDs;
    private String surveyID;

    /**
     * Leaves allowReply false and the other fields null until the setters run.
     */
    public SurveyRequest() {}

    public String getNotes() {
        return notes;
    }

    public List<String> getOptionIDs() {
        return optionIDs;
    }

    public String getSurveyID() {
        return surveyID;
    }

    public boolean isAllowReply() {
        return allowReply;
    }

    public void setAllowReply(boolean allowReply) {
        this.allowReply = allowReply;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Sets the optionIDs list, storing the given reference without a copy.
     */
    public void setOptionID(List<String> optionID) {
        this.optionIDs = optionID;
    }

    public void setSurveyID(String surveyID) {
        this.surveyID = surveyID;
    }

    public SurveyRequest(String surveyID, List<String> optionIDs, String notes, boolean allowReply)
    {
        this.surveyID = surveyID;
        this.optionIDs = optionIDs;
        this.notes = notes;
        this.allowReply = allowReply;
    }
}
