/*
 * Pairs trending and category search result lists; either may be null.
 */
package uk.co.misatix.android.models.search

import uk.co.misatix.android.models.cards.SearchResult

data class SearchExploreResult(
    val trending: List<SearchResult>? = null,
    val categories: List<SearchResult>? = null
)
