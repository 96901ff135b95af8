/*
 * Shows one payment option as a tappable row. setupView inflates the payment-method layout into
 * this ConstraintLayout, fills its image and title according to the PaymentType, and makes the row
 * run the given callback when tapped. PAYPAL and ANDROIDPAY use fixed drawable and string
 * resources, while SAVED and NEW show whatever the caller passes in. The constructors only pass
 * through to ConstraintLayout, so the row is empty until setupView is called.
 */
package uk.co.misatix.android.components.booking

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import uk.co.misatix.android.R
import uk.co.misatix.android.components.booking.PaymentMethodView.PaymentType.*

/**
 * <p>A custom view component for listing individual payment methods available for the user to pay with.</p>
 *
 * [PaymentType] is an enum to distinguish the type of payment method that's to be displayed
 *
 */
class PaymentMethodView : ConstraintLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // imageRes and title are read only for SAVED and NEW; PAYPAL and ANDROIDPAY ignore them.
    fun setupView(paymentType: PaymentType, @DrawableRes imageRes: Int = 0, title: String? = null,
                  function: () -> Unit) {

        // With attachToRoot true, the inflated views become children of this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.component_payment_method, this, true)

        when (paymentType) {
            PAYPAL -> {
                findViewById<ImageView>(R.id.imageview_component_payment_method_add)
                        .setImageResource(R.drawable.card_paypal)

                findViewById<TextView>(R.id.textview_component_payment_method_title)
                        .setText(R.string.pay_with_paypal_button_description)
            }
            ANDROIDPAY -> {
                findViewById<ImageView>(R.id.imageview_component_payment_method_add)
                        .setImageResource(R.drawable.card_googlepay)

                findViewById<TextView>(R.id.textview_component_payment_method_title)
                        .setText(R.string.google_pay_option)
            }
            // SAVED and NEW share one branch, so only the caller's arguments tell them apart on
            // screen.
            SAVED, NEW -> {
                findViewById<ImageView>(R.id.imageview_component_payment_method_add)
                        .setImageResource(imageRes)

                findViewById<TextView>(R.id.textview_component_payment_method_title)
                        .text = title
            }
        }

        // The listener sits on the whole row, so a tap anywhere on it calls function.
        setOnClickListener { function() }
    }

    // A new constant that is not added to the when in setupView would leave the image and title
    // unset.
    enum class PaymentType {
        PAYPAL,
        ANDROIDPAY,
        SAVED,
        NEW
    }
}
