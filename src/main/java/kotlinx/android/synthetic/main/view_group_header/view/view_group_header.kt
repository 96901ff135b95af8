// Accessors that Kotlin Android Extensions generated from res/layout/view_group_header.xml (the ids the code uses).
package kotlinx.android.synthetic.main.view_group_header.view

import uk.co.misatix.android.R

val android.view.View.root_container: android.support.constraint.ConstraintLayout get() = findViewById(R.id.root_container)
val android.view.View.textview_group_header_title: android.widget.TextView get() = findViewById(R.id.textview_group_header_title)
