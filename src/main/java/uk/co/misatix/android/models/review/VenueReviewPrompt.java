/*
 * Holds a venue review prompt: its id and the list of ReviewOption choices to show, which
 * getOptionIDs returns as whole objects, null until set and shared by reference.
 */
package uk.co.misatix.android.models.review;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class VenueReviewPrompt implements Serializable {
    private UUID id;
    private List<ReviewOption> optionIDs;

    public VenueReviewPrompt() {

    }

    public UUID getId() {
        return id;
    }

    public List<ReviewOption> getOptionIDs() {
        return optionIDs;
    }

    public void setId(UUID uuid) {
        id = uuid;
    }

    public void setOptionIDs(List<ReviewOption> options) {
        optionIDs = options;
    }
}
