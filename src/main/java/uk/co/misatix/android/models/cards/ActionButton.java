/*
 * Styling and text for a card's action button, with colours and styles held as strings. viewButton
 * gives a preset; everything else is set through setters.
 */
package uk.co.misatix.android.models.cards;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of this class needs nothing further.
 */
public class ActionButton implements Serializable {
    private String backgroundColour;
    private String message;
    private String messageColour;
    private String messageStyle;
    private String title;
    private String titleColour;

    /**
     * Returns a fresh instance per call, so callers can change it without affecting others. Only
     * the title, title colour and background colour are set, leaving the message fields null.
     */
    public static ActionButton viewButton() {

        ActionButton button = new ActionButton();
        button.title = "VIEW";
        button.titleColour = "#00A5E6";
        button.backgroundColour = "#f2f2f5";

        return button;
    }

    public String getBackgroundColour() {
        return backgroundColour;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageColour() {
        return messageColour;
    }

    public String getMessageStyle() {
        return messageStyle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColour() {
        return titleColour;
    }

    public void setBackgroundColour(String backgroundColour) {
        this.backgroundColour = backgroundColour;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageColour(String messageColour) {
        this.messageColour = messageColour;
    }

    public void setMessageStyle(String messageStyle) {
        this.messageStyle = messageStyle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColour(String titleColour) {
        this.titleColour = titleColour;
    }
}
