/*
 * Wraps the VenueReviewPrompt that follows an activity review; it stays null until set.
 */
package uk.co.misatix.android.models.review;

public class ActivityReviewResponse {
    private VenueReviewPrompt venueReviewPrompt;

    public ActivityReviewResponse() {

    }

    public VenueReviewPrompt getVenueReviewPrompt() {
        return venueReviewPrompt;
    }

    public void setVenueReviewPrompt(VenueReviewPrompt prompt) {
        venueReviewPrompt = prompt;
    }
}
