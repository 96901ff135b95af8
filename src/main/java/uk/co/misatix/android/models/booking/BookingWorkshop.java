/*
 * Booking data for a workshop: a title, a refund policy, a promotion, and both a flat ticket list
 * and grouped tickets. The class only stores and returns them.
 */
package uk.co.misatix.android.models.booking;

import java.util.List;

import uk.co.misatix.android.models.promotion.Promotion;

public class BookingWorkshop {
    /**
     * Groups and the flat tickets list are separate fields; nothing here keeps them in step.
     */
    private List<GroupedTickets> groups;
    private Promotion promotion;
    private String refundPolicy;
    private List<Ticket> tickets;
    private String title;

    public List<GroupedTickets> getGroups() {
        return this.groups;
    }

    public Promotion getPromotion() {
        return this.promotion;
    }

    public String getRefundPolicy() {
        return this.refundPolicy;
    }

    public List<Ticket> getTickets() {
        return this.tickets;
    }

    public String getTitle() {
        return this.title;
    }

    public void setGroups(List<GroupedTickets> groups) {
        this.groups = groups;
    }

    public void setRefundPolicy(String refundPolicy) {
        this.refundPolicy = refundPolicy;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
