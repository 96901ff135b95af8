/*
 * Pairs a title with a list of workshop tickets; the setters store the given list reference as is,
 * with no copy or null check.
 */
package uk.co.misatix.android.models.booking;

import java.util.List;

public class GroupedTickets {
    private String title;
    private List<WorkshopTicket> tickets;

    public List<WorkshopTicket> getTickets() {
        return tickets;
    }

    public String getTitle() {
        return title;
    }

    public void setTickets(List<WorkshopTicket> tickets) {
        this.tickets = tickets;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
