/*
 * Holds the display fields of an organiser card as a serializable bean, with one plain getter and
 * setter per field and no validation.
 */
package uk.co.misatix.android.models.cards;

import java.io.Serializable;

/**
 * Card for an organiser: name, a short description, its rating and number of reviews, a photo
 * and a logo.
 */
public class OrganiserCard extends BaseCard implements Serializable {
    /**
     * Defaults to 0 when absent.
     */
    private float averageRating;
    /**
     * May be null when the organiser has no description.
     */
    private String description;
    private String logoURL;
    private String name;
    private String photoURL;
    /**
     * A primitive, so a count that is never set reads as 0, not null.
     */
    private int reviewCount;

    /**
     * Returned as stored, with no rounding; 4.5 stays 4.5.
     */
    public float getAverageRating() {
        return averageRating;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getName() {
        return name;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }
}
