// Accessors that Kotlin Android Extensions generated from res/layout/fragment_schedule_session.xml (the ids the code uses).
package kotlinx.android.synthetic.main.fragment_schedule_session

import uk.co.misatix.android.R

/**
 * These are read through the fragment's view with !!, so they work only while the fragment has a
 * view. Each read looks the widget up again.
 */
val android.support.v4.app.Fragment.progressbar_schedule_session: android.widget.ProgressBar get() = view!!.findViewById(R.id.progressbar_schedule_session)
val android.support.v4.app.Fragment.tablayout_schedule_session: android.support.design.widget.TabLayout get() = view!!.findViewById(R.id.tablayout_schedule_session)
val android.support.v4.app.Fragment.toolbar_schedule_session: android.support.v7.widget.Toolbar get() = view!!.findViewById(R.id.toolbar_schedule_session)
/**
 * The tab layout and the pager are independent lookups. Nothing here links them, so the code that
 * uses both has to connect them.
 */
val android.support.v4.app.Fragment.viewpager_schedule_session: android.support.v4.view.ViewPager get() = view!!.findViewById(R.id.viewpager_schedule_session)
