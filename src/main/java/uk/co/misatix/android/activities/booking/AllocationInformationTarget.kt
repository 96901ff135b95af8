/*
 * Handles the allocation lookup for the booking screen: a response stores the full ticket
 * information and its ticket on the activity, then passes that ticket on as the selected one; a
 * failure shows an error whose button finishes the activity.
 */
package uk.co.misatix.android.activities.booking

import android.content.DialogInterface

import uk.co.misatix.android.api.targets.ApiTarget
import uk.co.misatix.android.models.booking.FullTicketInformation

class AllocationInformationTarget(private val activity: BookingActivity) : ApiTarget<FullTicketInformation> {
    override fun onPrepare() {
        /* NO OP */
    }

    override fun onExecuteResponse(fullTicketInformation: FullTicketInformation) {
        activity.fullTicketInformation = fullTicketInformation
        activity.ticketBeingBooked = fullTicketInformation.ticket
        // A zero count on the ticket is replaced by the information's own count, so 0 with 5
        // becomes 5.
        if (activity.ticketBeingBooked != null && activity.ticketBeingBooked?.remainingTickets == 0) {
            activity.ticketBeingBooked?.remainingTickets = fullTicketInformation.remainingTickets
        }
        activity.onSelectedTicket(activity.ticketBeingBooked!!)
    }

    override fun onFail() {
        activity.dismissPleaseWaitModal()
        activity.showModal("Sorry", "There was a problem loading booking information. Please try again later.", DialogInterface.OnClickListener { dialog, which ->
            activity.finish()
        })
    }
}
