/*
 * Handles the result of a booking payment request for BookingActivity. Failure callbacks close the
 * please-wait modal and show an error modal, while onAlert shows an alert chosen by code. On
 * success it logs a purchase to Facebook app events in GBP. It then clears the locally stored
 * promotion, starts a user sync in the background, and opens either the post-booking screen or a
 * thank-you fragment.
 */
package uk.co.misatix.android.activities.booking

import android.os.Bundle
import android.util.Log
import android.view.View
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.stripe.android.model.Card
import java.math.BigDecimal
import java.util.Currency
import kotlin.jvm.internal.Ref
import uk.co.misatix.android.api.API
import uk.co.misatix.android.api.SafeCallback
import uk.co.misatix.android.api.responses.ErrorResponse
import uk.co.misatix.android.api.targets.ApiTarget
import uk.co.misatix.android.api.targets.FullApiTarget
import uk.co.misatix.android.fragments.booking.ThankYouFragment
import uk.co.misatix.android.models.analytics.AnalyticsEvent
import uk.co.misatix.android.models.booking.BaseTicket
import uk.co.misatix.android.models.booking.BookingResponse
import uk.co.misatix.android.models.promotion.Promotion
import uk.co.misatix.android.models.user.User
import uk.co.misatix.android.util.Preferences
import uk.co.misatix.android.util.Tracking
import uk.co.misatix.android.util.Tracking.TrackedActivity

internal class SendPaymentTarget(
    private val bookingTickets: ArrayList<*>,
    private val ticket: BaseTicket?,
    private val bookingActivity: BookingActivity,
    private val paymentMethod: Ref.ObjectRef<*>?,
    private val promotion: Promotion?,
    private val tokenId: Ref.ObjectRef<*>?,
    private val paymentCard: Card?,
    private val savedPaymentCard: uk.co.misatix.android.models.booking.Card?
) : FullApiTarget<BookingResponse> {

    override fun onAlert(code: String) {
        Log.d("BookingActivity", "onAlert() called with: code = [$code]")
        bookingActivity.showAlertModalByCode(code)
    }

    /**
     * A generic message is shown because no error body is available here.
     */
    override fun onFail() {
        Log.d("BookingActivity", "onFail() called")
        bookingActivity.dismissPleaseWaitModal()
        bookingActivity.showModal("Error", "There was a problem completing the payment. Please try again later")
    }

    /**
     * Title and message come from the server's error response.
     */
    override fun onFailedAuthorization(errorResponse: ErrorResponse) {
        Log.d("BookingActivity", "onFailedAuthorization() called with: errorResponse = [$errorResponse]")
        bookingActivity.dismissPleaseWaitModal()
        bookingActivity.showModal(errorResponse.title, errorResponse.message)
    }

    override fun onFailedValidation(errorResponse: ErrorResponse) {
        Log.d("BookingActivity", "onFailedValidation() called with: errorResponse = [$errorResponse]")
        bookingActivity.dismissPleaseWaitModal()
        bookingActivity.showModal(errorResponse.title, errorResponse.message)
    }

    /**
     * Nothing needs to happen before the request is sent.
     */
    override fun onPrepare() {

    }

    override fun onServiceNotAvailable() {
        Log.d("BookingActivity", "onServiceNotAvailable() called")
        bookingActivity.dismissPleaseWaitModal()
        bookingActivity.showModal("Error", "There was a problem completing the payment. Please try again later")
    }

    /**
     * Receives the response and hides the action bar before the next screen is shown.
     */
    override fun onExecuteResponse(response: BookingResponse?) {
        if (bookingActivity.supportActionBar != null) {
            bookingActivity.supportActionBar!!.hide()
        }

        // Every value goes in as a string. For example, a selected total of 12.5 becomes "12.5",
        // and it becomes "0.0" when no ticket is being booked. The item count is the size of
        // bookingTickets.
        val loggerExtras = Bundle()
        loggerExtras.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "GBP")
        loggerExtras.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        loggerExtras.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, bookingActivity.activity.shareCode)
        loggerExtras.putString("_valueToSum", (bookingActivity.ticketBeingBooked?.totalPriceOfSelectedTickets ?: 0.0).toString())
        loggerExtras.putString("content_name", bookingActivity.activity.name)
        loggerExtras.putString("city", bookingActivity.activity.address.town)
        loggerExtras.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, bookingTickets.size.toString())
        // Drop entries without a value; iterate over a copy since entries are removed
        for (key in loggerExtras.keySet().toList()) {
            if (loggerExtras.getString(key) == null) {
                loggerExtras.remove(key)
            }
        }

        // Uses the same total as the bundle, as a BigDecimal: 12.5 is logged as 12.5 GBP.
        val logger = AppEventsLogger.newLogger(bookingActivity)
        logger.logPurchase(
            BigDecimal.valueOf(bookingActivity.ticketBeingBooked?.totalPriceOfSelectedTickets ?: 0.0),
            Currency.getInstance("GBP"),
            loggerExtras
        )

        // User.from can return null, and then nothing is cleared or saved. Otherwise the promotion
        // is removed and saved locally straight away.
        val user = User.from(bookingActivity)
        user?.promotion = null
        user?.save(bookingActivity)

        // The sync is asynchronous, so the navigation below does not wait for it. A successful
        // response replaces the stored user. If the server user has no promotion, the
        // has_seen_discount_coach preference is removed. Failures are ignored.
        API.Creator.create(bookingActivity).sync().enqueue(SafeCallback(object : ApiTarget<User> {
            override fun onPrepare() {

            }

            override fun onExecuteResponse(response: User) {
                response.save(bookingActivity)
                if (response.promotion == null) {
                    Preferences.from(bookingActivity).remove("has_seen_discount_coach")
                }
            }

            override fun onFail() {

            }
        }))

        // A survey in the response decides the route: the post-booking flow when there is one, and
        // the thank-you fragment when there is none.
        if (response?.survey != null) {
            if (response.survey != null) {
                // Recorded through trackActionOnce with the label "Survey".
                Tracking.trackActionOnce(AnalyticsEvent.Builder(bookingActivity)
                    .setEventFields("Booking", "Thanks", "Survey")
                    .setReferer(TrackedActivity.getReferer())
                    .setEntityID(TrackedActivity.getId())
                    .build())
            }
            bookingActivity.goToPostBooking(response)
        } else {
            // The screen name is built from TrackedActivity, so an activity named "X" gives
            // "Booking_Thanks_X". The action is tracked with a null label.
            Tracking.trackScreen("Booking_Thanks_" + TrackedActivity.getScreenName(), TrackedActivity.getId(), TrackedActivity.getReferer())
            Tracking.trackActionOnce(AnalyticsEvent.Builder(bookingActivity)
                .setEventFields("Booking", "Thanks", null)
                .setReferer(TrackedActivity.getReferer())
                .setEntityID(TrackedActivity.getId())
                .build())
            bookingActivity.dismissPleaseWaitModal()
            // The fragment's button finishes BookingActivity. A null response reaches this branch
            // and throws NullPointerException when the calendar instances are read.
            bookingActivity.replaceFragment(
                ThankYouFragment.newInstance(
                    View.OnClickListener { bookingActivity.finish() },
                    bookingActivity.activity,
                    response?.getCalendarInstances() ?: throw NullPointerException(),
                    bookingActivity
                )
            )
        }
    }

}
