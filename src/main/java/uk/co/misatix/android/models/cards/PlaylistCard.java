package uk.co.misatix.android.models.cards;

import java.io.Serializable;

/**
 * Card for a playlist (a themed list of activities, opened as a recipe) with its name and an
 * optional description.
 */
public class PlaylistCard extends BaseCard implements Serializable {
    private String description;
    private String name;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }
}
