/*
 * Feeds a list of search results into trending text cells. Unlike the explore adapter, the click
 * callback is not given at creation; it goes to each holder at bind time. setData replaces the
 * whole list and redraws it.
 */
package uk.co.misatix.android.adapters.viewholders.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import uk.co.misatix.android.models.cards.SearchResult;

class SearchTrendingAdapter(private val resultClickListener: ((SearchResult?) -> Unit)?): RecyclerView.Adapter<SearchTrendingCellViewHolder>() {
    private var data: List<SearchResult>? = null

    fun getData(): List<SearchResult>? {
        return data
    }

    override fun getItemCount(): Int {
        // With null data, the count is zero and no cells are bound.
        return data?.size ?: 0
    }

    fun setData(data: List<SearchResult>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchTrendingCellViewHolder, position: Int) {
        // Positions come from RecyclerView and stay below getItemCount, so get(position) is in
        // range.
        return holder.bind(data?.get(position), resultClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTrendingCellViewHolder {
        return SearchTrendingCellViewHolder.newInstance(parent)
    }

}
