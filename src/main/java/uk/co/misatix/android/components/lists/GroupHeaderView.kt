/*
 * Inflates a header layout into this ConstraintLayout on request and shows a title in it. Nothing
 * is inflated by the constructors, so the title view exists only once setupView has run.
 */
package uk.co.misatix.android.components.lists

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.util.AttributeSet
import android.view.LayoutInflater
import kotlinx.android.synthetic.main.view_group_header.view.*

import uk.co.misatix.android.R

class GroupHeaderView : ConstraintLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setupView(title: String?, constrain: Boolean = false) {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view makes the inflated root_container and textview_group_header_title
        // children of the header, so the synthetic view references below resolve against them.
        inflater.inflate(R.layout.view_group_header, this, true)
        if (constrain) {
            // Pin the title's top edge to the top of the root container
            val constraintSet = ConstraintSet()
            constraintSet.clone(root_container)
            // Side 3 is ConstraintSet.TOP on both views, with a margin of 0. The cloned set is
            // changed and then written back, so the layout's other constraints stay as they were.
            constraintSet.connect(textview_group_header_title.id, 3, root_container.id, 3, 0)
            constraintSet.applyTo(root_container)
        }
        // The title is set whether or not the constraint was applied, and a null title is passed
        // straight to the text view.
        textview_group_header_title.text = title
    }
}
