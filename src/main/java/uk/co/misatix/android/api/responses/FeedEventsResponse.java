/*
 * Holds a feed reply as a list of activity cards decoded directly.
 */
package uk.co.misatix.android.api.responses;

import java.util.List;

import uk.co.misatix.android.models.cards.ActivityCard;

public class FeedEventsResponse {

    public List<ActivityCard> cards;

}
