// Accessors that Kotlin Android Extensions generated from res/layout/fragment_booking_payment.xml (the ids the code uses).
package kotlinx.android.synthetic.main.fragment_booking_payment

import uk.co.misatix.android.R

/**
 * Every accessor here reaches the fragment's view through !!. Reading one before onCreateView has
 * returned a view, or after the view is destroyed, throws a NullPointerException instead of
 * returning null. Nothing is cached between reads, so after the view is recreated the accessors
 * find the new widgets.
 */
val android.support.v4.app.Fragment.button_booking_payment: android.widget.Button get() = view!!.findViewById(R.id.button_booking_payment)
/**
 * The attendee details have two ids: a ConstraintLayout here and a LinearLayout below. They are
 * separate views, so showing or hiding one leaves the other as it is.
 */
val android.support.v4.app.Fragment.constraintlayout_booking_payment_attendee_details: android.support.constraint.ConstraintLayout get() = view!!.findViewById(R.id.constraintlayout_booking_payment_attendee_details)
val android.support.v4.app.Fragment.constraintlayout_booking_payment_card_selected: android.support.constraint.ConstraintLayout get() = view!!.findViewById(R.id.constraintlayout_booking_payment_card_selected)
/**
 * The Google Pay, PayPal, voucher and refund containers are four separate ConstraintLayout views.
 * Changing one leaves the others untouched.
 */
val android.support.v4.app.Fragment.constraintlayout_booking_payment_googlepay: android.support.constraint.ConstraintLayout get() = view!!.findViewById(R.id.constraintlayout_booking_payment_googlepay)
val android.support.v4.app.Fragment.constraintlayout_booking_payment_paypal: android.support.constraint.ConstraintLayout get() = view!!.findViewById(R.id.constraintlayout_booking_payment_paypal)
val android.support.v4.app.Fragment.constraintlayout_booking_payment_refund: android.support.constraint.ConstraintLayout get() = view!!.findViewById(R.id.constraintlayout_booking_payment_refund)
val android.support.v4.app.Fragment.constraintlayout_booking_payment_voucher: android.support.constraint.ConstraintLayout get() = view!!.findViewById(R.id.constraintlayout_booking_payment_voucher)
/**
 * Views are found through the fragment's root view. An id that appears only in a dialog or in
 * another fragment's layout can't be reached through these properties.
 */
val android.support.v4.app.Fragment.constraintlayout_booking_paymentcard_info: android.support.constraint.ConstraintLayout get() = view!!.findViewById(R.id.constraintlayout_booking_paymentcard_info)
val android.support.v4.app.Fragment.imageview_booking_payment_selected_card: android.widget.ImageView get() = view!!.findViewById(R.id.imageview_booking_payment_selected_card)
val android.support.v4.app.Fragment.linearlayout_booking_payment_attendee_details: android.widget.LinearLayout get() = view!!.findViewById(R.id.linearlayout_booking_payment_attendee_details)
/**
 * StarRatingView is the app's own widget class. The element under this id must be that class or a
 * subclass, or the read fails with a ClassCastException.
 */
val android.support.v4.app.Fragment.starratingview_booking_payment: uk.co.misatix.android.components.misc.StarRatingView get() = view!!.findViewById(R.id.starratingview_booking_payment)
val android.support.v4.app.Fragment.textview_booking_payment_card_selected: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_card_selected)
val android.support.v4.app.Fragment.textview_booking_payment_category_and_age: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_category_and_age)
val android.support.v4.app.Fragment.textview_booking_payment_discount: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_discount)
val android.support.v4.app.Fragment.textview_booking_payment_info_subtitle: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_info_subtitle)
val android.support.v4.app.Fragment.textview_booking_payment_info_title: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_info_title)
/**
 * Each read repeats the findViewById walk from the root. Code that updates many of these TextViews
 * in one pass therefore pays one tree search per read, and holding the result in a local avoids
 * repeating it.
 */
val android.support.v4.app.Fragment.textview_booking_payment_name: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_name)
val android.support.v4.app.Fragment.textview_booking_payment_organiser_name: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_organiser_name)
val android.support.v4.app.Fragment.textview_booking_payment_refund_message: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_refund_message)
val android.support.v4.app.Fragment.textview_booking_payment_refund_title: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_refund_title)
val android.support.v4.app.Fragment.textview_booking_payment_review_count: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_review_count)
val android.support.v4.app.Fragment.textview_booking_payment_selected_card_change: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_selected_card_change)
val android.support.v4.app.Fragment.textview_booking_payment_session_remaining_count: android.widget.TextView get() = view!!.findViewById(R.id.textview_booking_payment_session_remaining_count)
