/*
 * Fills a review summary header: the average rating text, a rounded star display, the number of
 * ratings, and one percentage bar per star level, then shows or hides a list of highly rated
 * entries. The rating block and the highly rated block run independently, so either can be
 * populated without the other. newInstance inflates the cell against the parent without attaching
 * it, leaving attachment to the RecyclerView.
 */
package uk.co.misatix.android.adapters.viewholders.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.cell_review_header.view.*

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.organiser.OrganiserHighlyRatedAdapter;
import uk.co.misatix.android.models.review.OrganiserReviewResponse;

class ReviewHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(count: OrganiserReviewResponse.Count?, rating: Float, highlyRated: List<String>?) {
        with(itemView) {
            // When count is null, none of the rating views are written, so they keep whatever they
            // last showed.
            count?.let {
                starselector_review_header.enableStars(false)
                textview_review_header_average.text = context.getString(R.string.review_header_average, rating)
                textview_review_header_number_rating.text = context.resources.getQuantityString(R.plurals.review_header_number_rating, count.total, count.total)

                // roundToInt rounds halves upward, so 3.5 shows 4 stars and 3.4 shows 3.
                starselector_review_header.currentSelectedStar = rating.roundToInt()

                // The floor of 1 keeps the division below defined: with no ratings, every bar gets
                // 0 rather than NaN. With star5 = 3 and total = 8, 3 / 8 * 100 = 37.5, which
                // rounds to 38.
                val total = count.total.coerceAtLeast(1)
                progressbar_1_star.progress = (count.star1.toFloat() / total * 100).roundToInt()
                progressbar_2_star.progress = (count.star2.toFloat() / total * 100).roundToInt()
                progressbar_3_star.progress = (count.star3.toFloat() / total * 100).roundToInt()
                progressbar_4_star.progress = (count.star4.toFloat() / total * 100).roundToInt()
                progressbar_5_star.progress = (count.star5.toFloat() / total * 100).roundToInt()
            }

            // A null or empty list hides the whole highly rated section, including its list.
            if (highlyRated.isNullOrEmpty()) {
                constraintlayout_review_header_highly_rated.visibility = View.GONE
            } else {
                // A new adapter and layout manager are created on every bind, so the nested list
                // is rebuilt from scratch each time.
                val listAdapter = OrganiserHighlyRatedAdapter()

                recyclerview_review_header_highly_rated.let {
                    it.setHasFixedSize(true)
                    it.layoutManager = LinearLayoutManager(it.context)
                    it.adapter = listAdapter
                }

                // highlyRated is smart-cast to non-null here because isNullOrEmpty returned false.
                listAdapter.setData(highlyRated)

                constraintlayout_review_header_highly_rated.visibility = View.VISIBLE
            }

        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): ReviewHeaderViewHolder {
            return ReviewHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_review_header, parent, false))
        }
    }
}
