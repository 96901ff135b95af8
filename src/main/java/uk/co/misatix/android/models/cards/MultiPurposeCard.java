/*
 * A card carrying button, icon, message, share and time text, plus two nested types. Prompt is
 * reused for both the prompt and thanks fields, and ShareText holds a long and a short share
 * message.
 */
package uk.co.misatix.android.models.cards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MultiPurposeCard extends BaseCard {
    private String buttonText;
    private String buttonURL;
    private String iconURL;
    private String message;
    /**
     * Shares the Prompt type with thanks below; either one is null until set.
     */
    private Prompt prompt;
    private ShareText shareText;
    private String shareURL;
    private Prompt thanks;
    private String time;
    private String title;

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonURL() {
        return buttonURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getMessage() {
        return message;
    }

    public Prompt getPrompt() {
        return prompt;
    }

    public ShareText getShareText() {
        return shareText;
    }

    public String getShareURL() {
        return shareURL;
    }

    public Prompt getThanks() {
        return thanks;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonURL(String buttonURL) {
        this.buttonURL = buttonURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrompt(Prompt prompt) {
        this.prompt = prompt;
    }

    public void setShareText(ShareText shareText) {
        this.shareText = shareText;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setThanks(Prompt thanks) {
        this.thanks = thanks;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing card, which
     * Java serialization writes along with it.
     */
    public class Prompt implements Serializable {
        public String iconURL;
        public String message;
        public String title;
    }

    public class ShareText implements Serializable {
        /**
         * Maps the JSON key long onto longText, since long is a Java keyword and cannot be a field
         * name; short below works the same way.
         */
        @SerializedName("long")
        public String longText;
        @SerializedName("short")
        public String shortText;
    }
}
