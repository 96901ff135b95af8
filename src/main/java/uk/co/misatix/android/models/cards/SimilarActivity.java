package uk.co.misatix.android.models.cards;

import java.io.Serializable;

/**
 * A link to a similar activity shown on an activity page: its title, its type for tracking, and
 * the destination URL it opens.
 */
public class SimilarActivity implements Serializable {
    private String destinationURL;
    private String title;
    private String type;

    public String getDestinationURL() {
        return destinationURL;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDestinationURL(String destinationURL) {
        this.destinationURL = destinationURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
