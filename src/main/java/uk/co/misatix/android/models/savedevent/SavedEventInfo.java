/*
 * Pairs a count of saved events with an update time kept as an unparsed string.
 */
package uk.co.misatix.android.models.savedevent;

public class SavedEventInfo {
    public int numberOfSavedEvent;
    public String updateAt;

    public SavedEventInfo(int numberOfSavedEvent, String updateAt) {
        this.numberOfSavedEvent = numberOfSavedEvent;
        this.updateAt = updateAt;
    }
}
