/*
 * Pairs a ticket's price, kept as display text, with its list of times; the accessors for the
 * times are named getScheduleTimes and setScheduleTimes.
 */
package uk.co.misatix.android.models.activity;

import java.io.Serializable;
import java.util.List;

public class ScheduleTicket implements Serializable{
    private String price;
    private List<ScheduleTime> times;

    public String getPrice() {
        return price;
    }

    public List<ScheduleTime> getScheduleTimes() {
        return times;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScheduleTimes(List<ScheduleTime> times) {
        this.times = times;
    }
}
