// Accessors that Kotlin Android Extensions generated from res/layout/vh_small_card.xml (the ids the code uses).
package kotlinx.android.synthetic.main.vh_small_card.view

import uk.co.misatix.android.R

/**
 * image_view, image_view_see_all_arrow and image_view_shadow are three distinct ImageView ids.
 * Every read searches the receiver's subtree. A receiver higher up that holds several cards yields
 * the first match it meets, not a given card's view.
 */
val android.view.View.image_view: android.widget.ImageView get() = findViewById(R.id.image_view)
val android.view.View.image_view_see_all_arrow: android.widget.ImageView get() = findViewById(R.id.image_view_see_all_arrow)
val android.view.View.image_view_shadow: android.widget.ImageView get() = findViewById(R.id.image_view_shadow)
/**
 * Each card TextView lookup throws an exception, rather than returning null, when the receiver's
 * subtree lacks the id.
 */
val android.view.View.textview_small_card_age: android.widget.TextView get() = findViewById(R.id.textview_small_card_age)
val android.view.View.textview_small_card_category: android.widget.TextView get() = findViewById(R.id.textview_small_card_category)
val android.view.View.textview_small_card_location: android.widget.TextView get() = findViewById(R.id.textview_small_card_location)
val android.view.View.textview_small_card_name: android.widget.TextView get() = findViewById(R.id.textview_small_card_name)
val android.view.View.textview_small_card_title: android.widget.TextView get() = findViewById(R.id.textview_small_card_title)
