// Accessors that Kotlin Android Extensions generated from res/layout/cell_search_explore.xml (the ids the code uses).
package kotlinx.android.synthetic.main.cell_search_explore.view

import uk.co.misatix.android.R

val android.view.View.recyclerview_cell_search_explore: android.support.v7.widget.RecyclerView get() = findViewById(R.id.recyclerview_cell_search_explore)
