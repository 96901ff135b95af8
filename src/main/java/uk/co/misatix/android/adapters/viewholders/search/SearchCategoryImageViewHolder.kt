/*
 * Binds one search result into an image card: its title, its image loaded by Picasso scaled to
 * fill the view with rounded corners, and a click handler. A click logs a "Card Press" analytics
 * event tagged "Large" with the result id, then passes the result to the caller's callback. The
 * onItemClickListener given to the constructor goes only to BaseViewHolder.
 */
package uk.co.misatix.android.adapters.viewholders.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.cell_search_category.view.*

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.adapters.viewholders.BaseViewHolder;
import uk.co.misatix.android.components.misc.RoundedCornersTransformation;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.cards.SearchResult;
import uk.co.misatix.android.util.Tracking;

class SearchCategoryImageViewHolder(view: View, onItemClickListener: OnItemClickListener): BaseViewHolder(view, onItemClickListener) {
    fun bind(result: SearchResult?, resultClickListener: ((SearchResult?) -> Unit)?) {
        with(itemView) {
            textview_cell_search_category_name.text = result?.title
            // fit() sizes the image to the target view's measured bounds, and centerCrop() then
            // fills those bounds and trims the overflow.
            Picasso.with(context)
                    .load(result?.imageURL)
                    .transform(RoundedCornersTransformation(16, 0))
                    .fit()
                    .centerCrop()
                    .into(imageview_cell_search_category)

            // The listener is replaced on every bind, so a recycled card always reports its
            // current result. The event is logged before the callback runs, and it is logged even
            // when the callback is null.
            setOnClickListener({
                Tracking.track(AnalyticsEvent.Builder(context)
                        .setEventFields("Card Press", "Search", "Large")
                        .setEntityID(result?.id)
                        .setReferer("Search")
                        .build())

                // result may be null here; the callback's type allows it.
                resultClickListener?.invoke(result)
            })
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup, onItemClickListener: OnItemClickListener): SearchCategoryImageViewHolder {
            return SearchCategoryImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_search_category, parent, false), onItemClickListener)
        }
    }
}
