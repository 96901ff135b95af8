/*
 * Binds the days-of-week filter cell of a RecyclerView. newInstance inflates the cell and stores
 * the listener. bind wires the click handlers and restores each day button's selected state from
 * Configuration.getFilters().selectedDays. Tapping the header expands or collapses the selector,
 * and the arrow turns to 0 when the selector is collapsed and 180 when it is shown. Each tap on a
 * day flips that button, rebuilds the list of selected tags from all seven buttons, and hands the
 * list to the listener; this holder never writes the days back to Configuration itself.
 */
package uk.co.misatix.android.components.filters

import android.os.Handler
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

/**
 * @property onFilterChangeListener A listener for when the filter selection has been changed.
 * @property newInstance Initializes an instance of the [DaysFilterViewHolder] class.
 *
 * A custom [RecyclerView.ViewHolder] for populating the user interface that allows
 * the user to filter events by days.
 */
class DaysFilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Set only by newInstance; when it is null, taps still toggle the buttons but no one is told.
     */
    private var onFilterChangeListener: OnFilterChangeListener? = null

    /**
     * A recycled holder can be bound many times, so every click listener is set again and every
     * day is cleared before the saved tags are applied, leaving no selection from an earlier bind.
     */
    fun bind() {
        with (itemView) {
            val selectorArrow = findViewById<ImageView>(R.id.imageview_filter_days_dropdown)
            val selectorContainer = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_days_selector)

            // The arrow follows whatever visibility the selector already has, since a reused view
            // may still be expanded.
            selectorArrow.rotation = if (selectorContainer.visibility == View.GONE) 0f else 180f

            // Tapping the header toggles the selector between shown and collapsed.
            val ageFilterHeader = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_days_header)
            ageFilterHeader.setOnClickListener {
                displaySelector()
            }

            findViewById<Button>(R.id.button_filter_days_selector_monday).setOnClickListener {
                onDaysClicked(it)
            }
            findViewById<Button>(R.id.button_filter_days_selector_tuesday).setOnClickListener {
                onDaysClicked(it)
            }
            findViewById<Button>(R.id.button_filter_days_selector_wednesday).setOnClickListener {
                onDaysClicked(it)
            }
            findViewById<Button>(R.id.button_filter_days_selector_thursday).setOnClickListener {
                onDaysClicked(it)
            }
            findViewById<Button>(R.id.button_filter_days_selector_friday).setOnClickListener {
                onDaysClicked(it)
            }
            findViewById<Button>(R.id.button_filter_days_selector_saturday).setOnClickListener {
                onDaysClicked(it)
            }
            findViewById<Button>(R.id.button_filter_days_selector_sunday).setOnClickListener {
                onDaysClicked(it)
            }

            // selectedDays holds strings that are compared with each button's tag.
            val filters = Configuration.getFilters()
            val selectedDays = filters.selectedDays

            val daySelectors = listOf(
                    findViewById<Button>(R.id.button_filter_days_selector_monday),
                    findViewById<Button>(R.id.button_filter_days_selector_tuesday),
                    findViewById<Button>(R.id.button_filter_days_selector_wednesday),
                    findViewById<Button>(R.id.button_filter_days_selector_thursday),
                    findViewById<Button>(R.id.button_filter_days_selector_friday),
                    findViewById<Button>(R.id.button_filter_days_selector_saturday),
                    findViewById<Button>(R.id.button_filter_days_selector_sunday)
            )

            for (selector in daySelectors) {
                selector.isSelected = false
            }

            for (dayTag in selectedDays) {
                // A saved value that matches no button's tag.toString() selects nothing and is
                // silently skipped.
                val selected = daySelectors.find { it.tag.toString() == dayTag }
                selected?.isSelected = true
            }

            // With no saved days, the selector is collapsed about 100 ms later by a Handler on the
            // calling thread's looper, not during bind itself; when days are saved, the selector
            // keeps its current visibility.
            if (selectedDays.isEmpty()) {
                Handler().postDelayed({
                    hideSelector()
                }, 100)
            }
        }
    }

    private fun displaySelector() {
        with (itemView) {
            val selector = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_days_selector)
            // VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes VISIBLE.
            selector.visibility = if (findViewById<ConstraintLayout>(R.id.constraintlayout_filter_days_selector).visibility == View.VISIBLE)
                View.GONE else View.VISIBLE

            val selectorArrow = findViewById<ImageView>(R.id.imageview_filter_days_dropdown)
            val selectorContainer = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_days_selector)
            selectorArrow.rotation = if (selectorContainer.visibility == View.GONE) 0f else 180f
        }
    }

    /**
     * Collapses the selector no matter its current state; bind uses it when no days are saved.
     */
    private fun hideSelector() {
        with (itemView) {
            val selector = findViewById<ConstraintLayout>(R.id.constraintlayout_filter_days_selector)
            selector.visibility = View.GONE

            val selectorArrow = findViewById<ImageView>(R.id.imageview_filter_days_dropdown)
            selectorArrow.rotation = 0f
        }
    }

    /**
     * Runs from each day button's listener with the tapped button as view.
     */
    private fun onDaysClicked(view: View) = with (itemView) {
        val daySelectors = listOf(
                findViewById<Button>(R.id.button_filter_days_selector_monday),
                findViewById<Button>(R.id.button_filter_days_selector_tuesday),
                findViewById<Button>(R.id.button_filter_days_selector_wednesday),
                findViewById<Button>(R.id.button_filter_days_selector_thursday),
                findViewById<Button>(R.id.button_filter_days_selector_friday),
                findViewById<Button>(R.id.button_filter_days_selector_saturday),
                findViewById<Button>(R.id.button_filter_days_selector_sunday)
        )

        // Toggle the selector's active state
        view.isSelected = !view.isSelected

        // The list is rebuilt from all seven buttons rather than edited, so its order follows
        // daySelectors and not tap order: tapping Friday and then Tuesday yields Tuesday's tag
        // before Friday's. Only buttons whose tag is a String are counted.
        val selectedDays = mutableListOf<String>()

        for (daySelector in daySelectors) {
            if (daySelector.isSelected && daySelector.tag is String) {
                selectedDays.add(daySelector.tag as String)
            }
        }

        // Deselecting the last selected day sends an empty list.
        onFilterChangeListener?.onDaysChange(selectedDays)
    }

    companion object {
        /**
         * Initializes an instance of the [DaysFilterViewHolder] class.
         *
         * @param parent The [ViewGroup] into which the new View will be added after it is bound to
         * an adapter position.
         * @param listener A listener for when the filter selection has been changed.
         */
        fun newInstance(parent: ViewGroup, listener: OnFilterChangeListener?): DaysFilterViewHolder {
            // attachToRoot is false because the RecyclerView adds the cell's view itself.
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.cell_filter_days, parent, false)

            val holder = DaysFilterViewHolder(view)
            holder.onFilterChangeListener = listener
            return holder
        }
    }

}
