/*
 * Extends BaseTicket with three display strings for availability, dates and times, each a plain
 * getter and setter pair with no checks.
 */
package uk.co.misatix.android.models.booking;

public class Ticket extends BaseTicket {
    private String availability;
    private String dates;
    private String times;

    public String getAvailability() {
        return availability;
    }

    public String getDates() {
        return dates;
    }

    public String getTimes() {
        return times;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
