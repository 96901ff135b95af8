package uk.co.misatix.android.models.promotion;

import d.g.c.w;
import d.g.c.z;

import java.io.Serializable;

public class Banner implements Serializable {

    //Private Variables

    private String backgroundColour;
    private String imageURL;
    private Text message;
    private Text title;

    //From Json

    static Banner fromJson(w bannerElement) {

        // Returns null when the element is missing or fails l(), so a promotion without a banner
        // gets a null banner.
        if (bannerElement == null) return null;
        if (!bannerElement.l()) return null;

        z bannerObject = bannerElement.g();
        Banner banner = new Banner();

        // Unlike backgroundColour, this key has no null check before i(), so it must be present.
        banner.imageURL = bannerObject.a("imageURL").i();
        banner.backgroundColour = Promotion.Deserializer.stringFromJson(bannerObject, "backgroundColour");

        // title and message accept either form Text.fromJson handles and may be null.
        w titleElement = bannerObject.a("title");
        banner.title = Text.fromJson(titleElement);

        w messageElement = bannerObject.a("message");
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
