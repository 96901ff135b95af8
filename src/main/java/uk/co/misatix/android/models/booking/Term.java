/*
 * Describes a booking term with text fields, a list of classes and a list of tickets.
 * isDropInSession and isTermClass test which list has content, and the nested Class type holds
 * per-class times, availability and its own tickets. The two tests are independent, so a term can
 * report true for both or for neither.
 */
package uk.co.misatix.android.models.booking;

import java.util.List;
import java.util.UUID;

public class Term {
    private String availability;
    private String dateRange;
    private String info;
    private String title;
    private List<Class> classes;
    private List<Ticket> tickets;

    public String getAvailability() {
        return availability;
    }

    public List<Class> getClasses() {
        return classes;
    }

    public String getDateRange() {
        return dateRange;
    }

    public String getInfo() {
        return info;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when classes is non-null and has at least one entry; null and empty both give
     * false.
     */
    public boolean isDropInSession() {

        if (classes != null && !classes.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Same test as above, applied to tickets.
     */
    public boolean isTermClass() {

        if (tickets != null && !tickets.isEmpty()) {
            return true;
        }

        return false;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Inside Term the name Class means this inner type, not java.lang.Class. Because it is
     * non-static, each instance is tied to an enclosing Term.
     */
    public class Class {
        private UUID classID;
        private String availability;
        private String times;
        private String title;
        private List<Ticket> tickets;

        public String getAvailability() {
            return availability;
        }

        public UUID getClassID() {
            return classID;
        }

        public List<Ticket> getTickets() {
            return tickets;
        }

        public String getTimes() {
            return times;
        }

        public String getTitle() {
            return title;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public void setTickets(List<Ticket> tickets) {
            this.tickets = tickets;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
