package uk.co.misatix.android.models.cards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Card for one activity in a feed, list or collection: what it is, who it is for, where and when,
 * its flags, and whether the user has saved it. The image, id and type come from BaseCard.
 */
public class ActivityCard extends BaseCard implements Serializable {
    private ActionButton actionButton;
    private String ages;
    private boolean blockBookingRequired;
    private boolean bookingRequired;
    private String category;
    private String categoryGroup;
    /**
     * Distance from the user's location in miles, or null when it is not known.
     */
    private Double distance;
    private boolean dropIn;
    /**
     * The JSON key is "free", like the activity's flags.
     */
    @SerializedName("free")
    private boolean isFree;
    /**
     * "new" is a Java keyword, so the JSON key "new" maps onto isNew.
     */
    @SerializedName("new")
    private boolean isNew;
    private boolean hasSaved;
    private String highlightText;
    private String name;
    private String neighbourhood;
    private String shareURL;
    /**
     * Display lines for when the activity runs, e.g. "Sat 10:00 - 11:00".
     */
    private List<String> times;

    public ActionButton getActionButton() {
        return actionButton;
    }

    public String getAges() {
        return ages;
    }

    public boolean getBlockBookingRequired() {
        return blockBookingRequired;
    }

    public boolean getBookingRequired() {
        return bookingRequired;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryGroup() {
        return categoryGroup;
    }

    public Double getDistance() {
        return distance;
    }

    public boolean getDropIn() {
        return dropIn;
    }

    public boolean getHasSaved() {
        return hasSaved;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getName() {
        return name;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public String getShareURL() {
        return shareURL;
    }

    public List<String> getTimes() {
        return times;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setActionButton(ActionButton actionButton) {
        this.actionButton = actionButton;
    }

    public void setAges(String ages) {
        this.ages = ages;
    }

    public void setBlockBookingRequired(boolean blockBookingRequired) {
        this.blockBookingRequired = blockBookingRequired;
    }

    public void setBookingRequired(boolean bookingRequired) {
        this.bookingRequired = bookingRequired;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryGroup(String categoryGroup) {
        this.categoryGroup = categoryGroup;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDropIn(boolean dropIn) {
        this.dropIn = dropIn;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setHasSaved(boolean hasSaved) {
        this.hasSaved = hasSaved;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }
}
