/*
 * A single callback for an event card click, passing the card and an index.
 */
package uk.co.misatix.android.adapters.listeners;

import uk.co.misatix.android.models.cards.ActivityCard;

public interface OnEventCardClickListener {
    void onEventCardClick(ActivityCard activityCard, int gaIndex);
}
