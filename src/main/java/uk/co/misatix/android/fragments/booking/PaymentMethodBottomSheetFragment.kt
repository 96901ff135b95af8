/*
 * Builds a bottom sheet that lists the payment options for a booking and reports the user's choice
 * to a BookingListener. The newInstance factory stores the listener and two flags in fields.
 * onViewCreated then calls init, which appends rows to one container in a fixed order: Android Pay
 * if available, PayPal unless hidden, then one row per saved card of the current user. Each row's
 * tap handler passes its payment type, and for saved cards the card itself, to the listener. A
 * separate "add card" area notifies the listener and closes the sheet.
 */
package uk.co.misatix.android.fragments.booking

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import uk.co.misatix.android.R
import uk.co.misatix.android.activities.listeners.BookingListener
import uk.co.misatix.android.components.booking.PaymentMethodView
import uk.co.misatix.android.models.user.User
import uk.co.misatix.android.util.Tracking

class PaymentMethodBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Every use goes through a safe call, so with no listener the taps do nothing, apart from the
     * add-card area still closing the sheet.
     */
    var bookingListener: BookingListener? = null
    private var isAndroidPayAvailable = false
    private var hidePaypal = false

    companion object {

        /**
         * The values are held only in fields, not in the fragment's arguments Bundle, so they
         * exist only on the instance this factory returns.
         */
        fun newInstance(isAndroidPayAvailable: Boolean, listener: BookingListener?, hidePaypal: Boolean): PaymentMethodBottomSheetFragment {
            val fragment = PaymentMethodBottomSheetFragment()
            fragment.bookingListener = listener
            fragment.isAndroidPayAvailable = isAndroidPayAvailable
            fragment.hidePaypal = hidePaypal
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_method_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs from onViewCreated, so view is non-null at the view!! calls; the call order below
     * decides the order of rows in the container.
     */
    private fun init() {
        Tracking.trackScreen("Booking_Payment Method_" + Tracking.TrackedActivity.getScreenName(), Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())
        addAndroidPay()
        addPaypalView(hidePaypal)
        addSavedCard()

        val container = view!!.findViewById<ConstraintLayout>(R.id.constraintlayout_payment_method_add)
        container.setOnClickListener({
            // The listener is told before dismiss, so the add-new-card callback runs while the
            // sheet is still attached.
            bookingListener?.onAddNewCard()
            this.dismiss()
        })
    }

    private fun addAndroidPay() {
        if (isAndroidPayAvailable) {
            val paymentMethodView = PaymentMethodView(context)
            paymentMethodView.setupView(PaymentMethodView.PaymentType.ANDROIDPAY) {
                bookingListener?.onPaymentSelected(PaymentMethodView.PaymentType.ANDROIDPAY)
            }
            view!!.findViewById<LinearLayout>(R.id.linearlayout_payment_method_container).addView(paymentMethodView)
        }
    }

    private fun addPaypalView(hidePaypal: Boolean) {
        if (!hidePaypal) {
            val paymentMethodView = PaymentMethodView(context)
            paymentMethodView.setupView(PaymentMethodView.PaymentType.PAYPAL) {
                bookingListener?.onPaymentSelected(PaymentMethodView.PaymentType.PAYPAL)
            }
            view!!.findViewById<LinearLayout>(R.id.linearlayout_payment_method_container).addView(paymentMethodView)
        }
    }

    private fun addSavedCard() {
        // A null user adds no card rows; a user whose cards is null hits the `?: return`, which
        // leaves addSavedCard at once.
        User.from(context)?.let {
            for (card in it.cards ?: return) {
                val iconResource: Int
                val brand: String

                // Brands are matched exactly, so any other value, for example "visa" in lower
                // case, falls through to the Mastercard icon and the "MasterCard" label.
                if (card.brand == "American Express") {
                    iconResource = R.drawable.card_amex
                    brand = "American Express"
                } else if (card.brand == "Visa") {
                    iconResource = R.drawable.card_visa
                    brand = "Visa"
                } else {
                    iconResource = R.drawable.card_mastercard
                    brand = "MasterCard"
                }

                val paymentMethodView = PaymentMethodView(context)
                // The label joins brand and last four digits, e.g. brand "Visa" and last4 "4242"
                // give "Visa ****4242"; the whole card object is handed to the listener on
                // selection.
                paymentMethodView.setupView(PaymentMethodView.PaymentType.SAVED, iconResource,"$brand ****" + card.last4, {
                    bookingListener?.onPaymentSelected(PaymentMethodView.PaymentType.SAVED, card)
                })
                view!!.findViewById<LinearLayout>(R.id.linearlayout_payment_method_container).addView(paymentMethodView)
            }
        }
    }
}
