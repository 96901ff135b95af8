/*
 * Describes one block of an activity's schedule, reached through ScheduleSection.getBlocks. It
 * carries ticket groups, each listing tickets and their times, along with dated sessions, price
 * groups, timings, discount text, notes, an action button and calendar linkage. It is a plain
 * holder: getters return the stored references, including the lists themselves, and setters
 * replace them without checks.
 */
package uk.co.misatix.android.models.activity;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class ScheduleBlock implements Serializable {
    private ScheduleButton actionButton;
    private UUID calendarBlockID;
    /**
     * Defaults to false when never set; nothing here ties it to whether the calendar block id or
     * instance is present.
     */
    private boolean calendarEnabled;
    private CalendarInstance calendarInstance;
    /**
     * The discount amount is kept as text, not a number, alongside its display message.
     */
    private String discountAmount;
    private String discountMessage;
    private List<ScheduleGroup> groups;
    private String notes;
    private List<PriceGroup> priceGroups;
    /**
     * Individual dated sessions, each of which may be marked excluded.
     */
    private List<ScheduleBlockSession> sessions;
    private List<Timing> timing;
    private String title;

    public ScheduleButton getActionButton() {
        return actionButton;
    }

    public UUID getCalendarBlockID() {
        return calendarBlockID;
    }

    public CalendarInstance getCalendarInstance() {
        return calendarInstance;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountMessage() {
        return discountMessage;
    }

    /**
     * Returns the held list itself, so adding or removing through it changes this block.
     */
    public List<ScheduleGroup> getGroups() {
        return groups;
    }

    public String getNotes() {
        return notes;
    }

    public List<PriceGroup> getPriceGroups() {
        return priceGroups;
    }

    public List<ScheduleBlockSession> getSessions() {
        return sessions;
    }

    public List<Timing> getTiming() {
        return timing;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCalendarEnabled() {
        return calendarEnabled;
    }

    public void setActionButton(ScheduleButton actionButton) {
        this.actionButton = actionButton;
    }

    public void setCalendarBlockID(UUID calendarBlockID) {
        this.calendarBlockID = calendarBlockID;
    }

    public void setCalendarEnabled(boolean calendarEnabled) {
        this.calendarEnabled = calendarEnabled;
    }

    public void setCalendarInstance(CalendarInstance calendarInstance) {
        this.calendarInstance = calendarInstance;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    public void setGroups(List<ScheduleGroup> groups) {
        this.groups = groups;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPriceGroups(List<PriceGroup> priceGroups) {
        this.priceGroups = priceGroups;
    }

    public void setSessions(List<ScheduleBlockSession> sessions) {
        this.sessions = sessions;
    }

    public void setTiming(List<Timing> timing) {
        this.timing = timing;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
