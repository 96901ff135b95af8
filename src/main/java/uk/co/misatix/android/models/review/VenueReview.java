/*
 * Records one venue rating as the chosen option's id and a star rating, stored with no range
 * check.
 */
package uk.co.misatix.android.models.review;

import java.util.UUID;

public class VenueReview {
    private UUID optionID;
    private int starRating;

    public VenueReview() {

    }

    public UUID getOptionID() {
        return optionID;
    }

    public int getStarRating() {
        return starRating;
    }

    public void setOptionID(UUID uuid) {
        optionID = uuid;
    }

    public void setStarRating(int point) {
        starRating = point;
    }
}
