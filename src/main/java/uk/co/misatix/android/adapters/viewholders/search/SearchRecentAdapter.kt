/*
 * Feeds a list of search results into a RecyclerView of search rows. The row-click callback is
 * fixed into each holder when it is created, while the delete callback is passed on every bind, so
 * a non-null one turns every row into a deletable entry.
 */
package uk.co.misatix.android.adapters.viewholders.search

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import uk.co.misatix.android.models.cards.SearchResult

class SearchRecentAdapter(private val resultClickListener: ((SearchResult) -> Unit)?, private val deleteRowListener: ((SearchResult) -> Unit)?):RecyclerView.Adapter<SearchRowViewHolder>() {
    var data:List<SearchResult>? = null
        set(value) {
            field = value
            // Any reassignment, including null, redraws the whole list, and a null list shows zero
            // rows.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
       return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: SearchRowViewHolder, position: Int) {
        holder.bind(data?.get(position), deleteRowListener = deleteRowListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SearchRowViewHolder {
        return SearchRowViewHolder.newInstance(parent, resultClickListener)
    }

}
