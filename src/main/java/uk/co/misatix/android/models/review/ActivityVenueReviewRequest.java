package uk.co.misatix.android.models.review;

import java.util.List;

/**
 * Body of a venue review: one star rating per venue option. The list is stored as given, not
 * copied, and stays null until set.
 */
public class ActivityVenueReviewRequest {
    private List<VenueReview> reviews;

    public ActivityVenueReviewRequest() {

    }

    public List<VenueReview> getReviews() {
        return reviews;
    }

    public void setReviews(List<VenueReview> list) {
        reviews = list;
    }
}
