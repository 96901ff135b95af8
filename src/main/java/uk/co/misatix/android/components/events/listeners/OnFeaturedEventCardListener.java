/*
 * Callbacks for a featured event card: a click passes the card and its position, and a view passes
 * only the card.
 */
package uk.co.misatix.android.components.events.listeners;

import uk.co.misatix.android.models.cards.ActivityCard;

public interface OnFeaturedEventCardListener {


    void onFeaturedEventCardClick(ActivityCard activityCardModel, int position);

    void onFeaturedEventCardView(ActivityCard activityCardModel);
}
