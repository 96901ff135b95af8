/*
 * Callbacks for a click on a recipe card or an event card, each passing the clicked item, a
 * tracking string and an index.
 */
package uk.co.misatix.android.adapters.listeners;

import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.savedevent.SuggestedRecipe;

public interface OnAdapterClickListener {
    void onRecipeCardClick(SuggestedRecipe suggestedRecipe, String cardTracking, int gaIndex);
    void onEventCardClick(ActivityCard activityCard, String cardTracking, int gaIndex);
}
