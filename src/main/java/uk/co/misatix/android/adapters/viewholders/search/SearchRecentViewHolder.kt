/*
 * Shows search results as a vertical list through SearchRecentAdapter, together with a clear
 * control. Row clicks go to the callback given at creation. Deletions go to the callback given on
 * each bind. Tapping the clear text logs a "Clear All" event and calls the delete callback with
 * null, so a null argument stands for every row rather than one.
 */
package uk.co.misatix.android.adapters.viewholders.search;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlinx.android.synthetic.main.cell_search_recent.view.*

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.viewholders.BaseViewHolder;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.cards.SearchResult;
import uk.co.misatix.android.util.Tracking;

/**
 * Unlike the other search holders, this callback takes a non-null SearchResult.
 */
class SearchRecentViewHolder(view: View, private val resultClickListener: ((SearchResult) -> Unit)?): BaseViewHolder(view) {
    fun bind(results: List<SearchResult>?, deleteRowListener: ((SearchResult?) -> Unit)?) {
        with(itemView) {
            // A new adapter is built on each bind, so it always carries the current bind's delete
            // callback.
            val listAdapter = SearchRecentAdapter(resultClickListener, deleteRowListener)

            recyclerview_cell_search_recent.let {
                it.setHasFixedSize(false)
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = listAdapter
            }

            // The clear handler is set on every bind and replaces the one from the previous bind.
            textview_cell_search_recent_clear.setOnClickListener {
                Tracking.track(AnalyticsEvent.Builder(context)
                        .setEventFields("Recent Searches", "Clear All", null)
                        .setReferer("Search")
                        .build())
                // If deleteRowListener is null, the tap only logs the event.
                deleteRowListener?.invoke(null)
            }

            // The list is handed over only after the adapter is attached to the RecyclerView.
            listAdapter.data = results
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup, resultClickListener: ((SearchResult) -> Unit)?): SearchRecentViewHolder {
            return SearchRecentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_search_recent, parent, false), resultClickListener)
        }
    }
}
