/*
 * Groups a titled list of tickets within a schedule block; each ticket carries a price and its
 * times, and the list is returned as held.
 */
package uk.co.misatix.android.models.activity;

import java.io.Serializable;
import java.util.List;

public class ScheduleGroup implements Serializable{
    private List<ScheduleTicket> tickets;
    private String title;

    public List<ScheduleTicket> getTickets() {
        return tickets;
    }

    public String getTitle() {
        return title;
    }

    public void setTickets(List<ScheduleTicket> tickets) {
        this.tickets = tickets;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
