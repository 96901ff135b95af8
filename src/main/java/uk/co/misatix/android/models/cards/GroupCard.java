package uk.co.misatix.android.models.cards;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of cards inside a collection, shown under its own header.
 */
public class GroupCard implements Serializable {
    /**
     * Typed as List<Object> so it can hold raw JSON maps first and parsed cards after. Readers
     * must check each entry's runtime type before casting.
     */
    private List<Object> cards;
    private String name;

    public List<Object> getCards() {
        return cards;
    }

    public String getName() {
        return name;
    }

    public void setCards(List<Object> cards) {
        this.cards = cards;
    }

    public void setName(String name) {
        this.name = name;
    }
}
