// Accessors that Kotlin Android Extensions generated from res/layout/cell_search_recent.xml (the ids the code uses).
package kotlinx.android.synthetic.main.cell_search_recent.view

import uk.co.misatix.android.R

val android.view.View.recyclerview_cell_search_recent: android.support.v7.widget.RecyclerView get() = findViewById(R.id.recyclerview_cell_search_recent)
val android.view.View.textview_cell_search_recent_clear: android.widget.TextView get() = findViewById(R.id.textview_cell_search_recent_clear)
