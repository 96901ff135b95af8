/*
 * Shows a full-screen form for recommending an organiser by name, with an optional comment and a
 * contact switch. newInstance hands the form the listener it reports to. onViewCreated closes the
 * form at once if that listener is missing; otherwise init wires the toolbar, the name watcher,
 * the submit button and the focus handlers. Submit is enabled only while the name field has text.
 * Pressing it builds a RecommendationRequest, sends it, and in the block passed to process
 * notifies the listener and closes the form.
 */
package uk.co.misatix.android.fragments.home

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import kotlinx.android.synthetic.main.fragment_recommend_organiser.*
import uk.co.misatix.android.R
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardPostListener
import uk.co.misatix.android.api.ServiceGenerator
import uk.co.misatix.android.api.requests.RecommendationRequest
import uk.co.misatix.android.util.Tint
import uk.co.misatix.android.util.Tracking

class RecommendOrganiserFragment : DialogFragment() {


    private var postListener: MultiPurposeCardPostListener? = null

    companion object {
        fun newInstance(postListener: MultiPurposeCardPostListener): RecommendOrganiserFragment {
            return RecommendOrganiserFragment().apply {
                // The listener is stored only in a field and not in the arguments, so it is null
                // after the system recreates the fragment, which onViewCreated checks for.
                this.postListener = postListener
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_recommend_organiser, container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A form the system recreates has lost the card it reports to, so it closes.
        if (postListener == null) {
            dismiss()
            // Returning here skips init, so no handlers are attached to a form that is closing.
            return
        }
        init()
    }

    private fun init() {
        // The name field starts empty, so submit starts disabled until the watcher sees text.
        enableSubmitButton(false)
        toolbar_recommend_organiser.navigationIcon = Tint.tintDrawable(context, R.drawable.icon_backarrow_android, R.color.hoopBlue)
        toolbar_recommend_organiser.setNavigationOnClickListener {
            dismiss()
        }

        edittext_recommend_organiser_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace counts as text, so a name of " " enables submit.
                if(s.toString().isNotEmpty()) {
                    enableSubmitButton(true)
                } else {
                    enableSubmitButton(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        button_recommend_organiser_submit.setOnClickListener {
            onSubmitClick()
        }

        // Each field hides the keyboard as it loses focus, using that field's window token.
        edittext_recommend_organiser_name.onFocusChangeListener = View.OnFocusChangeListener {v, hasFocus ->
            if(!hasFocus) {
                hideKeyboard(v)
            }
        }

        edittext_recommend_organiser_comment.onFocusChangeListener = View.OnFocusChangeListener {v, hasFocus ->
            if(!hasFocus) {
                hideKeyboard(v)
            }
        }
    }

    private fun hideKeyboard(v: View?) {
        val inputManager = activity!!.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(v!!.windowToken, 0)
    }

    private fun enableSubmitButton(enabled: Boolean) {
        button_recommend_organiser_submit.isEnabled = enabled
    }

    private fun onSubmitClick() {
        Tracking.trackAction("Share Card","Submit", "Recommend an organiser")
        val name = edittext_recommend_organiser_name.text.toString()
        val comment = edittext_recommend_organiser_comment.text.toString()
        // The switch state is sent as the contact flag of the request.
        val contact = switch_recommend_organiser_contact.isChecked

        val recommend = RecommendationRequest(name, comment, contact)

        // With no context, because the fragment is detached, nothing is sent and the form stays
        // open.
        context?.let {
            ServiceGenerator.INSTANCE.createService(it).sendRecommendation(recommend).process {
                postListener?.onPostAction()
                // dismissAllowingStateLoss is used because the callback can arrive after the
                // fragment's state is saved, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
    }
}
