package uk.co.misatix.android.api.responses;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

import uk.co.misatix.android.models.activity.CalendarInstance;

/**
 * One booked ticket (an order): what was booked, from which organiser, when the order was made,
 * the priced items with their total, the customer and the attendees. Lists may be null.
 */
public class BookedTicketResponse {

    private Activity activity;
    private List<Attendee> attendees;
    private List<CalendarInstance> calendarInstances;
    private String customerName;
    /** When the order was made. */
    private DateTime date;
    private String id;
    private List<Item> items;
    private Organiser organiser;
    private String status;
    private String totalPrice;

    public Activity getActivity() {
        return activity;
    }

    public List<Attendee> getAttendees() {
        return attendees;
    }

    public List<CalendarInstance> getCalendarInstances() {
        return calendarInstances;
    }

    public String getCustomerName() {
        return customerName;
    }

    public DateTime getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public List<Item> getItems() {
        return items;
    }

    public Organiser getOrganiser() {
        return organiser;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * The booked activity. formattedDates are display lines for the booked dates.
     */
    public static class Activity {
        private List<String> formattedDates;
        private UUID id;
        private String name;
        private String shareURL;
        private String venue;

        public List<String> getFormattedDates() {
            return formattedDates;
        }

        public UUID getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShareURL() {
            return shareURL;
        }

        public String getVenue() {
            return venue;
        }
    }

    /**
     * Someone attending. Any field may be null.
     */
    public static class Attendee {
        private DateTime dateOfBirth;
        private String firstName;
        private String lastName;

        public DateTime getDateOfBirth() {
            return dateOfBirth;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }

    /**
     * One priced line of the order, e.g. 2 x "Child" at "9.00". The price is display text.
     */
    public static class Item {
        private String price;
        private int quantity;
        private String title;

        private Item() {
        }

        /**
         * A line with no quantity, such as the "Total" row.
         */
        public Item(String price, String title) {
            this.price = price;
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The organiser running the activity, with its refund policy text when it has one.
     */
    public static class Organiser {
        private UUID id;
        private String name;
        private String refundPolicyMessage;

        public UUID getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRefundPolicyMessage() {
            return refundPolicyMessage;
        }
    }
}
