/*
 * Drives a search screen in which data is a list of section-type strings, each picking a view type
 * through SearchType. The section content comes from the trending, categoriesWithImage and
 * categoriesWithoutImage lists. onCreateViewHolder turns an ordinal back into a holder through the
 * enum, and onBindViewHolder feeds each holder its list. Assigning data refreshes the whole list,
 * but assigning the three content lists does not, so they need to be set before data.
 */
package uk.co.misatix.android.fragments.search

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import uk.co.misatix.android.adapters.viewholders.search.SearchExploreViewHolder
import uk.co.misatix.android.adapters.viewholders.search.SearchNoRecentViewHolder
import uk.co.misatix.android.adapters.viewholders.search.SearchNoResultViewHolder
import uk.co.misatix.android.adapters.viewholders.search.SearchRecentViewHolder
import uk.co.misatix.android.adapters.viewholders.search.SearchRowViewHolder
import uk.co.misatix.android.adapters.viewholders.search.SearchTrendingViewHolder
import uk.co.misatix.android.models.cards.SearchResult

class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning null gives zero items, because getItemCount falls back to 0.
     */
    var data: List<String>? = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var trending: List<SearchResult>? = null
    var categoriesWithImage: List<SearchResult>? = null
    var categoriesWithoutImage: List<SearchResult>? = null

    private var resultClickListener: ((SearchResult) -> Unit)? = null
    private var deleteRowListener: ((SearchResult?) -> Unit)? = null

    override fun getItemCount() = data?.size ?: 0

    /**
     * The enum ordinal serves as the view type; "trending" gives 0, and a null or unknown string
     * also gives 0, so it is built as TRENDING.
     */
    override fun getItemViewType(position: Int) = SearchType.fromString(data?.get(position) ?: "")?.ordinal ?: 0

    /**
     * Each holder check runs separately; NO_RECENT and NO_RESULT holders get no binding. The
     * RECENT holder receives the delete listener rather than the click listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchTrendingViewHolder) {
            holder.bind(trending)
        }

        if (holder is SearchExploreViewHolder) {
            holder.bind(categoriesWithImage)
        }

        if (holder is SearchRowViewHolder) {
            val row = getRow(position)
            // The first-row flag is true only at position 0; isExplore is true when
            // categoriesWithImage has entries.
            holder.bind(row, position == 0, isExplore = !categoriesWithImage.isNullOrEmpty())
        }

        if (holder is SearchRecentViewHolder) {
            holder.bind(categoriesWithoutImage, deleteRowListener)
        }
    }

    // Row positions are offset by the trending and explore sections shown above them
    private fun getRow(position: Int): SearchResult? {
        // The offset counts one slot for a non-empty trending list and one for a non-empty
        // image-category list. With both present, position 2 maps to index 0; with only trending
        // present, position 1 maps to index 0; with neither, the index equals the position.
        var index: Int? = null
        when {
            trending != null && trending!!.any() -> {
                index = 1
            }
        }

        when {
            categoriesWithImage != null && categoriesWithImage!!.any() -> {
                index = (index ?: 0) + 1
            }
        }

        index = position - (index ?: 0)

        // Returns null when categoriesWithoutImage is null; an index outside the list throws from
        // List.get.
        return categoriesWithoutImage?.get(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
         SearchType.values()[viewType].createViewHolder(parent, resultClickListener)

    enum class SearchType(val type: String) {
        TRENDING("trending") {
            override fun createViewHolder(parent: ViewGroup, listener: ((SearchResult) -> Unit)?) = (SearchTrendingViewHolder.Companion).newInstance(parent, listener)
        },
        EXPLORE("explore") {
            override fun createViewHolder(parent: ViewGroup, listener: ((SearchResult) -> Unit)?) = SearchExploreViewHolder.newInstance(parent, listener as ((SearchResult?) -> Unit)?)
        },
        ROW("row") {
            override fun createViewHolder(parent: ViewGroup, listener: ((SearchResult) -> Unit)?) = SearchRowViewHolder.newInstance(parent, listener)
        },
        NO_RECENT("no_recent") {
            // The placeholder types ignore the listener.
            override fun createViewHolder(parent: ViewGroup, listener: ((SearchResult) -> Unit)?) = SearchNoRecentViewHolder.newInstance(parent)
        },
        RECENT("recent") {
            override fun createViewHolder(parent: ViewGroup, listener: ((SearchResult) -> Unit)?) = SearchRecentViewHolder.newInstance(parent, listener)
        },
        NO_RESULT("no_result") {
            override fun createViewHolder(parent: ViewGroup, listener: ((SearchResult) -> Unit)?) = SearchNoResultViewHolder.newInstance(parent)
        };

        abstract fun createViewHolder(parent: ViewGroup, listener: ((SearchResult) -> Unit)?) : RecyclerView.ViewHolder

        companion object {
            /**
             * Keyed by each constant's type string; fromString returns null for any string not in
             * the map.
             */
            private val map = values().associateBy(SearchType::type)
            fun fromString(type: String) = map[type]
        }
    }

    companion object {
        /**
         * The click listener goes to the holders created by onCreateViewHolder, while the delete
         * listener is used only when binding the RECENT holder.
         */
        fun newInstance(resultClickListener: ((SearchResult) -> Unit)?, deleteRowListener: ((SearchResult?) -> Unit)?) = SearchAdapter().apply {
            this.resultClickListener = resultClickListener
            this.deleteRowListener = deleteRowListener
        }
    }
}
