/*
 * Shows the review-and-pay step of a booking: the activity, organiser rating, ticket lines,
 * discount, total, refund notice and the chosen payment method. The host hands data in through
 * newInstance, and init() draws it all once the view exists. The host later calls setSavedCard,
 * setNewCard, setPayPal, setAndroidPay, updatePrice, onDiscountError and removeDiscount as the
 * user acts. Taps on the payment button and containers go back to the host through
 * BookingListener. setupBookingSummary is the one place that rebuilds the price rows and total. It
 * then picks, from that total, whether the main button asks for a payment method or completes the
 * booking.
 */
package uk.co.misatix.android.fragments.booking

import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.stripe.android.model.Card

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.android.synthetic.main.fragment_booking_payment.*

import uk.co.misatix.android.R
import uk.co.misatix.android.activities.booking.BookingActivity
import uk.co.misatix.android.activities.listeners.BookingListener
import uk.co.misatix.android.api.responses.FreeTrialResponse
import uk.co.misatix.android.components.booking.AttendeeDetailRow
import uk.co.misatix.android.fragments.BaseFragment
import uk.co.misatix.android.models.analytics.AnalyticsEvent
import uk.co.misatix.android.models.booking.AttendeeSummaryDetail
import uk.co.misatix.android.models.booking.BaseTicket
import uk.co.misatix.android.models.organiser.Organiser
import uk.co.misatix.android.models.organiser.RefundPolicy
import uk.co.misatix.android.models.promotion.Promotion
import uk.co.misatix.android.models.user.User
import uk.co.misatix.android.util.Tracking

/**
 * Holds no view state of its own beyond the fields below, which newInstance fills before the view
 * is created and which init() reads once the layout is inflated.
 */
class BookingPaymentFragment : BaseFragment() {
    private var summary: BookingActivity.Summary? = null
    private var bookingListener: BookingListener? = null
    /**
     * Used only when isFree is true, to fill the free-trial title and subtitle.
     */
    private var freeTrialClassInfo: FreeTrialResponse.ClassInfo? = null
    /**
     * Set only by onVoucherClicked, so updatePrice and onDiscountError forward to the discount
     * dialog only after the user has opened it.
     */
    private var bookingDiscountFragment: BookingDiscountFragment? = null
    private var isFree = false
    /**
     * The discount currently applied to the totals; it is replaced by the user's stored promotion
     * whenever the discount is reset or removed.
     */
    private var promotion: Promotion? = null
    private var refundPolicy: RefundPolicy? = null

