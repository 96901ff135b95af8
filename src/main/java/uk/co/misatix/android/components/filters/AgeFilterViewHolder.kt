package uk.co.misatix.android.components.filters

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import uk.co.misatix.android.R
import uk.co.misatix.android.app.Configuration
import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener
import uk.co.misatix.android.models.user.AgeChoice

/**
 * @property onFilterChangeListener A listener for when the filter selection has been changed.
 * @property getTitleFromTag Returns the age group title from the ages tag value.
 * @property newInstance Initializes an instance of the [AgeFilterViewHolder] class.
 *
 * A custom [RecyclerView.ViewHolder] for populating the user interface that allows
 * the user to filter events by age.
 */
class AgeFilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var onFilterChangeListener: OnFilterChangeListener? = null

    fun bind() {
        with (itemView) {
            val selectorArrow = findViewById<ImageView>(R.id.imageview_filter_age_dropdown)
            val selectorContainer = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_age_selector)

            // The arrow follows the selector's current visibility, which a recycled view keeps: 0°
            // when collapsed, 180° when open.
            selectorArrow.rotation = if (selectorContainer.visibility == View.GONE) 0f else 180f

            val ageFilterHeader = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_age_header)
            ageFilterHeader.setOnClickListener {
                displaySelector()
            }

            val filters = Configuration.getFilters()
            val ages = filters.selectedAges

            val ageSelectors = listOf(
                    findViewById<Button>(R.id.button_filter_age_selector_under_1),
                    findViewById<Button>(R.id.button_filter_age_selector_1),
                    findViewById<Button>(R.id.button_filter_age_selector_2),
                    findViewById<Button>(R.id.button_filter_age_selector_3),
                    findViewById<Button>(R.id.button_filter_age_selector_4),
                    findViewById<Button>(R.id.button_filter_age_selector_5),
                    findViewById<Button>(R.id.button_filter_age_selector_6),
                    findViewById<Button>(R.id.button_filter_age_selector_7),
                    findViewById<Button>(R.id.button_filter_age_selector_8),
                    findViewById<Button>(R.id.button_filter_age_selector_9),
                    findViewById<Button>(R.id.button_filter_age_selector_10),
                    findViewById<Button>(R.id.button_filter_age_selector_11),
                    findViewById<Button>(R.id.button_filter_age_selector_all_ages)
            )

            // Holders are recycled, so every button is cleared and its listener replaced before
            // the stored selection is applied.
            for (selector in ageSelectors) {
                selector.setOnClickListener {
                    onAgeClicked(it)
                }
                selector.isSelected = false
            }

            var agesToSelect = ages

            // Reset to all ages as the default option
            if (ages.isEmpty()) {
                // Tags are built as "min-max", e.g. min 12 and max 23 give "12-23". A button is
                // selected only if its tag equals this string exactly.
                agesToSelect = AgeChoice.load(context).map {
                    "${it.min}-${it.max}"
                }
            }

            // Binding writes back to the shared filters, so it can change them: an empty selection
            // is stored as every AgeChoice range.
            Configuration.getFilters().selectedAges = agesToSelect

            for (ageTag in agesToSelect) {
                // Stored tags with no matching button are skipped.
                val selected = ageSelectors.find { it.tag.toString() == ageTag }
                selected?.isSelected = true
            }

            // This is reached only when the stored list was empty and AgeChoice.load also returned
            // nothing.
            if (agesToSelect.isEmpty()) {
                hideSelector()
            }
        }
    }

    private fun displaySelector() {
        with (itemView) {
            val selector = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_age_selector)
            selector.visibility = if (findViewById<ConstraintLayout>(R.id.constraintlayout_filter_age_selector).visibility == View.VISIBLE)
                View.GONE else View.VISIBLE

            val selectorArrow = findViewById<ImageView>(R.id.imageview_filter_age_dropdown)
            val selectorContainer = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_age_selector)
            selectorArrow.rotation = if (selectorContainer.visibility == View.GONE) 0f else 180f
        }
    }

    private fun hideSelector() {
        with (itemView) {
            val selector = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_age_selector)
            selector.visibility = View.GONE

            val selectorArrow = findViewById<ImageView>(R.id.imageview_filter_age_dropdown)
            selectorArrow.rotation = 0f
        }
    }

    private fun onAgeClicked(view: View) = with (itemView) {
        val ageSelectors = listOf(
                findViewById<Button>(R.id.button_filter_age_selector_under_1),
                findViewById<Button>(R.id.button_filter_age_selector_1),
                findViewById<Button>(R.id.button_filter_age_selector_2),
                findViewById<Button>(R.id.button_filter_age_selector_3),
                findViewById<Button>(R.id.button_filter_age_selector_4),
                findViewById<Button>(R.id.button_filter_age_selector_5),
                findViewById<Button>(R.id.button_filter_age_selector_6),
                findViewById<Button>(R.id.button_filter_age_selector_7),
                findViewById<Button>(R.id.button_filter_age_selector_8),
                findViewById<Button>(R.id.button_filter_age_selector_9),
                findViewById<Button>(R.id.button_filter_age_selector_10),
                findViewById<Button>(R.id.button_filter_age_selector_11),
                findViewById<Button>(R.id.button_filter_age_selector_all_ages)
        )

        // Toggle the state of the selector
        view.isSelected = !view.isSelected

        // Check if this one is the 'All Ages' option
        if (view == findViewById<Button>(R.id.button_filter_age_selector_all_ages)) {
            // reset all other selectors if the user clicked on the 'All Ages' button
            for (otherSelector in ageSelectors) {
                // This also clears All Ages, overriding its toggle above, and the next statement
                // re-selects it. Tapping All Ages therefore never deselects it.
                otherSelector.isSelected = false
            }
            findViewById<Button>(R.id.button_filter_age_selector_all_ages).isSelected = true
        } else {
            // Otherwise all we need to do is unset the All Ages selector
            findViewById<Button>(R.id.button_filter_age_selector_all_ages).isSelected = false
        }

        // Tags are collected in button-list order, not click order. All Ages is included only if
        // its tag is a String.
        val selectedAges = mutableListOf<String>()
        for (ageSelector in ageSelectors) {
            if (ageSelector.isSelected && ageSelector.tag is String) {
                selectedAges.add(ageSelector.tag as String)
            }
        }

        // This only notifies the listener and, unlike bind, writes nothing to Configuration. With
        // no listener the buttons change but nothing is reported.
        onFilterChangeListener?.onAgeChange(selectedAges)
    }

    companion object {
        /**
         * Returns the age group title from the ages tag value.
         *
         * @param tag The tag value of the age.
         */
        fun getTitleFromTag(tag: String?): String {
            // Each key spans twelve values: "0-11" gives "Under 1" and "12-23" gives "1". Any
            // other tag, including null, gives an empty string.
            return when (tag) {
                "0-11" -> "Under 1"
                "12-23" -> "1"
                "24-35" -> "2"
                "36-47" -> "3"
                "48-59" -> "4"
                "60-71" -> "5"
                "72-83" -> "6"
                "84-95" -> "7"
                "96-107" -> "8"
                "108-119" -> "9"
                "120-131" -> "10"
                "132-143" -> "11"
                else -> ""
            }
        }

        /**
         * Initializes an instance of the [AgeFilterViewHolder] class.
         *
         * @param parent The [ViewGroup] into which the new View will be added after it is bound to
         * an adapter position.
         * @param listener A listener for when the filter selection has been changed.
         */
        fun newInstance(parent: ViewGroup, listener: OnFilterChangeListener?): AgeFilterViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the view to the parent itself.
            val view = inflater.inflate(R.layout.cell_filter_age, parent, false)

            val holder = AgeFilterViewHolder(view)
            // The listener is set after construction. If it is null, selection changes show on
            // screen but are not reported.
            holder.onFilterChangeListener = listener
            return holder
        }
    }

}
