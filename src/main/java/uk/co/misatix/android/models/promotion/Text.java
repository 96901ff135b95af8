/*
 * Styled text for promotions: a string with text and background colours and an optional link.
 * fromJson accepts either a styled JSON object, whose missing keys stay null, or a plain string,
 * which gets fixed default colours and no link. termsFromJson builds the terms text from a "terms"
 * object, or else from a "termsURL" string with a fixed caption.
 */
package uk.co.misatix.android.models.promotion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class Text implements Serializable {

    //Private Variables

    private String backgroundColour;
    private String text;
    private String textColour;
    private String url;

    //From Json

    protected static Text fromJson(JsonElement textOrTextObject) {

        if (textOrTextObject == null) return null;

        if (textOrTextObject.isJsonObject()) {

            JsonObject object = textOrTextObject.getAsJsonObject();
            Text text = new Text();

            // Each key is optional; a missing colour stays null here, unlike the plain-string form
            // below.
            text.text = Promotion.Deserializer.stringFromJson(object, "text");
            text.textColour = Promotion.Deserializer.stringFromJson(object, "textColour");
            text.backgroundColour = Promotion.Deserializer.stringFromJson(object, "backgroundColour");
            text.url = Promotion.Deserializer.stringFromJson(object, "url");

            return text;

        } else if (textOrTextObject.isJsonPrimitive()) {

            String plainText = textOrTextObject.getAsString();
            Text text = new Text();

            text.text = plainText;
            // A plain string carries no styling, so fixed default colours are filled in.
            text.textColour = "#ffffff";
            text.backgroundColour = "#00000000";
            text.url = null;

            return text;

        } else {
            // A JSON null or array fails both checks above, so it gives no text.
            return null;
        }
    }

    static Text termsFromJson(JsonObject object) {

        JsonElement termsElement = object.get("terms");

        if (termsElement != null) {

            // A "terms" value that is not an object is ignored and the method falls through to
            // termsURL.
            if (termsElement.isJsonObject()) {

                JsonObject termsObject = termsElement.getAsJsonObject();
                Text text = new Text();

                text.text = Promotion.Deserializer.stringFromJson(termsObject, "text");
                text.textColour = Promotion.Deserializer.stringFromJson(termsObject, "textColour");
                text.backgroundColour = Promotion.Deserializer.stringFromJson(termsObject, "backgroundColour");
                text.url = Promotion.Deserializer.stringFromJson(termsObject, "url");

                return text;
            }
        }

        JsonElement termsURLElement = object.get("termsURL");

        if (termsURLElement != null) {

            if (termsURLElement.isJsonPrimitive()) {

                String termsURL = termsURLElement.getAsString();
                Text text = new Text();

                // A bare link gets a fixed caption and the same default colours as plain text from
                // fromJson.
                text.url = termsURL;
                text.text = "Terms & Conditions apply";
                text.textColour = "#ffffff";
                text.backgroundColour = "#00000000";

                return text;
            }
        }

        // Null when neither key gives usable terms.
        return null;
    }

    //Getters

    public String getBackgroundColour() {
        return backgroundColour;
    }

    public String getText() {
        return text;
    }

    public String getTextColour() {
        return textColour;
    }

    public String getUrl() {
        return url;
    }

    //Setters

    public void setBackgroundColour(String backgroundColour) {
        this.backgroundColour = backgroundColour;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColour(String textColour) {
        this.textColour = textColour;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
