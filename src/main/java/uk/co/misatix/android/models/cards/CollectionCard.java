/*
 * A card that groups other cards. It adds a list of cards, a list of GroupCard groups, a
 * destination URL, a display mode and text fields to the BaseCard data.
 */
package uk.co.misatix.android.models.cards;

import java.io.Serializable;
import java.util.List;

public class CollectionCard extends BaseCard implements Serializable {
    /**
     * Typed as Object, so elements can be any card type, and callers must check each one's class
     * before use.
     */
    private List<Object> cards;
    private String destinationURL;
    /**
     * A plain string; the DisplayType constants name the carousel, grid and list values, but
     * nothing here checks it.
     */
    private String display;
    private List<GroupCard> groups;
    private String intro;
    private String message;
    private String name;

    public List<Object> getCards() {
        return cards;
    }

    public String getDestinationURL() {
        return destinationURL;
    }

    public String getDisplay() {
        return display;
    }

    public List<GroupCard> getGroups() {
        return groups;
    }

    public String getIntro() {
        return intro;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public void setCards(List<Object> cards) {
        this.cards = cards;
    }

    public void setDestinationURL(String destinationURL) {
        this.destinationURL = destinationURL;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setGroups(List<GroupCard> groups) {
        this.groups = groups;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Constants only; they can be read as CollectionCard.DisplayType.GRID without any instance.
     */
    public class DisplayType {
        public static final String CAROUSEL = "carousel";
        public static final String GRID = "grid";
        public static final String LIST = "list";
    }
}
