/*
 * Declares the callbacks that the booking screens use to report user actions to whatever
 * implements them. These cover choosing a class, day, ticket or workshop; entering customer and
 * child details; picking a payment method or card; checking discounts; and finishing. It holds no
 * state, and nothing in it fixes the order of calls.
 */
package uk.co.misatix.android.activities.listeners

import com.stripe.android.model.Card as StripeCard
import uk.co.misatix.android.activities.booking.BookingActivity
import uk.co.misatix.android.api.responses.FreeTrialResponse
import uk.co.misatix.android.components.booking.PaymentMethodView
import uk.co.misatix.android.models.booking.BaseTicket
import uk.co.misatix.android.models.booking.BookingChild
import uk.co.misatix.android.models.booking.BookingEvent
import uk.co.misatix.android.models.booking.Card
import uk.co.misatix.android.models.booking.Customer
import uk.co.misatix.android.models.booking.Term
import uk.co.misatix.android.models.booking.WorkshopTicket
import uk.co.misatix.android.models.promotion.Promotion

interface BookingListener {

    fun onSelectedClass(termClass: Term.Class)
    /**
     * This overload takes free-trial class info instead of a term class. Which overload runs
     * depends only on the argument's static type.
     */
    fun onSelectedClass(classInfo: FreeTrialResponse.ClassInfo)
    fun onSelectedDay(day: BookingEvent.Day)
    fun onSelectedTicket(ticket: BaseTicket)
    fun onSelectedTicketQuantities(ticket: BaseTicket)
    fun onSelectedWorkshop(ticket: WorkshopTicket)
    fun onCustomerAdded(customer: Customer)
    fun onGoToPaymentClicked(customer: Customer?, children: List<BookingChild>?)
    fun onSelectPaymentMethodPressed()
    fun onSummaryClicked(summary: BookingActivity.Summary, promotion: Promotion?, classInfo: FreeTrialResponse.ClassInfo?, ageChoice: Int)
    fun onContinueToHub()
    fun onCustomerDetailsClicked()
    fun onChildDetailsClicked()
    fun onVerifyDiscount(discountCode: String)
    fun onPay()
    /**
     * savedCard and stripeCard default to null, so a caller passes only the one that fits the
     * chosen payment type, or neither.
     */
    fun onPaymentSelected(type: PaymentMethodView.PaymentType, savedCard: Card? = null, stripeCard: StripeCard? = null)
    fun removeDiscount()
    fun onAddNewCard()
    fun onCardAdded(card: StripeCard, saveCard: Boolean)
    fun onComplete()
  }
