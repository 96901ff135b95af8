// Accessors that Kotlin Android Extensions generated from res/layout/cell_add_all_instance.xml (the ids the code uses).
package kotlinx.android.synthetic.main.cell_add_all_instance.view

import uk.co.misatix.android.R

val android.view.View.imageview_cell_add_all_instance: android.widget.ImageView get() = findViewById(R.id.imageview_cell_add_all_instance)
