/*
 * Builds one small card tile from a BaseCard, choosing between a content layout and a "see all"
 * layout. The card-taking constructor inflates the layout and branches on the card type. A
 * case-insensitive "collection" gets the see-all tile. Every other type gets an image plus text
 * filled according to whether it is an ActivityCard or a PlaylistCard. Taps are forwarded to an
 * OnCollectionActionListener that is read at click time, so it can be set after construction.
 */
package uk.co.misatix.android.components.lists

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import kotlinx.android.synthetic.main.vh_small_card.view.*

import com.squareup.picasso.Picasso

import uk.co.misatix.android.R
import uk.co.misatix.android.adapters.listeners.OnCollectionActionListener
import uk.co.misatix.android.models.cards.ActivityCard
import uk.co.misatix.android.models.cards.BaseCard
import uk.co.misatix.android.models.cards.CollectionCard
import uk.co.misatix.android.models.cards.PlaylistCard
import uk.co.misatix.android.util.Random
import uk.co.misatix.android.util.TextViewExtensionsKt
import uk.co.misatix.android.util.Tint

class SmallCardView : ConstraintLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Kept as the card this tile was built from; only the constructor assigns it.
     */
    var baseCard: BaseCard? = null
        private set
    private var onCollectionActionListener: OnCollectionActionListener? = null

    constructor(context: Context, baseCard: BaseCard, position: Int, card: CollectionCard?) : super(context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.vh_small_card, this, true)
        this.baseCard = baseCard
        // The match ignores case, so "Collection" or "COLLECTION" also selects the see-all layout.
        if (baseCard.type.equals("collection", true)) {
            setSeeAllCard(baseCard)
        } else {
            setCard(baseCard, position, card)
        }
    }

    private fun setCard(baseCard: BaseCard, position: Int, parentCollectionCard: CollectionCard?) {
        image_view_see_all_arrow.visibility = View.GONE
        // The lambda reads the listener field when tapped, so a listener set after construction
        // still receives clicks, and taps before then are ignored.
        setOnClickListener { onCollectionActionListener?.onClick(baseCard, position, parentCollectionCard) }

        val requestCreator = Picasso.with(context).load(baseCard.headerImage)
        requestCreator.placeholder(R.drawable.bkg_image_view_placeholder)
        // The error drawable is picked from the position, so a failed image load shows a
        // placeholder chosen by where the card sits in the list.
        requestCreator.error(Random.getEventPlaceHolder(position))
        requestCreator.fit()
        requestCreator.centerCrop()
        requestCreator.into(image_view)
        if (baseCard is ActivityCard) {
            TextViewExtensionsKt.setTextAndVisibility(textview_small_card_name, baseCard.name)
            TextViewExtensionsKt.setTextAndVisibility(textview_small_card_category, baseCard.category)
            TextViewExtensionsKt.setTextAndVisibility(textview_small_card_age, baseCard.ages)


            // Location
            val location = StringBuilder()
            // A null neighbourhood adds nothing, so with distance 1.2 the text becomes " 1.2mi"
            // with a leading space, while "Soho" with 1.2 gives "Soho 1.2mi".
            location.append(baseCard.neighbourhood ?: "")
            baseCard.distance?.let { distance ->
                location.append(" $distance")
                location.append("mi")
            }
            TextViewExtensionsKt.setTextAndVisibility(textview_small_card_location, location.toString())

            // Highlight Text
            if (baseCard.highlightText != null) {
                // The title text view is made visible explicitly after setting the highlight, and
                // the shadow is fully opaque. Without a highlight, the title is hidden and the
                // shadow drops to 0.33 alpha.
                TextViewExtensionsKt.setTextAndVisibility(textview_small_card_title, baseCard.highlightText)
                textview_small_card_title.visibility = View.VISIBLE
                image_view_shadow.alpha = 1F
            } else {
                textview_small_card_title.visibility = View.GONE
                image_view_shadow.alpha = 0.33F
            }

        } else if (baseCard is PlaylistCard) {
            // Playlist cards reuse the title view for the name and the name view for the
            // description. Category, age and location are left as the layout defines them.
            TextViewExtensionsKt.setTextAndVisibility(textview_small_card_title, baseCard.name)
            TextViewExtensionsKt.setTextAndVisibility(textview_small_card_name, baseCard.description)
        }
        invalidate()
    }

    private fun setSeeAllCard(baseCard: BaseCard) {
        // The cast assumes any card typed "collection" is a CollectionCard. "Card" is passed as
        // the source of the open-all action.
        setOnClickListener { onCollectionActionListener?.onOpenAll(baseCard as CollectionCard, "Card") }
        textview_small_card_title.setText(R.string.component_small_card_view_see_all)
        image_view_shadow.visibility = View.VISIBLE
        image_view_shadow.background = Tint.tintDrawable(context, R.drawable.bkg_image_view_placeholder, R.color.hoopBlue)
        // These four text views are removed from the hierarchy rather than hidden, so the see-all
        // tile keeps only the image, shadow and title.
        this.removeView(textview_small_card_name)
        this.removeView(textview_small_card_category)
        this.removeView(textview_small_card_age)
        this.removeView(textview_small_card_location)
        invalidate()
    }

    fun setOnCollectionActionListener(onCollectionActionListener: OnCollectionActionListener) {
        this.onCollectionActionListener = onCollectionActionListener
    }
}
