/*
 * Wraps the cell_search_no_recent layout in a holder that has no bind step, so the layout is shown
 * exactly as inflated.
 */
package uk.co.misatix.android.adapters.viewholders.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.viewholders.BaseViewHolder;

class SearchNoRecentViewHolder(view: View): BaseViewHolder(view) {
    companion object {
        fun newInstance(parent: ViewGroup): SearchNoRecentViewHolder {
            // Inflating with the parent but without attaching gives the view the parent's layout
            // params.
            return SearchNoRecentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_search_no_recent, parent, false))
        }
    }
}
