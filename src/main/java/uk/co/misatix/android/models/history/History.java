package uk.co.misatix.android.models.history;

import java.util.List;

/**
 * The user's past bookings. Has no setters, so the list stays null unless filled from JSON.
 */
public class History {

    //Private Variables

    private List<PastTicket> bookings;

    //Getters

    public List<PastTicket> getBookings() {
        return bookings;
    }
}
