/*
 * Holds a booking-history response: one History value and a list of upcoming tickets. Both are
 * read and replaced through plain getters and setters, with no copying and no checks.
 */
package uk.co.misatix.android.api.responses;

import java.util.List;

import uk.co.misatix.android.models.history.History;
import uk.co.misatix.android.models.history.UpcomingTicket;

public class BookedTicketsResponse {

    private History history;
    private List<UpcomingTicket> upcoming;

    public History getHistory() {
        return history;
    }

    public List<UpcomingTicket> getUpcoming() {
        return upcoming;
    }

    public void setHistory(History history) {
        this.history = history;
    }

    public void setUpcoming(List<UpcomingTicket> upcoming) {
        this.upcoming = upcoming;
    }
}
