// Accessors that Kotlin Android Extensions generated from res/layout/activity_ticket.xml (the ids the code uses).
package kotlinx.android.synthetic.main.activity_ticket

import uk.co.misatix.android.R

/**
 * Each read runs findViewById on the activity's window again, so it works only after
 * setContentView has inflated a layout holding this id. If no view has the id, or the view is of
 * another class, the read throws instead of returning null.
 */
val android.app.Activity.button_action: android.widget.Button get() = findViewById(R.id.button_action)
val android.app.Activity.layout_empty_state: android.widget.LinearLayout get() = findViewById(R.id.layout_empty_state)
val android.app.Activity.progressbar_ticket: android.widget.ProgressBar get() = findViewById(R.id.progressbar_ticket)
val android.app.Activity.tablayout_ticket: android.support.design.widget.TabLayout get() = findViewById(R.id.tablayout_ticket)
val android.app.Activity.viewpager_ticket: android.support.v4.view.ViewPager get() = findViewById(R.id.viewpager_ticket)
