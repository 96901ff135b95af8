// Accessors that Kotlin Android Extensions generated from res/layout/fragment_recommend_organiser.xml (the ids the code uses).
package kotlinx.android.synthetic.main.fragment_recommend_organiser

import uk.co.misatix.android.R

/**
 * These accessors dereference the fragment's view with !!. They throw when read outside the span
 * from onCreateView to onDestroyView.
 */
val android.support.v4.app.Fragment.button_recommend_organiser_submit: android.widget.Button get() = view!!.findViewById(R.id.button_recommend_organiser_submit)
val android.support.v4.app.Fragment.edittext_recommend_organiser_comment: android.widget.EditText get() = view!!.findViewById(R.id.edittext_recommend_organiser_comment)
val android.support.v4.app.Fragment.edittext_recommend_organiser_name: android.widget.EditText get() = view!!.findViewById(R.id.edittext_recommend_organiser_name)
/**
 * This is typed as the framework Switch, not a support-library SwitchCompat. The layout must use
 * that class under this id, or the read throws a ClassCastException.
 */
val android.support.v4.app.Fragment.switch_recommend_organiser_contact: android.widget.Switch get() = view!!.findViewById(R.id.switch_recommend_organiser_contact)
val android.support.v4.app.Fragment.toolbar_recommend_organiser: android.support.v7.widget.Toolbar get() = view!!.findViewById(R.id.toolbar_recommend_organiser)
