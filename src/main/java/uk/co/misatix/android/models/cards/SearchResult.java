/*
 * One search result card, holding a destination URL, icon URL, rating, result type, title and
 * subtitle on top of the BaseCard data.
 */
package uk.co.misatix.android.models.cards;

public class SearchResult extends BaseCard {

    private String destinationURL;
    private String iconURL;
    /**
     * A float that stays 0 when never set, so an unset rating cannot be told apart from a zero
     * rating.
     */
    private float rating;
    /**
     * A plain string with no checks on its value.
     */
    private String resultType;
    private String subtitle;
    private String title;

    public String getDestinationURL() {
        return destinationURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public float getRating() {
        return rating;
    }

    public String getResultType() {
        return resultType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDestinationURL(String destinationURL) {
        this.destinationURL = destinationURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
