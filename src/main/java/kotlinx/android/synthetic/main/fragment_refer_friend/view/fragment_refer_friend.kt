// Accessors that Kotlin Android Extensions generated from res/layout/fragment_refer_friend.xml (the ids the code uses).
package kotlinx.android.synthetic.main.fragment_refer_friend.view

import uk.co.misatix.android.R

val android.view.View.button_referfriend_copylink: android.widget.Button get() = findViewById(R.id.button_referfriend_copylink)
val android.view.View.button_referfriend_share: android.widget.Button get() = findViewById(R.id.button_referfriend_share)
val android.view.View.imageview_referfriend_back: android.widget.ImageView get() = findViewById(R.id.imageview_referfriend_back)
