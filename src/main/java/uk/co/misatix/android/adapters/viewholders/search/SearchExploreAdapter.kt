/*
 * Feeds a list of search results into image card holders, passing each one its result and the
 * shared click callback. setData replaces the whole list and redraws every item.
 */
package uk.co.misatix.android.adapters.viewholders.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.models.cards.SearchResult;

class SearchExploreAdapter(private val resultClickListener: ((SearchResult?) -> Unit)?): RecyclerView.Adapter<SearchCategoryImageViewHolder>() {
    private var data: List<SearchResult>? = null

    fun getData(): List<SearchResult>? {
        return data
    }

    override fun getItemCount(): Int {
        // With null data, the count is zero, so onBindViewHolder is never called.
        return data?.size ?: 0
    }

    fun setData(data: List<SearchResult>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchCategoryImageViewHolder, position: Int) {
        // RecyclerView asks only for positions below getItemCount, so get(position) stays in range
        // while data is unchanged between the count and the bind.
        return holder.bind(data?.get(position), resultClickListener)
    }

    /**
     * A no-op OnItemClickListener satisfies the holder's constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCategoryImageViewHolder {
        // Item clicks are handled through resultClickListener, so this listener does nothing
        return SearchCategoryImageViewHolder.newInstance(parent, OnItemClickListener { })
    }
}
