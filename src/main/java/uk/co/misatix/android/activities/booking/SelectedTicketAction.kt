/*
 * Runs when a ticket is picked. A ticket without pricing is ignored. Otherwise it logs the date
 * flow step and the ticket selection screen, shows a wait modal, and requests allocation
 * information for activity.activity's id and the ticket's allocation. A response stores that
 * information on the booking activity, opens the quantity step for this ticket and then dismisses
 * the modal; a failure only dismisses the modal.
 */
package uk.co.misatix.android.activities.booking

import uk.co.misatix.android.api.API
import uk.co.misatix.android.api.SafeCallback
import uk.co.misatix.android.api.targets.ApiTarget
import uk.co.misatix.android.models.analytics.AnalyticsEvent
import uk.co.misatix.android.models.booking.BaseTicket
import uk.co.misatix.android.models.booking.FullTicketInformation
import uk.co.misatix.android.util.Tracking

internal class SelectedTicketAction(private val activity: BookingActivity, private val ticket: BaseTicket) :
        Function0<Unit> {
    override fun invoke() {
        if (ticket.pricing == null)
            return
        // The flow event goes through trackActionOnce, while the screen view below is sent through
        // trackScreen on every invoke.
        Tracking.trackActionOnce(AnalyticsEvent.Builder(activity).setEventFields("Booking", "Flow", "Date").setEntityID(Tracking.TrackedActivity.getId()).setReferer(Tracking.TrackedActivity.getReferer()).build())
        activity.showPleaseWaitModal()
        Tracking.trackScreen("Booking_Ticket Selection_" + activity.activity.getScreenName(), Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())
        API.Creator.create(activity).getAllocationInformation(activity.activity.id, ticket.allocationID!!).enqueue(SafeCallback(
                object : ApiTarget<FullTicketInformation> {
                    override fun onExecuteResponse(fullTicketInformation: FullTicketInformation) {
                        activity.fullTicketInformation = fullTicketInformation
                        // The information is assigned first, then openQuantities gets this same
                        // ticket with false as its second argument.
                        activity.openQuantities(ticket, false)
                        activity.dismissPleaseWaitModal()
                    }

                    override fun onPrepare() {}
                    override fun onFail() {
                        activity.dismissPleaseWaitModal()
                    }
                }))
    }
}
