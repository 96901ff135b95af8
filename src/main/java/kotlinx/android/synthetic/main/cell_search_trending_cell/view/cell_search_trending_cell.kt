// Accessors that Kotlin Android Extensions generated from res/layout/cell_search_trending_cell.xml (the ids the code uses).
package kotlinx.android.synthetic.main.cell_search_trending_cell.view

import uk.co.misatix.android.R

val android.view.View.textview_cell_search_trending_cell_title: android.widget.TextView get() = findViewById(R.id.textview_cell_search_trending_cell_title)
