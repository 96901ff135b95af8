/*
 * Handles the outcomes of the free trial booking request for the booking screen. onPrepare, onFail
 * and onFailedValidation each dismiss the wait modal. A failure shows a try-again message, and a
 * validation error shows the server's title and message, then finishes the activity on dismiss.
 * Success hides the action bar, records the thanks screen and event against the tracked activity,
 * and swaps in the thank-you fragment.
 */
package uk.co.misatix.android.activities.booking

import android.content.DialogInterface

import okhttp3.ResponseBody

import uk.co.misatix.android.api.responses.ErrorResponse
import uk.co.misatix.android.api.targets.FullApiTarget
import uk.co.misatix.android.fragments.booking.ThankYouFreeTrialFragment
import uk.co.misatix.android.models.analytics.AnalyticsEvent
import uk.co.misatix.android.util.Tracking

class FreeTrialTarget(private val activity: BookingActivity) : FullApiTarget<ResponseBody> {
    override fun onPrepare() {
        activity.dismissPleaseWaitModal()
    }

    override fun onFail() {
        activity.dismissPleaseWaitModal()
        activity.showModal("Sorry", "There was a problem while booking this free trial. Please try again later.")
    }

    override fun onFailedValidation(errorResponse: ErrorResponse) {
        activity.dismissPleaseWaitModal()
        activity.showModal(errorResponse.title, errorResponse.message, DialogInterface.OnClickListener { dialog, which ->
            activity.finish()
        })
    }

    /**
     * Alerts, service unavailability and authorization failures do nothing here, so the screen
     * stays as it is.
     */
    override fun onAlert(code: String) {}
    override fun onExecuteResponse(response: ResponseBody) {
        if (activity.supportActionBar != null)
            activity.supportActionBar!!.hide()
        Tracking.trackScreen("Free Trials_Thanks_" + Tracking.TrackedActivity.getScreenName(), Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())
        // The thanks event goes through trackActionOnce, while the screen view above goes through
        // trackScreen.
        Tracking.trackActionOnce(AnalyticsEvent.Builder(activity).setEventFields("Free Trials", "Thanks", null).setReferer(Tracking.TrackedActivity.getReferer()).setEntityID(Tracking.TrackedActivity.getId()).build())
        activity.replaceFragment((ThankYouFreeTrialFragment.Companion).newInstance(activity.activity))
    }

    override fun onServiceNotAvailable() {}
    override fun onFailedAuthorization(errorResponse: ErrorResponse) {}
}
