/*
 * Serializable record of an upcoming booking, holding its next date, venue, note, image and links,
 * plus the calendar instances it covers.
 */
package uk.co.misatix.android.models.history;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

import uk.co.misatix.android.models.activity.CalendarInstance;

public class UpcomingTicket implements Serializable {

    //Private Variables

    private List<CalendarInstance> calendarInstances;
    /**
     * imageURL, nextDate, note and orderURL have no setters, so they keep whatever value the
     * object was created with.
     */
    private String imageURL;
    private String name;
    private DateTime nextDate;
    private String note;
    private String orderURL;
    private String shareURL;
    private String venue;

    //Getters

    public List<CalendarInstance> getCalendarInstances() {
        return calendarInstances;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
        return name;
    }

    public DateTime getNextDate() {
        return nextDate;
    }

    public String getNote() {
        return note;
    }

    public String getOrderURL() {
        return orderURL;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getVenue() {
        return venue;
    }

    //Setters

    public void setCalendarInstances(List<CalendarInstance> calendarInstances) {
        // Stores the given list reference as is, so later changes to that list show through
        // getCalendarInstances.
        this.calendarInstances = calendarInstances;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
