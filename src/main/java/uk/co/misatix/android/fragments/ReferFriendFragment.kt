/*
 * Shows a full-screen dialog that lets the user copy a share link or send share text through a
 * chooser, recording each action with Tracking. newInstance stores the three texts as arguments
 * and keeps the callback in a field. onViewCreated reads the arguments and then wires the buttons.
 * A successful copy or share sets isCompleted, and only then does the back button run postAction
 * before dismissing.
 */
package uk.co.misatix.android.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_refer_friend.view.*

import uk.co.misatix.android.R
import uk.co.misatix.android.util.Tracking

class ReferFriendFragment: DialogFragment() {

    private var shareUrl: String? = null
    private var shortText: String? = null
    private var trackingLabel: String? = null

    /**
     * Becomes true only when a copy or share actually happens, which requires the matching text to
     * be non-null.
     */
    private var isCompleted = false

    private var postAction: (() -> Unit)? = null

    private fun init() {
        // The view is non-null here because init is called only from onViewCreated.
        view!!.button_referfriend_copylink.setOnClickListener { onCopyLinkClicked() }
        view!!.button_referfriend_share.setOnClickListener { onShareClicked() }
        view!!.imageview_referfriend_back.setOnClickListener { onBackClicked() }
    }

    private fun onBackClicked() {
        // postAction runs at most once per back press and only after a completed copy or share.
        // Leaving without sharing dismisses without it.
        if (isCompleted)
            postAction?.invoke()
        dismiss()
    }

    private fun onCopyLinkClicked() {
        // The action is tracked before the null check, so it is recorded even when shareUrl is
        // missing and nothing is copied.
        Tracking.trackAction("Share Card", "Copy Link", trackingLabel)
        shareUrl?.let { shareUrl ->
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The URL serves as both the clip label and the copied text.
            clipboard.primaryClip = ClipData.newPlainText(shareUrl, shareUrl)
            view!!.button_referfriend_copylink.text = getString(R.string.refer_friend_link_copied)
            isCompleted = true
        }
    }

    private fun onShareClicked() {
        // As with copying, the tap is tracked even if shortText is null and no intent is sent.
        Tracking.trackAction("Share Card", "Submit", trackingLabel)
        shortText?.let {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shortText)
            this.startActivity(shareIntent)
            isCompleted = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A style of 0 is DialogFragment.STYLE_NORMAL, paired with the app's full-screen theme.
        setStyle(0, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_refer_friend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read here, before init, so the click handlers see the values passed to
        // newInstance.
        shareUrl = arguments?.getString("shareUrl")
        shortText = arguments?.getString("shortText")
        trackingLabel = arguments?.getString("trackingLabel")
        init()
    }

    companion object {
        /**
         * The texts are kept in the arguments. postAction is a plain field: if the system
         * recreates the fragment it is lost.
         */
        fun newInstance(shareUrl: String?, shortText: String?, trackingLabel: String?, postAction: (()->Unit)?): ReferFriendFragment {
            val fragment = ReferFriendFragment()
            fragment.arguments = Bundle().apply {
                putString("shareUrl", shareUrl)
                putString("shortText", shortText)
                putString("trackingLabel", trackingLabel)
            }
            fragment.postAction = postAction
            return fragment
        }
    }
}
