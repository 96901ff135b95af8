/*
 * Promotion banner built from a JSON object: an image link, an optional background colour, and
 * title and message texts that may each be given as a plain string or a styled object.
 */
package uk.co.misatix.android.models.promotion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class Banner implements Serializable {

    //Private Variables

    private String backgroundColour;
    private String imageURL;
    private Text message;
    private Text title;

    //From Json

    static Banner fromJson(JsonElement bannerElement) {

        // Absent or non-object input gives null, so a promotion without a banner gets a null
        // banner rather than a failed parse.
        if (bannerElement == null) return null;
        if (!bannerElement.isJsonObject()) return null;

        JsonObject bannerObject = bannerElement.getAsJsonObject();
        Banner banner = new Banner();

        // Unlike backgroundColour, this key has no null check before getAsString(), so it must be present.
        banner.imageURL = bannerObject.get("imageURL").getAsString();
        // Optional: a missing or non-primitive value gives null.
        banner.backgroundColour = Promotion.Deserializer.stringFromJson(bannerObject, "backgroundColour");

        JsonElement titleElement = bannerObject.get("title");
        // Text.fromJson returns null when the key is missing, so title and message may be null
        // even when the banner exists.
        banner.title = Text.fromJson(titleElement);

        JsonElement messageElement = bannerObject.get("message");
        banner.message = Text.fromJson(messageElement);

        return banner;
    }

    //Getters

    public String getBackgroundColour() {
        return backgroundColour;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Text getMessage() {
        return message;
    }

    public Text getTitle() {
        return title;
    }

    //Setters

    public void setBackgroundColour(String backgroundColour) {
        this.backgroundColour = backgroundColour;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setMessage(Text message) {
        this.message = message;
    }

    public void setTitle(Text title) {
        this.title = title;
    }
}
