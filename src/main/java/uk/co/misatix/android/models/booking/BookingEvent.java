/*
 * Calendar-shaped booking data for an event: months contain days, days contain tickets, and the
 * event carries a promotion and a refund policy. getAllTickets flattens that tree into one list.
 */
package uk.co.misatix.android.models.booking;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import uk.co.misatix.android.models.promotion.Promotion;

public class BookingEvent {
    private List<Month> months;
    private Promotion promotion;
    private String refundPolicy;

    /**
     * Day and Month are inner classes, not static, so each instance holds a reference to its
     * enclosing BookingEvent.
     */
    public class Day {
        private String availability;
        private LocalDate date;
        private List<Ticket> tickets;
        private String title;

        public String getAvailability() {
            return this.availability;
        }

        public LocalDate getDate() {
            return this.date;
        }

        public List<Ticket> getTickets() {
            return this.tickets;
        }

        public String getTitle() {
            return this.title;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public void setDate(LocalDate date) {
            this.date = date;
        }

        public void setTickets(List<Ticket> tickets) {
            this.tickets = tickets;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class Month {
        private String availability;
        private List<Day> days;
        private String title;

        public String getAvailability() {
            return this.availability;
        }

        public List<Day> getDays() {
            return this.days;
        }

        public String getTitle() {
            return this.title;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public void setDays(List<Day> days) {
            this.days = days;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Walks months, then days, in list order and appends each day's tickets, so the result keeps
     * the stored calendar order. Months or days with null lists are skipped, but the months list
     * itself must be set, since iterating a null list throws. Each call returns a new list; an
     * event with no tickets gives an empty list.
     */
    public List<Ticket> getAllTickets() {
        List<Ticket> retList = new ArrayList<>();
        for (Month month : this.months) {
            if (month.getDays() != null) {
                for (Day day : month.getDays()) {
                    if (day.getTickets() != null) {
                        retList.addAll(day.getTickets());
                    }
                }
            }
        }
        return retList;
    }

    public List<Month> getMonths() {
        return this.months;
    }

    public Promotion getPromotion() {
        return this.promotion;
    }

    public String getRefundPolicy() {
        return this.refundPolicy;
    }
}
