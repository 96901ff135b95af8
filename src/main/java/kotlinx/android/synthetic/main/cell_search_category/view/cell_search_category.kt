// Accessors that Kotlin Android Extensions generated from res/layout/cell_search_category.xml (the ids the code uses).
package kotlinx.android.synthetic.main.cell_search_category.view

import uk.co.misatix.android.R

val android.view.View.imageview_cell_search_category: android.widget.ImageView get() = findViewById(R.id.imageview_cell_search_category)
val android.view.View.textview_cell_search_category_name: android.widget.TextView get() = findViewById(R.id.textview_cell_search_category_name)
