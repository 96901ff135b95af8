/*
 * Builds one search-result row and fills it from a SearchResult: newInstance inflates the row
 * layout, and bind sets it up each time the holder is used or reused. For a non-null result, bind
 * chooses the image, title, rating and action icon. It also wires the row and action-icon click
 * handlers, which log an analytics event before calling the supplied callbacks. Passing a delete
 * callback makes the row a recent-search entry with a close icon, and passing none makes it a
 * plain result with an arrow. For a non-null result, every visibility and listener bind uses is
 * set on both branches, so state left by a recycled holder is overwritten.
 */
package uk.co.misatix.android.adapters.viewholders.search

import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.cell_search_row.view.*

import uk.co.misatix.android.R
import uk.co.misatix.android.adapters.viewholders.BaseViewHolder
import uk.co.misatix.android.models.analytics.AnalyticsEvent
import uk.co.misatix.android.models.cards.SearchResult
import uk.co.misatix.android.util.Random
import uk.co.misatix.android.util.Tint
import uk.co.misatix.android.util.Tracking

class SearchRowViewHolder(view:View, val resultClickListener:((SearchResult)->Unit)?) : BaseViewHolder(view) {
    companion object {
        fun newInstance(parent: ViewGroup, listener:((SearchResult)->Unit)?): SearchRowViewHolder {
           val inflater = LayoutInflater.from(parent.context)
            // The parent is passed for layout params, with attachToRoot false because RecyclerView
            // attaches the view itself.
            val view = inflater.inflate(R.layout.cell_search_row, parent, false)
            return SearchRowViewHolder(view, listener)
        }
    }

    private fun getHtmlSpanned(string: String):Spanned {
        // Wraps each double-asterisk span in a font tag with a fixed colour, so "a **b** c"
        // becomes "a <font color=...>b</font> c". The match is lazy, so "**x** and **y**" yields
        // two separate spans rather than one running from the first to the last marker.
        val withFont = string.replace("\\*\\*(.+?)\\*\\*".toRegex(), "<font color='#879299'>$1</font>")
        val spanned:Spanned
        spanned = Html.fromHtml(withFont)
        return spanned
    }

    /**
     * Returns null when result is null, because result?.let yields null; in that case only the top
     * spacer is updated. The adapter passes only deleteRowListener, so its rows keep
     * withExtraTopSpace and isExplore false.
     */
    fun bind(result: SearchResult?, withExtraTopSpace:Boolean = false, deleteRowListener:((SearchResult)->Unit)? = null, isExplore:Boolean = false): Unit? = with(itemView) {
            if(withExtraTopSpace) view_search_row_topspace.visibility = View.VISIBLE else view_search_row_topspace.visibility = View.GONE
            result?.let {

                // Set image / logo / icon
                if(result.imageURL != null) {
                    // An image URL shows the logo view loaded from thumbnailImage, and the
                    // placeholder and error images depend on layoutPosition.
                    constraintlayout_cell_search_result_category_icon.visibility = View.INVISIBLE
                    imageview_cell_search_result_logo.visibility = View.VISIBLE

                    Glide.with(itemView.context)
                            .load(result.thumbnailImage)
                            .placeholder(Random.getEventPlaceHolder(layoutPosition))
                            .error(Random.getEventPlaceHolder(layoutPosition))
                            .centerCrop()
                            .dontAnimate()
                            .into(imageview_cell_search_result_logo)
                } else if(result.resultType.equals("organiser", true)){
                    // Organisers without an image still use the logo view, filled with the
                    // position-based placeholder.
                    constraintlayout_cell_search_result_category_icon.visibility = View.INVISIBLE
                    imageview_cell_search_result_logo.visibility = View.VISIBLE

                    Glide.with(itemView.context)
                            .load(Random.getEventPlaceHolder(layoutPosition))
                            .error(Random.getEventPlaceHolder(layoutPosition))
                            .centerCrop()
                            .dontAnimate()
                            .into(imageview_cell_search_result_logo)
                }
                else {
                    // Any other result falls back to the category icon.
                    constraintlayout_cell_search_result_category_icon.visibility = View.VISIBLE
                    imageview_cell_search_result_logo.visibility = View.GONE
                }

                // For example, title "Tacos" with subtitle "Soho" gives "Tacos - Soho". An empty
                // subtitle leaves "Tacos", and a null title gives " - Soho".
                var title = result.title ?: ""
                result.subtitle?.let {
                    if(it.isNotEmpty()) {
                        title = "$title - $it"
                    }
                }
                textview_cell_search_result_name.text = getHtmlSpanned(title)

                // Only a rating of exactly 0 hides the star; 4.5 shows as "4.5".
                if(result.rating != 0F) {
                    constraintlayout_cell_search_result_star.visibility = View.VISIBLE
                    textview_cell_search_result_rating.text = "${result.rating}"
                } else {
                    constraintlayout_cell_search_result_star.visibility = View.GONE
                }


                // This is assigned once in each branch below and captured by the row click
                // handler.
                val isRecentCard:Boolean

                if(deleteRowListener == null) {
                    isRecentCard = false
                    imageview_cell_search_result_action.setImageDrawable(Tint.tintDrawable(itemView.context, R.drawable.icon_keyboard_arrow, R.color.hoop_blue))
                    // The listener is cleared so that a holder recycled from a recent-search row
                    // does not keep its delete handler.
                    imageview_cell_search_result_action.setOnClickListener(null)
                } else {
                    isRecentCard = true
                    imageview_cell_search_result_action.setImageDrawable(Tint.tintDrawable(itemView.context, R.drawable.icon_close, R.color.hoop_blue))

                    imageview_cell_search_result_action.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            Tracking.track(AnalyticsEvent.Builder(itemView.context)
                                    .setEventFields("Recent Searches", "Clear", null)
                                    .setEntityID(result.id)
                                    .setReferer("Search").build())
                            // Tracking is logged first, then the caller removes the entry.
                            deleteRowListener.invoke(result)
                        }
                    })
                }

                // The handler is replaced on every bind. The event is chosen in priority order:
                // isExplore wins even for a recent row, then recent-search rows, and only then the
                // result type.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (isExplore) {
                            Tracking.track(AnalyticsEvent.Builder(itemView.context)
                                    .setEventFields("Card Press", "Search", "Small")
                                    .setEntityID(result.id)
                                    .setReferer("Search").build())
                        } else if (isRecentCard) {
                            Tracking.track(AnalyticsEvent.Builder(itemView.context)
                                    .setEventFields("Recent Searches", "Press", null)
                                    .setEntityID(result.id)
                                    .setReferer("Search").build())
                        } else {
                            val itemName: String
                            // Any type other than "organiser", matched ignoring case, is logged as
                            // "Recipe".
                            if (result.resultType.equals("organiser", true)) {
                                itemName = "Organiser"
                            } else {
                                itemName = "Recipe"
                            }
                            Tracking.track(AnalyticsEvent.Builder(itemView.context)
                                    .setEventFields("Card Press", itemName, null)
                                    .setEntityID(result.id)
                                    .setReferer("Search").build())
                        }

                        // The callback is fixed at construction; when it is null, a click only
                        // logs the event.
                        resultClickListener?.invoke(result)
                    }
                })
            }
    }
}
