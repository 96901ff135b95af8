/*
 * Holds one activity's details as public fields, gathering address, booking, organiser, schedule,
 * flags and related lists into a single Serializable object. It also derives tracking screen names
 * from the name, the postcode and the start date.
 */
package uk.co.misatix.android.models.activity;

import java.io.Serializable;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

import uk.co.misatix.android.models.Alert;
import uk.co.misatix.android.models.booking.Booking;
import uk.co.misatix.android.models.cards.SimilarActivity;
import uk.co.misatix.android.models.organiser.Organiser;
import uk.co.misatix.android.models.organiser.Review;
import uk.co.misatix.android.models.organiser.Teacher;
import uk.co.misatix.android.util.Dates;

public class Activity implements Serializable{
    public UUID id;
    public String shareCode;
    public String shareURL;
    public String source;
    public String name;
    public String description;
    public String place;
    public String imageAttributionName;
    public String imageAttributionURL;
    public String category;
    public Address address;
    public Station station;

    public Integer ageMin;
    public Integer ageMax;
    public String ages;
    public String ageNotes;

    public DateTime startDate;

    public String categoryGroup;
    public String type;
    public List<String> attributes;
    public Booking booking;
    public String telephone;
    public String bookingNotes;
    public URL websiteURL;
    public URL disabilityURL;
    public Organiser organiser;
    public List<Teacher> teachers;
    public Review review;
    public List<VenueRating> venueRatings;
    public String shareText;
    public List<ScheduleSection> schedule;
    public List<String> gallery;
    public List<Benefit> amenities;
    public List<Benefit> benefits;
    public List<SimilarActivity> similar;

    public boolean deleted;
    public boolean hasSaved;
    public EventFlags flags;
    public Alert alert;

    /**
     * Appends the postcode's first space-separated part in brackets, so name "Swim Club" with
     * postcode "LS1 4AB" gives "Swim Club (LS1)". Both address and its postcode must be non-null.
     * The length check fails only for a postcode made solely of spaces, because split drops
     * trailing empty strings and leaves an empty array.
     */
    public String getScreenName() {
        String[] postcodeParts = this.address.postcode.split(" ");
        String screenName = this.name;
        if (postcodeParts.length > 0) {
            screenName += " (" + postcodeParts[0] + ")";
        }
        return screenName;
    }

    /**
     * Joins the screen name and the start date, as encoded by Dates.encodeTrackingDate, with an
     * underscore.
     */
    public String getScreenNameWithDate() {
        return getScreenName() + "_" + Dates.encodeTrackingDate(this.startDate);
    }
}
