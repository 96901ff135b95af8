/*
 * A BaseTicket variant whose times are a list of ScheduleTime entries, with getTicket turning it
 * into a plain Ticket.
 */
package uk.co.misatix.android.models.booking;

import java.util.List;

import uk.co.misatix.android.models.activity.ScheduleTime;

public class WorkshopTicket extends BaseTicket {
    private String availability;
    private List<ScheduleTime> times;

    public String getAvailability() {
        return availability;
    }

    /**
     * Copies only the allocation ID, pricing and remaining count. Availability and times are not
     * carried over, so the new Ticket leaves those unset.
     */
    public Ticket getTicket() {

        Ticket ticket = new Ticket();
        ticket.setAllocationID(getAllocationID());
        ticket.setPricing(getPricing());
        ticket.setRemainingTickets(getRemainingTickets());

        return ticket;
    }

    public List<ScheduleTime> getTimes() {
        return times;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setTimes(List<ScheduleTime> times) {
        this.times = times;
    }
}
