// Accessors that Kotlin Android Extensions generated from res/layout/cell_review_header.xml (the ids the code uses).
package kotlinx.android.synthetic.main.cell_review_header.view

import uk.co.misatix.android.R

/**
 * Each read searches the receiver and its descendants again, with no caching, so the receiver must
 * be the inflated cell root. Binding code that touches a view several times can keep it in a
 * local.
 */
val android.view.View.constraintlayout_review_header_highly_rated: android.support.constraint.ConstraintLayout get() = findViewById(R.id.constraintlayout_review_header_highly_rated)
/**
 * progressbar_1_star through progressbar_5_star are five independent ids, so code that fills them
 * by star count has to pick each property by name, not by index.
 */
val android.view.View.progressbar_1_star: android.widget.ProgressBar get() = findViewById(R.id.progressbar_1_star)
val android.view.View.progressbar_2_star: android.widget.ProgressBar get() = findViewById(R.id.progressbar_2_star)
val android.view.View.progressbar_3_star: android.widget.ProgressBar get() = findViewById(R.id.progressbar_3_star)
val android.view.View.progressbar_4_star: android.widget.ProgressBar get() = findViewById(R.id.progressbar_4_star)
val android.view.View.progressbar_5_star: android.widget.ProgressBar get() = findViewById(R.id.progressbar_5_star)
val android.view.View.recyclerview_review_header_highly_rated: android.support.v7.widget.RecyclerView get() = findViewById(R.id.recyclerview_review_header_highly_rated)
/**
 * StarSelectorView is the app's own class, so the layout must declare that class or a subclass
 * under this id, or the read fails with a ClassCastException.
 */
val android.view.View.starselector_review_header: uk.co.misatix.android.components.misc.StarSelectorView get() = findViewById(R.id.starselector_review_header)
val android.view.View.textview_review_header_average: android.widget.TextView get() = findViewById(R.id.textview_review_header_average)
val android.view.View.textview_review_header_number_rating: android.widget.TextView get() = findViewById(R.id.textview_review_header_number_rating)
