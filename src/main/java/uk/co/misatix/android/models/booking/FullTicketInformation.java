/*
 * Holds the full detail of one ticket allocation, including pricing, notes, refund policy, counts
 * and a nested summary, and turns it into a Ticket through getTicket. The summary's title,
 * subtitle, first session and remaining session count are read straight from the private inner
 * Summary object, so getTicket needs summary to be set.
 */
package uk.co.misatix.android.models.booking;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

import uk.co.misatix.android.util.Dates;

public class FullTicketInformation {
    private String refundPolicy;
    private UUID allocationID;
    private int available;
    private String notes;
    private List<Pricing> pricing;
    private int remainingTickets;
    private Summary summary;

    public UUID getAllocationID() {

        return allocationID;
    }

    public int getAvailable() {
        return available;
    }

    public String getNotes() {
        return notes;
    }

    public List<Pricing> getPricing() {
        return pricing;
    }

    public String getRefundPolicy() {
        return refundPolicy;
    }

    public int getRemainingTickets() {
        return remainingTickets;
    }

    public Summary getSummary() {
        return summary;
    }

    /**
     * Builds a new Ticket on each call. Its remaining count comes from available, not from
     * remainingTickets. A null summary makes the summary reads throw NullPointerException.
     */
    public Ticket getTicket() {

        Ticket ticket = new Ticket();
        ticket.setAllocationID(allocationID);
        ticket.setPricing(pricing);
        ticket.setNotes(notes);
        ticket.setRemainingTickets(available);
        ticket.setTitle(summary.title);
        ticket.setSubtitle(summary.subtitle);
        ticket.setNotes(notes);

        // Null session values are skipped, which leaves the Ticket's own defaults in place.
        if (summary.firstSession != null) {
            ticket.setFirstSession(Dates.friendlyDate(summary.firstSession));
        }
        if (summary.remainingSessions != null) {
            ticket.setRemainingSessions(summary.remainingSessions);
        }

        return ticket;
    }

    public void setRemainingTickets(int remainingTickets) {
        this.remainingTickets = remainingTickets;
    }

    private class Summary {
        private String title;
        private String subtitle;
        private DateTime firstSession;
        private Integer remainingSessions;
    }
}
