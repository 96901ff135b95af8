/*
 * Shows one search result's title as a text cell and makes the whole cell clickable. A click logs
 * a "Card Press" event tagged "Trending" with the result id and "Search" as referer, then forwards
 * the result to the callback. newInstance takes no listener, because the callback arrives through
 * bind.
 */
package uk.co.misatix.android.adapters.viewholders.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlinx.android.synthetic.main.cell_search_trending_cell.view.*

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.viewholders.BaseViewHolder;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.cards.SearchResult;
import uk.co.misatix.android.util.Tracking;

class SearchTrendingCellViewHolder(view: View): BaseViewHolder(view) {
    fun bind(result: SearchResult?, resultClickListener: ((SearchResult?) -> Unit)?) {
        with(itemView) {
            // A null result leaves the title empty, because the text is set to null.
            textview_cell_search_trending_cell_title.text = result?.title
            // The listener is reset on each bind, so a recycled cell reports its current result.
            // The event is logged even when the callback is null.
            setOnClickListener({
                Tracking.track(AnalyticsEvent.Builder(context)
                        .setEventFields("Card Press", "Search", "Trending")
                        .setEntityID(result?.id)
                        .setReferer("Search")
                        .build())

                // result may be null, matching the callback's nullable parameter.
                resultClickListener?.invoke(result)
            })
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): SearchTrendingCellViewHolder {
            return SearchTrendingCellViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_search_trending_cell, parent, false))
        }
    }
}
