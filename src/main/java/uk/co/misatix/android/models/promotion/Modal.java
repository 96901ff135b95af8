/*
 * Promotion pop-up built from a JSON object: an image link, a fallback colour and four text parts
 * (button, title, message, hero). Each text part goes through Text.fromJson, which accepts either
 * a plain string or a styled object, and a missing part stays null. Null or non-object input
 * yields no modal at all.
 */
package uk.co.misatix.android.models.promotion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class Modal implements Serializable {

    //Private Variables

    private Text button;
    private String fallbackColour;
    private Text hero;
    private String imageURL;
    private Text message;
    private Text title;

    //From Json

    static Modal fromJson(JsonElement modalElement) {

        // A JSON null value arrives as a non-null element that fails isJsonObject, so it is caught
        // by the second check.
        if (modalElement == null) return null;
        if (!modalElement.isJsonObject()) return null;

        JsonObject modalObject = modalElement.getAsJsonObject();
        Modal modal = new Modal();

        // These go through stringFromJson, so a missing value, or one that fails isJsonPrimitive(), becomes null
        // rather than stopping the parse.
        modal.imageURL = Promotion.Deserializer.stringFromJson(modalObject, "imageURL");
        modal.fallbackColour = Promotion.Deserializer.stringFromJson(modalObject, "fallbackColour");

        JsonElement buttonElement = modalObject.get("button");
        // Unlike the other text parts, the button is set only when it is a JSON object, so a
        // plain-string button is dropped and stays null.
        if (buttonElement != null) if (buttonElement.isJsonObject()) modal.setButton(Text.fromJson(buttonElement));

        JsonElement titleElement = modalObject.get("title");
        // Title, message and hero also accept a plain string, which Text.fromJson gives fixed
        // default colours.
        modal.setTitle(Text.fromJson(titleElement));

        JsonElement messageElement = modalObject.get("message");
        modal.setMessage(Text.fromJson(messageElement));

        JsonElement heroElement = modalObject.get("hero");
        modal.setHero(Text.fromJson(heroElement));

        return modal;
    }

    //Getters

    public Text getButton() {
        return button;
    }

    public String getFallbackColour() {
        return fallbackColour;
    }

    public Text getHero() {
        return hero;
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

    public void setButton(Text button) {
        this.button = button;
    }

    public void setFallbackColour(String fallbackColour) {
        this.fallbackColour = fallbackColour;
    }

    public void setHero(Text hero) {
        this.hero = hero;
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
