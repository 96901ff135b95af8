/*
 * Shows a full-screen dialog with a title and body, each given either as a string resource id or
 * as a plain string. newInstance copies the four optional values into fields. onViewCreated then
 * calls init, which fills the text views and lets the toolbar dismiss the dialog. Unlike
 * ReferFriendFragment, nothing is put in the arguments.
 */
package uk.co.misatix.android.fragments

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_text_info.view.*

import uk.co.misatix.android.R
import uk.co.misatix.android.util.Tint

class TextInfoFragment : DialogFragment() {

    /**
     * A resource id and a plain string may both be given for the title or the body; init decides
     * which one wins.
     */
    private var titleId: Int? = null
    private var bodyId: Int? = null
    private var titleString: String? = null
    private var bodyString: String? = null

    private fun init() {
        // The close icon is tinted before being set as the navigation icon.
        view!!.toolbar_textinfo.navigationIcon = Tint.tintDrawable(context, R.drawable.icon_close, R.color.hoopBlue)
        // A tap on the toolbar itself and a tap on its navigation icon both dismiss the dialog.
        view!!.toolbar_textinfo.setOnClickListener { dismiss() }
        view!!.toolbar_textinfo.setNavigationOnClickListener { dismiss() }
        titleId?.let { view!!.textview_textinfo_title.text = getString(it) }
        bodyId?.let { view!!.textview_textinfo_body.text = getString(it) }
        // The strings are applied after the resource ids, so when both are given the string
        // replaces the id's text. For example, titleId plus titleString "Help" shows "Help". A
        // title or body given neither way keeps the layout's own text.
        titleString?.let { view!!.textview_textinfo_title.text = it }
        bodyString?.let { view!!.textview_textinfo_body.text = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_text_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        /**
         * Every parameter defaults to null, so callers name only the values they have.
         */
        fun newInstance(titleId: Int? = null, bodyId: Int? = null, titleString: String? = null, bodyString: String? = null): TextInfoFragment {
            val fragment = TextInfoFragment()
            fragment.titleId = titleId
            fragment.bodyId = bodyId
            fragment.titleString = titleString
            fragment.bodyString = bodyString
            return fragment
        }
    }
}
