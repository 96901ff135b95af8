// Accessors that Kotlin Android Extensions generated from res/layout/fragment_text_info.xml (the ids the code uses).
package kotlinx.android.synthetic.main.fragment_text_info.view

import uk.co.misatix.android.R

val android.view.View.textview_textinfo_body: android.widget.TextView get() = findViewById(R.id.textview_textinfo_body)
val android.view.View.textview_textinfo_title: android.widget.TextView get() = findViewById(R.id.textview_textinfo_title)
val android.view.View.toolbar_textinfo: android.support.v7.widget.Toolbar get() = findViewById(R.id.toolbar_textinfo)
