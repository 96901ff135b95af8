// Accessors that Kotlin Android Extensions generated from res/layout/cell_instance.xml (the ids the code uses).
package kotlinx.android.synthetic.main.cell_instance.view

import uk.co.misatix.android.R

val android.view.View.imageview_cell_instance_calendar: android.widget.ImageView get() = findViewById(R.id.imageview_cell_instance_calendar)
val android.view.View.textview_cell_instance_day: android.widget.TextView get() = findViewById(R.id.textview_cell_instance_day)
val android.view.View.textview_cell_instance_time: android.widget.TextView get() = findViewById(R.id.textview_cell_instance_time)