    // region LIFECYCLE HOOKS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_booking_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init() touches the synthetic view properties, so it must run only after the view exists,
        // not from onCreate or newInstance.
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            summary: BookingActivity.Summary?,
            classInfo: FreeTrialResponse.ClassInfo?,
            bookingListener: BookingListener?,
            isFree: Boolean,
            promotion: Promotion?,
            refundPolicy: RefundPolicy?
        ): BookingPaymentFragment {
            // Assigns plain fields on the new instance rather than putting them in an arguments
            // Bundle.
            return BookingPaymentFragment().apply {
                this.summary = summary
                freeTrialClassInfo = classInfo
                this.bookingListener = bookingListener
                this.isFree = isFree
                this.promotion = promotion
                this.refundPolicy = refundPolicy
            }
        }
    }
    // endregion

    fun init() {
        // If isFree setup free
        setupFree(isFree)

        // For paid bookings this sets a provisional button; displayPaymentInfo, reached through
        // setupBookingSummary below, replaces its text and click action once the total is known.
        setupBookingButton(isFree)

        // Setup refund notice
        setupRefund(refundPolicy)

        // Free trials skip the price summary, the promotion and the remaining-session notice
        // altogether; only the first pricing entry's selected quantity is used as the child count.
        if (isFree) {
            // Setup free trial summary
            setupFreeTrialSummary(summary?.ticket?.pricing?.firstOrNull()?.selectedQuantity ?: 0, freeTrialClassInfo)
        } else {
            // Setup booking summary
            setupBookingSummary(summary, promotion)

            // We have a promotion so set the price
            if (promotion != null) {
                // Draws the summary a second time with the discount applied and turns the voucher
                // text into the valid-code message; removeAllViews in setupBookingSummary stops
                // the rows from doubling.
                updatePrice(promotion!!)
            }

            // Setup remaining sessions notice
            if (summary?.ticket != null) {
                setupRemainingSession(summary!!.ticket!!)
            }
        }
        Tracking.trackScreen("Booking_Review_${Tracking.TrackedActivity.getScreenName()}", Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())

        // Hide payment constraintlayouts
        constraintlayout_booking_payment_card_selected.visibility = View.GONE
        // All payment method containers start hidden; one of the set* methods below reveals the
        // one the user picks.
        constraintlayout_booking_payment_paypal.visibility = View.GONE
        constraintlayout_booking_payment_googlepay.visibility = View.GONE
        button_booking_payment.visibility = View.VISIBLE

        // With a null summary the activity name, category and organiser views keep whatever the
        // layout defines.
        summary?.let {
            // Set activity details
            textview_booking_payment_name.text = it.activity.name
            // For example, category "Swimming" and ages "5-8" give "Swimming for 5-8".
            textview_booking_payment_category_and_age.text = String.format("%s for %s", it.activity.category, it.activity.ages)
            textview_booking_payment_organiser_name.text = it.activity.organiser.name
            setupReview(it.activity.organiser)
        }

        button_booking_payment.isEnabled = true
        // Setup listeners
        textview_booking_payment_discount.setOnClickListener { onVoucherClicked() }
        textview_booking_payment_selected_card_change.setOnClickListener { onPaymentMethodClicked() }
        // The PayPal and Google Pay containers act as the pay button when they are shown, because
        // setPayPal and setAndroidPay hide the main button.
        constraintlayout_booking_payment_paypal.setOnClickListener { onPaymentClicked() }
        constraintlayout_booking_payment_googlepay.setOnClickListener { onPaymentClicked() }
    }

    /**
     * Reached after the user picks a stored card. It shows the card, closes the method sheet and
     * turns the main button into a purchase button that calls onPay.
     */
    fun setSavedCard(card: uk.co.misatix.android.models.booking.Card) {
        // Set selected payment text and card image
        textview_booking_payment_card_selected.text = String.format("%s ending %s", card.brand, card.last4)
        // Only the exact brand strings "Visa" and "American Express" get their own image; any
        // other brand, including null, shows the Mastercard image.
        imageview_booking_payment_selected_card.setImageResource(
            when (card.brand) {
                "Visa" -> R.drawable.card_visa
                "American Express" -> R.drawable.card_amex
                else -> R.drawable.card_mastercard
            }
        )

        // Hide Payment bottom sheet
        (fragmentManager?.findFragmentByTag(PaymentMethodBottomSheetFragment.toString()) as? PaymentMethodBottomSheetFragment)?.dismiss()

        // Set payment button to purchase
        button_booking_payment.text = getString(R.string.booking_payment_purchase_card)
        button_booking_payment.setOnClickListener { onPaymentClicked() }

        // Display selected card and change button
        constraintlayout_booking_payment_card_selected.visibility = View.VISIBLE
        // Hiding the card info block here means setupFree(false) would show it again if the
        // summary were later redrawn with a non-zero total.
        constraintlayout_booking_paymentcard_info.visibility = View.GONE
        constraintlayout_booking_payment_paypal.visibility = View.GONE
        constraintlayout_booking_payment_googlepay.visibility = View.GONE
        button_booking_payment.visibility = View.VISIBLE
    }

    /**
     * Does the same as setSavedCard, but for a card object from the Stripe SDK, which supplies
     * brand and last4.
     */
    fun setNewCard(card: Card) {
        // Set selected payment text and card image
        textview_booking_payment_card_selected.text = String.format("%s ending %s", card.brand, card.last4)
        imageview_booking_payment_selected_card.setImageResource(
            when (card.brand) {
                "Visa" -> R.drawable.card_visa
                "American Express" -> R.drawable.card_amex
                else -> R.drawable.card_mastercard
            }
        )

        // Hide Payment bottom sheet
        (fragmentManager?.findFragmentByTag(PaymentMethodBottomSheetFragment.toString()) as? PaymentMethodBottomSheetFragment)?.dismiss()

        // Set payment button to purchase
        button_booking_payment.text = getString(R.string.booking_payment_purchase_card)
        button_booking_payment.setOnClickListener { onPaymentClicked() }

        // Display selected card and change button
        constraintlayout_booking_payment_card_selected.visibility = View.VISIBLE
        constraintlayout_booking_paymentcard_info.visibility = View.GONE
        constraintlayout_booking_payment_paypal.visibility = View.GONE
        constraintlayout_booking_payment_googlepay.visibility = View.GONE
        button_booking_payment.visibility = View.VISIBLE
    }

    /**
     * Unlike the card paths, this leaves the main button's listener unchanged, because the button
     * is hidden and the PayPal container, wired in init(), takes its place.
     */
    fun setPayPal(nonce: String?) {
        // Hide Payment bottom sheet
        (fragmentManager?.findFragmentByTag(PaymentMethodBottomSheetFragment.toString()) as? PaymentMethodBottomSheetFragment)?.dismiss()

        // Set selected payment text and image to Paypal
        textview_booking_payment_card_selected.text = getString(R.string.bt_descriptor_paypal)
        imageview_booking_payment_selected_card.setImageResource(R.drawable.card_paypal)

        // Display selected card and change button
        constraintlayout_booking_payment_card_selected.visibility = View.VISIBLE
        constraintlayout_booking_paymentcard_info.visibility = View.GONE
        constraintlayout_booking_payment_paypal.visibility = View.VISIBLE
        constraintlayout_booking_payment_googlepay.visibility = View.GONE
        // The main button is hidden so the only pay action left is the PayPal container.
        button_booking_payment.visibility = View.GONE
    }

    /**
     * Works like setPayPal, but for Google Pay: the Google Pay container becomes the pay action
     * and the main button is hidden.
     */
    fun setAndroidPay() {
        // Set selected payment text and image to Google Pay
        textview_booking_payment_card_selected.text = getString(R.string.google_pay_option)
        imageview_booking_payment_selected_card.setImageResource(R.drawable.card_googlepay)

        // Hide Payment bottom sheet
        (fragmentManager?.findFragmentByTag(PaymentMethodBottomSheetFragment.toString()) as? PaymentMethodBottomSheetFragment)?.dismiss()

        // Set payment button text
        button_booking_payment.text = "android pay"
        button_booking_payment.setOnClickListener { onPaymentClicked() }

        // Display selected card and change button
        constraintlayout_booking_payment_card_selected.visibility = View.VISIBLE
        constraintlayout_booking_paymentcard_info.visibility = View.GONE
        constraintlayout_booking_payment_paypal.visibility = View.GONE
        constraintlayout_booking_payment_googlepay.visibility = View.VISIBLE
        button_booking_payment.visibility = View.GONE
    }

    /**
     * Called once a discount code is accepted. It tells the open discount dialog, redraws the
     * totals with the promotion and marks the voucher text with the code.
     */
    fun updatePrice(promotion: Promotion) {
        bookingDiscountFragment?.onSuccess(promotion)
        setupBookingSummary(summary, promotion)

        // A promotion without a code still changes the totals but leaves the voucher text as it
        // was.
        promotion.code?.let {
            initDiscountButton(it)
        }
    }

    fun onDiscountError(errorMessage: String) {
        bookingDiscountFragment?.onError(errorMessage)
    }

    /**
     * Replaces the "add discount" call to action with a message naming the accepted code, with the
     * hotkey word shown in bold and blue.
     */
    private fun initDiscountButton(code: String) {
        textview_booking_payment_discount.setTextAppearance(activity, R.style.heading5)
        val message: String = resources.getString(R.string.booking_discount_button_valid_code, code)
        // Create the spans for bold word
        val keyWord = resources.getString(R.string.booking_discount_button_valid_code_hotkey)
        // The hotkey string must occur inside the formatted message, so that startIndex and
        // endIndex fall within the text given to setSpan.
        val startIndex = message.indexOf(keyWord)
        val endIndex = startIndex + keyWord.length
        val ss = SpannableString(message)
        val boldSpan: StyleSpan = StyleSpan(Typeface.BOLD)
        ss.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val foregroundColorSpan: ForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.hoop_blue))
        ss.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A transparent highlight keeps the text from being tinted while LinkMovementMethod
        // handles touches on it.
        textview_booking_payment_discount.highlightColor = ContextCompat.getColor(activity!!, R.color.transparent)
        textview_booking_payment_discount.movementMethod = LinkMovementMethod.getInstance()
        textview_booking_payment_discount.text = ss
    }

    /**
     * Drops any code the user entered and falls back to the promotion stored on the user, which
     * may be null.
     */
    fun removeDiscount() {
        val user = User.from(context)
        promotion = user?.promotion
        resetDiscountButton()
    }

    /**
     * Sets promotion again from the stored user before redrawing, so the totals never keep a code
     * the user just cleared.
     */
    private fun resetDiscountButton() {
        val user = User.from(context)
        promotion = user?.promotion

        // Reset button to call to action
        textview_booking_payment_discount.setTextAppearance(context, R.style.button1)
        textview_booking_payment_discount.setText(R.string.booking_discount_button)

        // Reset the totals
        setupBookingSummary(summary, promotion)
    }

    /**
     * Adds a single "Child"/"Free" row only when at least one child is selected; with zero the
     * attendee block stays hidden.
     */
    private fun setupFreeTrialSummary(numberOFChildren: Int, classInfo: FreeTrialResponse.ClassInfo?) {
        constraintlayout_booking_payment_attendee_details.visibility = View.GONE
        if (numberOFChildren > 0) {
            val titleRow = AttendeeDetailRow(context, AttendeeSummaryDetail(numberOFChildren, "Child", "Free"))
            linearlayout_booking_payment_attendee_details.addView(titleRow)
            constraintlayout_booking_payment_attendee_details.visibility = View.VISIBLE
        }

        textview_booking_payment_info_title.text = resources.getString(R.string.free_trial)
        // A null classInfo leaves both parts null, which String.format prints as "null - null".
        textview_booking_payment_info_subtitle.text = String.format("%s - %s", classInfo?.title, classInfo?.times)
        textview_booking_payment_session_remaining_count.visibility = View.GONE
    }

    private fun setupReview(organiser: Organiser?) {
        // When the organiser or its reviews are null, it returns early and leaves the rating and
        // count views as the layout defines them.
        val reviews = organiser?.reviews ?: return
        if (reviews.averageRating != null) {
            starratingview_booking_payment.setRating(0, reviews.averageRating)
            starratingview_booking_payment.visibility = View.VISIBLE
        } else {
            starratingview_booking_payment.visibility = View.GONE
        }
        if ((reviews.counts?.total ?: 0) > 0) {
            // The plural suffix is dropped only for exactly one review: 1 gives "1 Review", 3
            // gives "3 Reviews".
            textview_booking_payment_review_count.text = String.format("%s Review%s", reviews.counts?.total, if (reviews.counts?.total == 1) "" else "s")
            textview_booking_payment_review_count.visibility = View.VISIBLE
        } else {
            textview_booking_payment_review_count.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the whole price block on every call: attendee rows, an optional discount row added
     * inside getTotal, then the total row. Finally it sets the button for paid or zero-total
     * bookings.
     */
    private fun setupBookingSummary(summary: BookingActivity.Summary?, promotion: Promotion? = null) {
        Tracking.trackScreen("Booking_Summary_${Tracking.TrackedActivity.getScreenName()}")
        // trackActionOnce is used because this method runs several times per screen, for example
        // from init, updatePrice and resetDiscountButton.
        Tracking.trackActionOnce(AnalyticsEvent.Builder(context)
            .setEventFields("Free Trials", "Flow", "Summary")
            .build())
        val ticket = summary?.ticket
        if (ticket != null) {
            textview_booking_payment_info_title.text = ticket.title
            textview_booking_payment_info_subtitle.text = ticket.subtitle

            textview_booking_payment_info_title.visibility = View.VISIBLE
            textview_booking_payment_info_subtitle.visibility = View.VISIBLE
            // Clearing first keeps repeated calls from stacking rows; the block stays hidden
            // unless at least one ticket type is selected.
            linearlayout_booking_payment_attendee_details.removeAllViews()
            constraintlayout_booking_payment_attendee_details.visibility = View.GONE

            ticket.pricing?.forEach {
                // Ticket types with nothing selected get no row.
                if (it.selectedQuantity < 1) {
                    return@forEach
                }

                // Setup attendee rows
                val attendeeRow = AttendeeDetailRow(context, AttendeeSummaryDetail(it.selectedQuantity!!, it.label, it.price))
                linearlayout_booking_payment_attendee_details.addView(attendeeRow)
                constraintlayout_booking_payment_attendee_details.visibility = View.VISIBLE
            }

            // Setup total amount
            val total = getTotal(summary, promotion)
            // Rounded half up to two places for display only, so a total of 18.0 shows as "18.00"
            // and 12.345 shows as "12.35".
            val totalRow = AttendeeDetailRow(context, AttendeeSummaryDetail(0, getString(R.string.fragment_booking_summary_total), total.setScale(2, RoundingMode.HALF_UP).toString()), true)
            linearlayout_booking_payment_attendee_details.addView(totalRow)

            // Setup restrictions
            displayPaymentInfo(total)
        } else {
            // No ticket so hide the ticket details
            textview_booking_payment_info_title.visibility = View.GONE
            textview_booking_payment_info_subtitle.visibility = View.GONE
            textview_booking_payment_session_remaining_count.visibility = View.GONE
        }
    }

    /**
     * Works out the amount payable after the promotion and, as a side effect, adds the promotion's
     * discount row to the attendee list. The result is never below zero.
     */
    private fun getTotal(summary: BookingActivity.Summary, promotion: Promotion? = null): BigDecimal {
        var discount = BigDecimal.valueOf(0L)

        if (promotion != null) {
            // Setup discount amount
            var discountAmount: BigDecimal? = promotion.fixedDiscount
            // A fixed discount is the first choice. For example, price 20 with fixedDiscount 25
            // gives 20 - 25 = -5, which the clamp below turns into 0.
            discount = discountAmount ?: BigDecimal.valueOf(0L)

            // Use old API discount values
            if (promotion.discountedPrice != null) {
                // With a discounted price, the row shows price minus that price, but the total
                // below takes discountedPrice directly. Price 20 and discountedPrice 15 show "-5"
                // and a total of 15.
                discountAmount = BigDecimal(summary.price.toString()).subtract(promotion.discountedPrice)
            }

            // A percentage is used only when neither a fixed discount nor a discounted price is
            // set. Price 20 at 10 percent gives 20 / 100 = 0.2, times 10 = 2.0, a "-2.0" row and a
            // total of 18.0.
            if (discountAmount == null) {
                // Setup percentage discount amount
                discountAmount = BigDecimal(summary.price.toString()).divide(BigDecimal.valueOf(100)).multiply(promotion.percentageDiscount)
                discount = discountAmount
            }

            // Setup discount details row
            val discountRow = AttendeeDetailRow(context, AttendeeSummaryDetail(1, promotion.name, discountAmount!!.negate().toString()), false)
            linearlayout_booking_payment_attendee_details.addView(discountRow)
        }

        // The price goes through its string form into BigDecimal, so the decimal digits as printed
        // are kept exactly.
        var total = promotion?.discountedPrice ?: BigDecimal(summary.price.toString()).subtract(discount)
        // The clamp means a discount larger than the price makes the booking free, and
        // displayPaymentInfo then offers completion instead of payment.
        if (total < BigDecimal.ZERO) total = BigDecimal.ZERO
        return total
    }

    private fun displayPaymentInfo(total: BigDecimal) {
        // compareTo is used instead of equals, so 0, 0.0 and 0.00 all count as zero whatever their
        // scale.
        if (total.compareTo(BigDecimal.ZERO) == 0) {
            // Free booking
            setupFree(true)

            // Setup payment button to complete booking
            button_booking_payment.setText(R.string.booking_payment_complete)
            button_booking_payment.setOnClickListener { onPaymentClicked() }
        } else {
            // Not free price show payment option
            setupFree(false)

            // Setup payment button to choose payment method
            button_booking_payment.setText(R.string.booking_payment_choose_payment_method)
            button_booking_payment.setOnClickListener { onPaymentMethodClicked() }
        }
    }

    /**
     * Shows or hides both the voucher entry and the card info block together; free bookings offer
     * neither.
     */
    private fun setupFree(isFree: Boolean) {
        if (isFree) {
            // Hide discount constraintlayout
            constraintlayout_booking_payment_voucher.visibility = View.GONE
            constraintlayout_booking_paymentcard_info.visibility = View.GONE
        } else {
            // Display discount constraintlayout
            constraintlayout_booking_payment_voucher.visibility = View.VISIBLE
            constraintlayout_booking_paymentcard_info.visibility = View.VISIBLE
        }
    }

    /**
     * Free trials go straight to onComplete; paid bookings first ask the host to pick a payment
     * method.
     */
    private fun setupBookingButton(isFree: Boolean) {
        if (isFree) {
            // Setup payment button to book free trial
            button_booking_payment.setText(R.string.booking_payment_book_free_trial)
            button_booking_payment.setOnClickListener { onBookFreeTrialClicked() }
        } else {
            // Setup payment button to choose payment method
            button_booking_payment.setText(R.string.booking_payment_choose_payment_method)
            button_booking_payment.setOnClickListener { onPaymentMethodClicked() }
        }
    }

    private fun setupRemainingSession(ticket: BaseTicket) {
        // The plural suffix is dropped for one or fewer sessions: 1 gives "1 session remaining", 5
        // gives "5 sessions remaining".
        val remainingSessions: String? = if (ticket.remainingSessions != null) {
            // Combine remaining count
            String.format(
                "%s session%s remaining",
                ticket.remainingSessions,
                if ((ticket.remainingSessions ?: 0) <= 1) "" else "s"
            )
        } else null

        // Combine first Session
        val firstSession = if (ticket.firstSession != null) String.format("First Session: %s", ticket.firstSession) else null

        // With both parts present they are joined as, for example, "5 sessions remaining | First
        // Session: Monday". With one part present only that part is shown, and with none the view
        // is hidden.
        if (remainingSessions != null && firstSession != null) {
            // Add remaining & first Session
            textview_booking_payment_session_remaining_count.text = "$remainingSessions | $firstSession"
            textview_booking_payment_session_remaining_count.visibility = View.VISIBLE

        } else if (remainingSessions == null && firstSession == null) {
            // Remove view
            textview_booking_payment_session_remaining_count.visibility = View.GONE

        } else  {
            // Add remaining or first session
            textview_booking_payment_session_remaining_count.text = (remainingSessions ?: "") + (firstSession ?: "")
            textview_booking_payment_session_remaining_count.visibility = View.VISIBLE
        }
    }

    private fun setupRefund(refundPolicy: RefundPolicy?) {
        // Hidden first, so a null policy leaves no notice from the layout's default state.
        constraintlayout_booking_payment_refund.visibility = View.GONE
        if (refundPolicy != null) {
            textview_booking_payment_refund_title.text = refundPolicy.title
            textview_booking_payment_refund_message.text = refundPolicy.message
            constraintlayout_booking_payment_refund.visibility = View.VISIBLE
        }
    }

    // region CLICK EVENTS

    private fun onBookFreeTrialClicked() {
        bookingListener?.onComplete()
    }

    /**
     * Every pay path goes through here, whichever method is chosen: a card, PayPal, Google Pay or
     * a zero-total completion.
     */
    private fun onPaymentClicked() {
        bookingListener?.onPay()
    }

    private fun onPaymentMethodClicked() {
        bookingListener?.onSelectPaymentMethodPressed()
    }

    private fun onVoucherClicked() {
        // Tracks "Add" when no promotion is held and "EDIT" when one is already applied.
        when (promotion) {
            null -> {
               Tracking.trackAction("Discount Code", "Press", "Add")
            }
            else -> {
                Tracking.trackAction("Discount Code", "Press", "EDIT")
            }
        }
        // Reset the discount button
        resetDiscountButton()
        // The discount is cleared both here and with the host before the dialog opens, so the
        // totals show the undiscounted price while a new code is entered.
        bookingListener?.removeDiscount()
        // show discount fragment
        bookingDiscountFragment = BookingDiscountFragment.newInstance(bookingListener)
        bookingDiscountFragment?.show(childFragmentManager, BookingDiscountFragment::class.java.toString())
    }

}
