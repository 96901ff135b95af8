/*
 * Dialog button handler that closes the activity of the booking request target, whatever button is
 * pressed.
 */
package uk.co.misatix.android.activities.booking

import android.content.DialogInterface

internal class OnServiceNotAvailableDialogListener(private val target: BookingActivity.ActivityBookingRequestTarget<*>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        target.activity.finish()
    }
}
