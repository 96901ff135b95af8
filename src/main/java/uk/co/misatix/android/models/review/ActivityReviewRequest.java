/*
 * Carries one activity review: the sale it belongs to, a star rating, an optional comment, the
 * chosen option ids and an anonymity flag, set and read through plain accessors. Values are stored
 * with no range or null check, and the option list is kept by reference, so later edits by the
 * caller show here.
 */
package uk.co.misatix.android.models.review;

import java.util.List;
import java.util.UUID;

public class ActivityReviewRequest {
    private boolean is_anonymous;
    private String comment;
    private List<UUID> optionIDs;
    private UUID saleID;
    private int starRating;

    public ActivityReviewRequest() {

    }

    public String getComment() {
        return comment;
    }

    public List<UUID> getOptionIDs() {
        return optionIDs;
    }

    public UUID getSaleID() {
        return saleID;
    }

    public int getStarRating() {
        return starRating;
    }

    public boolean isIs_anonymous() {
        return is_anonymous;
    }

    public void setComment(String str) {
        comment = str;
    }

    public void setIs_anonymous(boolean bool) {
        is_anonymous = bool;
    }

    public void setOptionIDs(List<UUID> list) {
        optionIDs = list;
    }

    public void setSaleID(UUID uuid) {
        saleID = uuid;
    }

    public void setStarRating(int point) {
        starRating = point;
    }
}
