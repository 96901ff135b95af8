/*
 * Base data shared by the card classes that extend it: an ID, an image URL, a parent collection
 * title and a type string. Header and thumbnail image addresses are derived from imageURL through
 * RemoteImageSize on each call rather than stored, so changing the image URL changes both. The
 * nested Type class lists the named type strings.
 */
package uk.co.misatix.android.models.cards;

import java.io.Serializable;
import java.util.UUID;

import uk.co.misatix.android.util.RemoteImageSize;

public class BaseCard implements Serializable {
    private UUID id;
    private String imageURL;
    private String parentCollectionTitle;
    /**
     * Any string is accepted here; the Type constants list the named values.
     */
    private String type;

    /**
     * Computed from imageURL on every call; nothing is cached.
     */
    public String getHeaderImage() {
        return RemoteImageSize.getHeaderImage(imageURL);
    }

    public UUID getId() {
        return id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getParentCollectionTitle() {
        return parentCollectionTitle;
    }

    /**
     * Works like getHeaderImage, but uses the thumbnail sizing of RemoteImageSize.
     */
    public String getThumbnailImage() {
        return RemoteImageSize.getThumbnailImage(imageURL);
    }

    public String getType() {
        return type;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setParentCollectionTitle(String parentCollectionTitle) {
        this.parentCollectionTitle = parentCollectionTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Because these are Strings, comparing them with type needs equals rather than ==.
     */
    public static class Type {
        public static final String ACTIVITY_LARGE = "activityLarge";
        public static final String ACTIVITY_MEDIUM = "activityMedium";
        public static final String ACTIVITY_ROW = "activityRow";
        public static final String ACTIVITY_SMALL = "activitySmall";
        public static final String COLLECTION = "collection";
        public static final String COUNTDOWN_MEDIUM = "countdownMedium";
        public static final String LINK_MEDIUM = "linkMedium";
        public static final String NUMBERED_ROW = "numberedRow";
        public static final String ORGANISER_ROW = "organiserRow";
        public static final String ORGANISER_SMALL = "organiserSmall";
        public static final String PLAYLIST_LARGE = "playlistLarge";
        public static final String PLAYLIST_ROW = "playlistRow";
        public static final String PLAYLIST_SMALL = "playlistSmall";
        public static final String RECOMMEND_MEDIUM = "recommendMedium";
        public static final String SEARCH_RESULT = "searchResult";
        public static final String SHARE_MEDIUM = "shareMedium";
        public static final String SKELETON = "skeleton";
        public static final String TICKET_MEDIUM = "ticketMedium";
    }
}
