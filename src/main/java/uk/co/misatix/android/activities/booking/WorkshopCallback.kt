/*
 * Handles a loaded workshop for booking. It copies the workshop's refund policy and promotion onto
 * the activity and checks whether any group still has tickets. If none does, it shows a sold-out
 * modal. In every case it then opens the date selector, tracks the screen and sets the toolbar
 * title.
 */
package uk.co.misatix.android.activities.booking

import android.content.DialogInterface
import android.widget.TextView
import uk.co.misatix.android.R
import uk.co.misatix.android.models.booking.BookingWorkshop
import uk.co.misatix.android.util.Tracking
import uk.co.misatix.android.util.Tracking.TrackedActivity

internal class WorkshopCallback(private val bookingActivity: BookingActivity) :
    BookingActivity.ActivityBookingRequestTarget<BookingWorkshop>(bookingActivity) {

    override fun onExecuteResponse(bookingWorkshop: BookingWorkshop) {
        var hasTickets = false
        bookingActivity.dismissPleaseWaitModal()
        // These are stored before the sold-out check, so they are set even when nothing can be
        // booked.
        bookingActivity.refundPolicy = bookingWorkshop.refundPolicy
        bookingActivity.promotion = bookingWorkshop.promotion

        // hasTickets becomes true once any group has a ticket. A null groups list, or groups that
        // are all empty, counts as sold out.
        if (bookingWorkshop.groups != null) {
            for (tickets in bookingWorkshop.groups!!) {
                hasTickets = hasTickets or !tickets.tickets.isEmpty()
            }
        }

        // Tapping the modal finishes the activity, but the selector below is still opened behind
        // it.
        if (!hasTickets) {
            bookingActivity.showModal("Sold Out", "We're sorry to say that this activity has sold out in the last few minutes. Hopefully you can find something different you'd like to do.", DialogInterface.OnClickListener { dialog, which -> bookingActivity.finish() })
        }
        bookingActivity.openWorkshopSelector(bookingWorkshop)
        Tracking.trackScreen("Booking_Date Selection_" + TrackedActivity.getScreenName(), TrackedActivity.getId(), TrackedActivity.getReferer())
        (bookingActivity.findViewById(R.id.toolbar_title) as TextView).text = bookingActivity.getString(R.string.date_selector_title)
    }

}
