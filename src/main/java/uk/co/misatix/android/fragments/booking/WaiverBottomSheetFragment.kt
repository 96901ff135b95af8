/*
 * Shows an organiser's waiver terms in a WebView inside a bottom sheet and runs a callback when
 * the user accepts. newInstance stores the callback, the organiser name and the waiver URL in
 * fields. onCreateDialog removes the sheet's behaviour once the dialog is shown, and onViewCreated
 * calls init, which sets the title, installs an error-reporting WebViewClient before loading the
 * URL, and wires the accept button. Any load failure other than a favicon request sets a flag and
 * opens an alert.
 */
package uk.co.misatix.android.fragments.booking

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.CoordinatorLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView

import uk.co.misatix.android.R
import uk.co.misatix.android.util.Tracking

class WaiverBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Only newInstance sets this. An instance built any other way only closes the sheet when the
     * accept button is tapped.
     */
    private lateinit var result: () -> Unit
    private var organiserName: String? = null
    private var waiverUrl: String? = null

    private var hasExperiencedLoadingError = false

    companion object {

        /**
         * The arguments are kept only in fields; waiverUrl may be null and is passed unchanged to
         * loadUrl.
         */
        fun newInstance(result: () -> Unit, organiserName: String?, waiverUrl: String?): WaiverBottomSheetFragment {
            val fragment = WaiverBottomSheetFragment()
            fragment.result = result
            fragment.organiserName = organiserName
            fragment.waiverUrl = waiverUrl
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet view only exists in the window after the dialog is shown. Setting its
        // CoordinatorLayout behaviour to null removes the bottom-sheet handling, so dragging no
        // longer moves or hides the sheet.
        dialog.setOnShowListener { _ ->
            val bottomSheet : View = dialog.window!!.findViewById(R.id.design_bottom_sheet)
            // Detach the behaviour from the bottom sheet
            (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = null

        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_waiver_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun init() {
        // organiserName is substituted into the title string resource as a format argument.
        view!!.findViewById<TextView>(R.id.textview_payment_waiver_title).text = getString(R.string.booking_payment_waiver_organiser_name, organiserName)

        // The client is installed before loadUrl below, so failures during this first load already
        // reach these handlers.
        view!!.findViewById<WebView>(R.id.webview_payment_waiver).webViewClient = object: WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // This handler covers network-level failures such as no connection or a failed
                // host lookup, for the page and for each subresource it requests.
                super.onReceivedError(view, request, error)

                // Failed favicon requests are ignored.
                if (request.url.toString().contains("favicon.ico")) {
                    return
                }

                // Each failing request calls showLoadingError again, so a page with several broken
                // resources opens one alert per failure.
                hasExperiencedLoadingError = true

                showLoadingError()
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                // This handler covers responses that arrive with an HTTP error status, such as 404
                // or 500, rather than connection failures.
                super.onReceivedHttpError(view, request, errorResponse)

                // Failed favicon requests are ignored.
                if (request.url.toString().contains("favicon.ico")) {
                    return
                }

                hasExperiencedLoadingError = true
                showLoadingError()
            }
        }
        view!!.findViewById<WebView>(R.id.webview_payment_waiver).loadUrl(waiverUrl)

        view!!.findViewById<Button>(R.id.button_payment_waiver_accept).setOnClickListener({
            if (::result.isInitialized) {
                result()
            }
            // The callback runs before dismiss, so it still executes while the fragment is
            // attached.
            this.dismiss()
        })

        // The screen name is built by appending the tracked activity's name to the
        // "Booking_Waiver_" prefix.
        Tracking.trackScreen("Booking_Waiver_" + Tracking.TrackedActivity.getScreenName(), Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())
    }

    private fun showLoadingError() {
        // The alert is built from the fragment's context and uses a hard-coded message rather than
        // a string resource.
        val builder = AlertDialog.Builder(context)
        builder.setMessage("There was a problem loading the terms.")
        val dialog = builder.create()
        dialog.show()
    }
}
