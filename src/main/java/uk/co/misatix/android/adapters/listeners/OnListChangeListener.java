/*
 * Callbacks through which a listing reports its loading. It reports venues, string option lists
 * and a UUID-keyed category map as they arrive, then a total result count, empty results with a
 * message, result or service failures, and finishing. It also reports a featured card view, taps
 * on event cards or the filter tip, and alert messages.
 */
package uk.co.misatix.android.adapters.listeners;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import uk.co.misatix.android.api.responses.OrganiserListResponse;
import uk.co.misatix.android.models.cards.ActivityCard;

public interface OnListChangeListener {
    void onVenuesLoaded(List<OrganiserListResponse.Venue> venues);

    void onTypesLoaded(List<String> list);

    void onFiltersLoaded(List<String> list);

    void onDatesLoaded(List<String> list);

    void onCategoriesLoaded(Map<UUID, String> map);

    void onFeaturedEventCardView(ActivityCard activityCard);

    void onEventCardClick(ActivityCard activityCard, String name, int pos);

    void onResultsLoaded(int totalResults);

    void onResultsFailure();

    void onServiceFailure();

    void onFinishLoaded();

    void onResultsEmpty(String message);

    void onFilterCardTipClick();

    void onAlert(String message);

}
