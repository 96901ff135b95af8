/*
 * Holds a schedule block's action button: a title and the Booking.BookingOption list it offers,
 * both stored and returned as given without copying or checks.
 */
package uk.co.misatix.android.models.activity;

import java.io.Serializable;
import java.util.List;

import uk.co.misatix.android.models.booking.Booking;

public class ScheduleButton implements Serializable {
    private List<Booking.BookingOption> options;
    private String title;

    public List<Booking.BookingOption> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public void setOptions(List<Booking.BookingOption> options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
