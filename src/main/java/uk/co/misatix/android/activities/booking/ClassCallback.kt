/*
 * Handles the booking class response by storing its refund policy and promotion on the activity,
 * then choosing one of three paths: a sold-out notice when there are no terms, a direct jump to
 * the class named by the intent's classID extra, or the term selector.
 */
package uk.co.misatix.android.activities.booking

import android.content.DialogInterface
import android.widget.TextView

import java.util.UUID

import uk.co.misatix.android.R
import uk.co.misatix.android.models.booking.BookingClass

class ClassCallback(activity: BookingActivity) :
        BookingActivity.ActivityBookingRequestTarget<BookingClass>(activity) {
    override fun onExecuteResponse(bookingClass: BookingClass) {
        activity.dismissPleaseWaitModal()
        activity.refundPolicy = bookingClass.refundPolicy
        activity.promotion = bookingClass.promotion
        // With no terms, the only way on is the modal, whose button finishes the activity.
        if (bookingClass.terms.isEmpty()) {
            activity.showModal("Sold Out", "We're sorry to say that there are no more terms of this class available. Hopefully you can find something different you'd like to do.",
                    DialogInterface.OnClickListener { dialog, which ->
                        activity.finish()
                    })
        } else {
            val intentClassID = activity.intent.getStringExtra("classID")
            if (intentClassID != null) {
                // UUID.fromString throws IllegalArgumentException on a malformed extra; terms with
                // null classes are skipped, and a match returns early so the term selector never
                // opens.
                val classID = UUID.fromString(intentClassID)
                for (term in bookingClass.terms) {
                    if (term.classes == null) continue
                    for (klass in term.classes!!) {
                        if (klass.classID == classID) {
                            activity.onSelectedClass(klass)
                            return;
                        }
                    }
                }
            }
            activity.openTermSelector(bookingClass);

            (activity.findViewById(R.id.toolbar_title) as TextView).setText(R.string.date_selector_title);
        }
    }
}
