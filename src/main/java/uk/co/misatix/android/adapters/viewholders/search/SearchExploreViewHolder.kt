/*
 * Shows search results as a two-column grid inside one outer cell, by nesting a RecyclerView
 * backed by SearchExploreAdapter. The click callback given at creation is handed down to every
 * card in the grid.
 */
package uk.co.misatix.android.adapters.viewholders.search;

import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlinx.android.synthetic.main.cell_search_explore.view.*

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.viewholders.BaseViewHolder;
import uk.co.misatix.android.models.cards.SearchResult;

class SearchExploreViewHolder(view: View, private val resultClickListener: ((SearchResult?) -> Unit)?): BaseViewHolder(view) {
    fun bind(results: List<SearchResult>?) {
        with(itemView) {
            // A new adapter and grid manager are built on each bind, so rebinding discards the
            // previous grid state.
            val listAdapter = SearchExploreAdapter(resultClickListener)

            recyclerview_cell_search_explore.let {
                // false lets the nested list resize when the number of results changes.
                it.setHasFixedSize(false)
                it.layoutManager = GridLayoutManager(it.context, 2)
                it.adapter = listAdapter
            }

            // Data is set after the adapter is attached; setData notifies the list, so the grid
            // draws at once.
            listAdapter.setData(results)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup, resultClickListener: ((SearchResult?) -> Unit)?): SearchExploreViewHolder {
            return SearchExploreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_search_explore, parent, false), resultClickListener)
        }
    }
}
