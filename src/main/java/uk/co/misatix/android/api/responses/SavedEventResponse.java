/*
 * Holds an update timestamp string and a list of collection cards.
 */
package uk.co.misatix.android.api.responses;

import java.util.List;

import uk.co.misatix.android.models.cards.CollectionCard;

public class SavedEventResponse {

    public String updatedAt;

    public List<CollectionCard> cards;

}
