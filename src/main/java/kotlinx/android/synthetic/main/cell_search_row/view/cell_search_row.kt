// Accessors that Kotlin Android Extensions generated from res/layout/cell_search_row.xml (the ids the code uses).
package kotlinx.android.synthetic.main.cell_search_row.view

import uk.co.misatix.android.R

/**
 * Each read walks the receiver's subtree again. A row view without the id, or with the id on a
 * view of another class, makes the read throw.
 */
val android.view.View.constraintlayout_cell_search_result_category_icon: android.support.constraint.ConstraintLayout get() = findViewById(R.id.constraintlayout_cell_search_result_category_icon)
val android.view.View.constraintlayout_cell_search_result_star: android.support.constraint.ConstraintLayout get() = findViewById(R.id.constraintlayout_cell_search_result_star)
val android.view.View.imageview_cell_search_result_action: android.widget.ImageView get() = findViewById(R.id.imageview_cell_search_result_action)
val android.view.View.imageview_cell_search_result_logo: android.widget.ImageView get() = findViewById(R.id.imageview_cell_search_result_logo)
val android.view.View.textview_cell_search_result_name: android.widget.TextView get() = findViewById(R.id.textview_cell_search_result_name)
val android.view.View.textview_cell_search_result_rating: android.widget.TextView get() = findViewById(R.id.textview_cell_search_result_rating)
/**
 * This is typed as a plain View, so any widget class with this id passes the cast. Only generic
 * View methods, such as visibility, are reachable through it.
 */
val android.view.View.view_search_row_topspace: android.view.View get() = findViewById(R.id.view_search_row_topspace)
