// Accessors that Kotlin Android Extensions generated from res/layout/fragment_review.xml (the ids the code uses).
package kotlinx.android.synthetic.main.fragment_review

import uk.co.misatix.android.R

val android.support.v4.app.Fragment.loading_reviews: android.widget.ProgressBar get() = view!!.findViewById(R.id.loading_reviews)
val android.support.v4.app.Fragment.recyclerview_review: android.support.v7.widget.RecyclerView get() = view!!.findViewById(R.id.recyclerview_review)
val android.support.v4.app.Fragment.toolbar_reviews: android.support.v7.widget.Toolbar get() = view!!.findViewById(R.id.toolbar_reviews)
