/*
 * A single callback that hands over the chosen location search result.
 */
package uk.co.misatix.android.adapters.listeners;

import uk.co.misatix.android.models.search.LocationSearchResult;

public interface OnSearchResultClickListener {
    void onSearchResultClick(LocationSearchResult result);
}
