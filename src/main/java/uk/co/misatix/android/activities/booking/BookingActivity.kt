/*
 * Runs the booking flow for one activity, from choosing a date, class or workshop, through ticket
 * quantities and attendee details, to payment or a free-trial request. Start-up reads the activity
 * and the free flag from the intent, then loads booking information from the server. Each loaded
 * response opens a selector fragment, and those fragments call back into this activity through the
 * BookingListener methods. The flow shares state held here: `bookingData`, `ticketBeingBooked`,
 * `promotion`, `paymentMethod` and `selectedClass`. Paid bookings go through `onPay`,
 * `onPayClicked` and `sendPayment`; free trials go through `onComplete`, and a ticket must be
 * confirmed in `onSelectedTicketQuantities` before `onPay` runs.
 */
package uk.co.misatix.android.activities.booking

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.braintreepayments.api.PayPal
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PayPalAccountNonce
import com.braintreepayments.api.models.PayPalRequest
import com.braintreepayments.api.models.PaymentMethodNonce
import com.braintreepayments.api.BraintreeFragment
import com.google.gson.JsonParser
import com.stripe.android.Stripe
import com.stripe.android.TokenCallback
import com.stripe.android.model.Card
import com.stripe.android.model.Token

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.UUID

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import uk.co.misatix.android.R
import uk.co.misatix.android.activities.BaseActivity
import uk.co.misatix.android.activities.listeners.BookingListener
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener
import uk.co.misatix.android.api.API
import uk.co.misatix.android.api.SafeCallback
import uk.co.misatix.android.api.requests.BookActivityRequest
import uk.co.misatix.android.api.requests.BookFreeTrialRequest
import uk.co.misatix.android.api.requests.BookingInfoType
import uk.co.misatix.android.api.requests.ValidateDiscount
import uk.co.misatix.android.api.responses.BrainTreeTokenResponse
import uk.co.misatix.android.api.responses.ErrorResponse
import uk.co.misatix.android.api.responses.FreeTrialResponse
import uk.co.misatix.android.api.responses.FreeTrialResponse.ClassInfo
import uk.co.misatix.android.api.targets.ApiTarget
import uk.co.misatix.android.api.targets.FullApiTarget
import uk.co.misatix.android.components.booking.PaymentMethodView
import uk.co.misatix.android.fragments.TextInfoFragment
import uk.co.misatix.android.fragments.booking.AddNewCardFragment
import uk.co.misatix.android.fragments.booking.AttendeesFragment
import uk.co.misatix.android.fragments.booking.BookingPaymentFragment
import uk.co.misatix.android.fragments.booking.EventDaySelectorFragment
import uk.co.misatix.android.fragments.booking.GetSpotFragment
import uk.co.misatix.android.fragments.booking.PaymentMethodBottomSheetFragment
import uk.co.misatix.android.fragments.booking.QuantitiesFragment
import uk.co.misatix.android.fragments.booking.SummaryFragment
import uk.co.misatix.android.fragments.booking.TermSelectorFragment
import uk.co.misatix.android.fragments.booking.ThankYouFragment
import uk.co.misatix.android.fragments.booking.ThankYouFreeTrialFragment
import uk.co.misatix.android.fragments.booking.WaiverBottomSheetFragment
import uk.co.misatix.android.fragments.booking.WorkshopSelectorFragment
import uk.co.misatix.android.fragments.booking.YourDetailsFragment
import uk.co.misatix.android.fragments.booking.postbooking.PostBookingActivity
import uk.co.misatix.android.fragments.trial.ClassDaySelectorFragment
import uk.co.misatix.android.models.activity.Activity
import uk.co.misatix.android.models.analytics.AnalyticsEvent
import uk.co.misatix.android.models.booking.BaseTicket
import uk.co.misatix.android.models.booking.BookingChild
import uk.co.misatix.android.models.booking.BookingClass
import uk.co.misatix.android.models.booking.BookingEvent
import uk.co.misatix.android.models.booking.BookingResponse
import uk.co.misatix.android.models.booking.BookingWorkshop
import uk.co.misatix.android.models.booking.Customer
import uk.co.misatix.android.models.booking.FullTicketInformation
import uk.co.misatix.android.models.booking.Pricing
import uk.co.misatix.android.models.booking.Term
import uk.co.misatix.android.models.booking.Ticket
import uk.co.misatix.android.models.booking.WorkshopTicket
import uk.co.misatix.android.models.promotion.Promotion
import uk.co.misatix.android.models.user.User
import uk.co.misatix.android.util.Dates
import uk.co.misatix.android.util.GooglePayHelper
import uk.co.misatix.android.util.Screen
import uk.co.misatix.android.util.Tracking

/**
 * Host activity for every booking step. The step fragments go in `fragment_container` and overlays
 * such as customer, attendee and card forms go in `modal_fragment_container`. Fragments report
 * back through the listener interfaces this class implements.
 */
class BookingActivity : BaseActivity(), BookingListener, CalendarPermissionListener {

    companion object {
        const val MINIMUM_TICKETS = 0
        const val MAXIMUM_SELECTED_TICKETS = 9

        /**
         * Tag for overlays in the modal container. They are added to the back stack under the same
         * name, so one back press pops the overlay that is showing.
         */
        private const val MODAL_FRAGMENT_TAG = "ModalFragment"
        /**
         * Both the hub (GetSpotFragment) and the payment step (BookingPaymentFragment) are added
         * under this tag. Lookups cast with `as?`, so a call aimed at the step that is not showing
         * does nothing.
         */
        private const val FRAGMENT_TAG_STEPS_REMAINING = "StepsRemainingFragment"
        /**
         * Lets `onSelectedTicketQuantities` find the quantities screen again to show its
         * minimum-selection error.
         */
        private const val FRAGMENT_TAG_QUANTITY_SELECTOR = "QuantitiesFragment"

        /**
         * Passed to AutoResolveHelper when the Google Pay sheet is launched and matched again in
         * `onActivityResult`.
         */
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 1002

        private const val EXTRA_EVENT = "eventExtra"
        private const val EXTRA_BOOKING_TYPE = "bookingTypeExtra"
        private const val EXTRA_IS_FREE = "EXTRA_IS_FREE"
        /**
         * Request code shared by `askForPermission` and `onRequestPermissionsResult`.
         */
        private const val CALENDAR_PERMISSION = 42

        private const val TAG = "BookingActivity"

        /**
         * Builds on the overload below and adds the booking type as an extra.
         */
        fun createIntent(context: Context, bookingType: BookingInfoType, activity: Activity, isFree: Boolean): Intent {
            return createIntent(context, activity, isFree)
                    .putExtra(EXTRA_BOOKING_TYPE, bookingType)
        }

        /**
         * `init` reads these two extras back with `getSerializableExtra`, so both must be present.
         * The other extras read during the flow ("allocationID", "option", "date", "classID") are
         * not set here and must be added by the caller.
         */
        fun createIntent(context: Context, activity: Activity, isFree: Boolean): Intent {
            return Intent(context, BookingActivity::class.java)
                    .putExtra(EXTRA_EVENT, activity)
                    .putExtra(EXTRA_IS_FREE, isFree)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_booking
    }

    override fun getFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    /**
     * Assigned in `init` from the intent extra. Reading it before `init` has assigned it throws.
     */
    lateinit var activity: Activity

    /**
     * Filled from the event response and copied into each Summary when that Summary is built.
     */
    internal var refundPolicy: String? = null

    /**
     * The ticket whose quantities the user confirmed. The payment, hub and summary code read it,
     * and `onPay` requires it to be non-null.
     */
    var ticketBeingBooked: BaseTicket? = null

    /**
     * The free-trial class chosen in `onSelectedClass(ClassInfo)`. It is sent with the free-trial
     * request and passed to the hub and payment steps.
     */
    private var selectedClass: ClassInfo? = null
    /**
     * When set, each Summary takes its ticket from here instead of from `ticketBeingBooked`.
     */
    internal var fullTicketInformation: FullTicketInformation? = null
    /**
     * Several methods overwrite this, and `onPayClicked` and `sendPayment` use whatever value was
     * written last. `initBooking` and `openPayment` take the user's promotion only when it is
     * active. `openQuantities`, `openGetSpot` and `removeDiscount` take it without that check. The
     * event load and a validated discount code also replace it.
     */
    var promotion: Promotion? = null

    /**
     * Stays null until the client token is fetched and the fragment is built without error.
     * `paypalClicked` checks it before starting a PayPal request.
     */
    private var braintreeFragment: BraintreeFragment? = null
    /**
     * The PayPal nonce from the last approval. `paypalClicked` reuses it instead of asking again,
     * and `onPayClicked` sends its `nonce` for method 3.
     */
    private var payPalAccountInformation: PayPalAccountNonce? = null
    private var brainTreeToken: String? = null
    /**
     * Method code as listed above `onPayClicked`. Null means nothing has been chosen yet, and
     * `onPay` maps null to 0, which takes the no-charge route.
     */
    private var paymentMethod: Int? = null

    /**
     * Starts false and only turns true when GooglePayHelper's callback reports it. A payment sheet
     * opened before that callback fires does not offer Google Pay.
     */
    private var isAndroidPayAvailable: Boolean = false
    private var googlePayHelper: GooglePayHelper? = null
    /**
     * Callback stored by `askForPermission` and run once calendar access is granted.
     */
    private var permissionResult: (() -> Unit)? = null

    /**
     * Holds the customer, children, new or saved card, the free flag and the transaction ID sent
     * with the booking.
     */
    private val bookingData: BookingData = BookingData()
    /**
     * Keys are card `hashCode` values; a key being present means the card should be saved.
     * `sendPayment` looks up the same hash for a new card with method 1.
     */
    private val savePaymentMethodMap = HashMap<Int, Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The UI and both payment SDK set-ups start before the extras are read, because none of them
     * need the activity. The branch at the end must run after `activity` and `bookingData.isFree`
     * are set, because both loaders use them.
     */
    private fun init() {
        uiInit()
        initializePayPal()
        initializeGooglePay()
        activity = intent.getSerializableExtra(EXTRA_EVENT) as Activity
        // The cast fails if the extra is missing, so every intent must come from `createIntent`.
        bookingData.isFree = intent.getSerializableExtra(EXTRA_IS_FREE) as Boolean

        // When the activity asks questions about the booking user, the customer is built from
        // those questions before any step opens.
        if (activity.booking.questions.user != null) {
            val customer = activity.booking.questions.user
            bookingData.customer = Customer(customer, null)
        }

        if (bookingData.isFree) {
            initFreeTrial()
        } else {
            initBooking()
        }
    }

    /**
     * Takes the promotion only when the user's promotion is active. An "allocationID" extra jumps
     * straight to that allocation. Otherwise the selector is chosen by the activity type, with the
     * "option" extra passed along.
     */
    private fun initBooking() {
        val user = User.from(this)

        if (user?.isPromotionActive == true) {
            promotion = user.promotion
        }

        val allocationID = intent.getStringExtra("allocationID")

        if (allocationID != null) {
            getAllocationInformation(allocationID)
        } else {
            loadActivitySelectionFragment(activity.type, intent.getStringExtra("option"))
        }
    }

    /**
     * Free trials always load with type "free" and an empty option, which goes to
     * `getFreeTrialInfo`.
     */
    private fun initFreeTrial() {
        Tracking.trackScreen("Free Trials_Date Selection_" + Tracking.TrackedActivity.getScreenName(),
                Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())
        ClassDaySelectorFragment.newInstance(activity, this)
        loadActivitySelectionFragment("free", "")
    }

    private fun initializeGooglePay() {
        googlePayHelper = GooglePayHelper(this)
        // The lambda writes the flag whenever the helper reports availability, so the value can
        // change after start-up.
        googlePayHelper?.initCard { value -> isAndroidPayAvailable = value }
    }

    private fun initializePayPal() {
        // The client token is fetched once. If the fetch fails, no Braintree fragment exists and
        // choosing PayPal shows an error and tries the setup again.
        if (brainTreeToken != null) {
            initializePaypalFragment()
        } else {
            // `onPrepare` and `onFail` do nothing, so a failed token fetch goes unnoticed until
            // the user picks PayPal.
            val api = API.Creator.create(this)
            api.brainTreeClientToken.enqueue(SafeCallback(object : ApiTarget<BrainTreeTokenResponse> {
                override fun onPrepare() {}

                override fun onFail() {}

                override fun onExecuteResponse(response: BrainTreeTokenResponse) {
                    brainTreeToken = response.clientToken
                    initializePaypalFragment()
                }
            }))
        }
    }

    /**
     * Creates the Braintree fragment from the fetched client token and attaches the nonce, cancel
     * and error listeners. Each listener dismisses the wait modal that `paypalClicked` showed. If
     * creation throws, the stack trace is printed and `braintreeFragment` stays null.
     */
    private fun initializePaypalFragment() {
        try {
            val braintreeFragment = BraintreeFragment.newInstance(this@BookingActivity, brainTreeToken)

            braintreeFragment.addListener(object : PaymentMethodNonceCreatedListener {
                override fun onPaymentMethodNonceCreated(nonce: PaymentMethodNonce?) {
                    // Records PayPal as the method and shows the account email on the payment
                    // step, if that step is the one under the shared tag.
                    paymentMethod = 3
                    payPalAccountInformation = nonce as PayPalAccountNonce
                    (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment)?.setPayPal(payPalAccountInformation?.email)
                    dismissPleaseWaitModal()
                }
            })

            braintreeFragment.addListener(object : com.braintreepayments.api.interfaces.BraintreeCancelListener {
                override fun onCancel(requestCode: Int) {
                    dismissPleaseWaitModal()
                }
            })

            braintreeFragment.addListener(object : BraintreeErrorListener {
                override fun onError(error: Exception?) {
                    Toast.makeText(this@BookingActivity, R.string.error, Toast.LENGTH_SHORT).show()
                    dismissPleaseWaitModal()
                }
            })

            // Stored only after all three listeners are attached. A request started before that
            // could not report its result.
            this.braintreeFragment = braintreeFragment
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the wait modal; each callback dismisses it when its response or error is handled. For
     * "class" and "workshop" the option must be non-null, because `option!!` throws otherwise.
     */
    private fun loadActivitySelectionFragment(type: String, option: String?) {
        showPleaseWaitModal()

        // Anything that is not a class, workshop or free trial is loaded as an event
        when (type) {
            "class" -> API.Creator.create(this).getClassBookingInfo(activity.id, option!!).enqueue(classCallback())
            "workshop" -> API.Creator.create(this).getWorkshopBookingInfo(activity.id, option!!).enqueue(workshopCallback())
            "free" -> API.Creator.create(this).getFreeTrialInfo(activity.id).enqueue(freeClassCallback())
            else -> API.Creator.create(this).getEventBookingInfo(activity.id).enqueue(eventCallback())
        }
    }

    /**
     * `UUID.fromString` throws on a malformed ID. No wait modal is shown for this request.
     */
    private fun getAllocationInformation(allocationID: String) {
        val api = API.Creator.create(this)
        api.getAllocationInformation(activity.id, UUID.fromString(allocationID)).enqueue(SafeCallback(AllocationInformationTarget(this)))
    }

    private fun classCallback(): SafeCallback<BookingClass> {
        return SafeCallback(ClassCallback(this))
    }

    private fun workshopCallback(): SafeCallback<BookingWorkshop> {
        return SafeCallback(WorkshopCallback(this))
    }

    private fun eventCallback(): SafeCallback<BookingEvent> {
        // Handles the event booking information. It stores the refund policy and promotion, and
        // warns when no tickets remain. With a "date" extra that matches a loaded day, it goes
        // straight to time selection. Otherwise it opens the date selector and sets the date
        // title.
        return SafeCallback(object : ActivityBookingRequestTarget<BookingEvent>(this) {
            override fun onExecuteResponse(event: BookingEvent) {
                dismissPleaseWaitModal()
                refundPolicy = event.refundPolicy
                promotion = event.promotion

                val allTickets = event.allTickets

                // The sold-out modal is shown and the handler then carries on, so the date
                // selector still opens with no tickets.
                if (allTickets.isEmpty()) {
                    showModal("Sold Out", "We're sorry to say that this activity has sold out in the last few minutes. Hopefully you can find something different you'd like to do.")
                }

                // The extra is decoded with `Dates.decodeDate` and compared with each day using
                // `isEqual`. Months with no days are skipped. The first match calls
                // `onSelectedDay` and returns, so the date selector, its tracking and its title
                // are skipped.
                var date: String? = intent.getStringExtra("date")

                if (date != null) {
                    for (month in event.months) {
                        if (month.days.isEmpty()) {
                            continue
                        }

                        for (day in month.days) {
                            if (day.date.isEqual(Dates.decodeDate(date))) {
                                onSelectedDay(day)
                                return
                            }
                        }
                    }
                }

                openEventDateSelector(event)

                Tracking.trackScreen("Booking_Date Selection_Date_" + Tracking.TrackedActivity.getScreenName(),
                        Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())

                (findViewById<View>(R.id.toolbar_title) as TextView).text = getString(R.string.date_selector_title)
            }
        })
    }

    /**
     * Handles the free-trial class list. A null response does nothing.
     */
    private fun freeClassCallback(): SafeCallback<FreeTrialResponse> {
        return SafeCallback(object : ActivityBookingRequestTarget<FreeTrialResponse>(this) {
            override fun onExecuteResponse(response: FreeTrialResponse?) {
                if (response != null) {
                    val classID = intent.getStringExtra("classID")

                    // With a classID, a class with the same ID continues the flow; otherwise the
                    // day selector opens.
                    if (classID != null) {
                        // Throws on a malformed ID. If no class has this ID, the day selector
                        // opens as it would without the extra.
                        val id = UUID.fromString(classID)

                        for (classInfo in response.classes) {
                            if (classInfo.id == id) {
                                dismissPleaseWaitModal()
                                onSelectedClass(classInfo)
                                return
                            }
                        }
                    }

                    openFreeClassDaySelector(response)

                    (findViewById<View>(R.id.toolbar_title) as TextView).text = getString(R.string.date_selector_title)

                    dismissPleaseWaitModal()
                }
            }
        })
    }

    /**
     * Sets the quantities title and takes the user's promotion, active or not. The price guarantee
     * is shown only when `activity.booking` exists and has it enabled. The fragment is returned so
     * callers can work with it after it is placed. Example: `onSelectedClass(ClassInfo)` passes
     * the same class as both `ticket` and `child`.
     */
    internal fun openQuantities(ticket: BaseTicket?, isFreeTrial: Boolean, child: ClassInfo? = null): QuantitiesFragment {
        (findViewById<View>(R.id.toolbar_title) as TextView).setText(R.string.booking_quantities_title)
        val user = User.from(this)
        promotion = user?.promotion
        val showPriceGuarantee = if (activity.booking != null) {
            activity.booking.isShowPriceGuarantee
        } else {
            false
        }

        val fragment = QuantitiesFragment.newInstance(this, ticket, showPriceGuarantee, promotion, isFreeTrial, child)
        replaceFragment(fragment, FRAGMENT_TAG_QUANTITY_SELECTOR)
        return fragment
    }

    /**
     * The summary is built at this moment from `ticketBeingBooked` or `fullTicketInformation`. A
     * later change to either is not reflected on the payment screen.
     */
    private fun openPayment() {
        (findViewById<View>(R.id.toolbar_title) as TextView).setText(R.string.booking_payment_title)

        val user = User.from(this)
        promotion = if (user?.isPromotionActive == true) user.promotion else null

        val summary = getTicketSummary()

        // Replaces the hub under the shared steps tag, so lookups by that tag now reach the
        // payment fragment.
        replaceFragment(BookingPaymentFragment.newInstance(summary, selectedClass, this, bookingData.isFree, promotion, activity.organiser.refundPolicyObject), FRAGMENT_TAG_STEPS_REMAINING)
    }

    /**
     * Opens the hub, where customer and attendee details are collected. It needs the number of
     * children from the selected ticket to size the attendee form.
     */
    private fun openGetSpot(numberOfChildren: Int) {
        (findViewById<View>(R.id.toolbar_title) as TextView).setText(R.string.booking_spot_title)
        val user = User.from(this)
        promotion = user?.promotion

        replaceFragment(GetSpotFragment.newInstance(bookingData.customer, numberOfChildren, this, activity.booking.questions, selectedClass, promotion, null), FRAGMENT_TAG_STEPS_REMAINING)
    }

    /**
     * The workshop is set after `newInstance`, so the fragment only has its data once this method
     * returns.
     */
    internal fun openWorkshopSelector(workshop: BookingWorkshop) {
        val fragment = WorkshopSelectorFragment.newInstance(this, this)
        fragment.setBookingWorkshop(workshop)
        replaceFragment(fragment)
    }

    /**
     * As with workshops, the booking class is given to the fragment after it is created.
     */
    internal fun openTermSelector(bc: BookingClass) {
        val fragment = TermSelectorFragment.newInstance(this)
        fragment.setBookingClass(bc)
        replaceFragment(fragment)
    }

    private fun openEventDateSelector(event: BookingEvent) {
        val fragment = EventDaySelectorFragment.newInstance(this, activity.name)
        fragment.setBookingEvent(event)
        replaceFragment(fragment)
    }

    /**
     * Written fully qualified because the class is not imported here.
     */
    private fun openEventTimeSelector(day: BookingEvent.Day) {
        replaceFragment(uk.co.misatix.android.fragments.booking.EventTimeSelectorFragment.newInstance(this, day))
    }

    /**
     * The imported ClassDaySelectorFragment is the free-trial one from `fragments.trial`. The
     * booking one in `fragments.booking` therefore has to be written with its full name.
     */
    private fun openClassDaySelector(c: Term.Class) {
        replaceFragment(uk.co.misatix.android.fragments.booking.ClassDaySelectorFragment.newInstance(this, c))
    }

    /**
     * Uses the imported free-trial day selector and gives it the whole response.
     */
    private fun openFreeClassDaySelector(response: FreeTrialResponse) {
        val fragment = ClassDaySelectorFragment.newInstance(activity, this)
        fragment.setFreeTrial(response)
        replaceFragment(fragment)
    }

    /**
     * Stores the details from the hub, then opens payment. A null `children` stays null, and
     * otherwise a mutable copy of the list is stored.
     */
    override fun onGoToPaymentClicked(customer: Customer?, children: List<BookingChild>?) {
        if (bookingData.isFree) {
            Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                    .setEventFields("Free Trials", "Flow", "Hub Complete")
                    .build())
        }

        bookingData.customer = customer
        bookingData.children = children?.toMutableList()
        openPayment()
    }

    /**
     * Finishes this activity so that back from the post-booking screen does not return into a
     * completed booking.
     */
    internal fun goToPostBooking(response: BookingResponse) {
        startActivity(PostBookingActivity.createIntent(this, response, activity))
        finish()
    }

    /**
     * Finishes on the first remaining entry or on either thank-you screen. Leaving the hub while
     * no customer or attendee form is on top clears `bookingData.children`. Otherwise a normal
     * back pops one entry. Example: with the attendee form open over the hub, back only pops the
     * form and the children are kept.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        val fm = supportFragmentManager

        if (fm.backStackEntryCount == 1 || fragment is ThankYouFragment || fragment is ThankYouFreeTrialFragment) {
            this@BookingActivity.finish()
        } else if (fragment is GetSpotFragment && (fm.findFragmentById(R.id.modal_fragment_container) !is AttendeesFragment && fm.findFragmentById(R.id.modal_fragment_container) !is YourDetailsFragment)) {
            bookingData.children = null
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Precondition: the activity must have user questions, because this method throws a
     * RuntimeException when there are none. The details form opens as a modal on the back stack,
     * so back or `onCustomerAdded` pops it.
     */
    override fun onCustomerDetailsClicked() {
        if (activity.booking.questions.user == null) {
            throw RuntimeException("Shouldn't be able to press Add Customer when there are no questions for a customer")
        }

        Tracking.trackScreen("Booking_Your Details_" + Tracking.TrackedActivity.getScreenName())

        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal)
        ft.replace(R.id.modal_fragment_container, YourDetailsFragment.newInstance(activity.organiser.name, activity.booking.questions.user), MODAL_FRAGMENT_TAG)
        ft.addToBackStack(MODAL_FRAGMENT_TAG)
        ft.commit()
    }

    /**
     * Uses 0 children when no ticket is chosen. The current children are passed in so they can be
     * edited rather than entered again.
     */
    override fun onChildDetailsClicked() {
        Tracking.trackScreen("Booking_Child Details_" + Tracking.TrackedActivity.getScreenName(),
                Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())

        val numberOfChildren = ticketBeingBooked?.numberOfChildren() ?: 0

        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal)
        ft.replace(R.id.modal_fragment_container, AttendeesFragment.newInstance(activity.booking.questions.child, activity, numberOfChildren, bookingData.children, ticketBeingBooked), MODAL_FRAGMENT_TAG)
        ft.addToBackStack(MODAL_FRAGMENT_TAG)
        ft.commit()
    }

    /**
     * Shown as a dialog rather than a step, so it does not affect the back-stack rules in
     * `onBackPressed`.
     */
    override fun onSummaryClicked(summary: Summary, promotion: Promotion?, child: ClassInfo?, i: Int) {
        (SummaryFragment.Companion).newInstance(summary, promotion, child, i).show(supportFragmentManager, SummaryFragment::class.java.toString())
    }

    /**
     * Stores the customer, pops the details form with `onBackPressed`, then tells the hub. The pop
     * must come first, because the hub is found by the shared tag and the form sits above it.
     * Because a YourDetailsFragment is the modal, `onBackPressed` takes the plain pop and keeps
     * the children.
     */
    override fun onCustomerAdded(customer: Customer) {
        if (customer != null) {
            bookingData.customer = customer

            Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                    .setEventFields("Booking", "Flow", "Your Details")
                    .setReferer(Tracking.TrackedActivity.getReferer())
                    .setEntityID(Tracking.TrackedActivity.getId())
                    .build())

            onBackPressed()

            val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? GetSpotFragment
            fragment?.customerDetailsCompleted(customer)
        }
    }

    /**
     * A null list leaves the form open and changes nothing. The children are stored before
     * `onBackPressed`. With the AttendeesFragment as the modal, back does not clear them, so the
     * hub then receives the list just stored.
     */
    fun onChildrenAdded(children: List<BookingChild>?) {
        if (children != null) {
            Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                    .setEventFields("Booking", "Flow", "Child Details")
                    .setReferer(Tracking.TrackedActivity.getReferer())
                    .setEntityID(Tracking.TrackedActivity.getId())
                    .build())

            if (bookingData.isFree) {
                Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                        .setEventFields("Free Trials", "Flow", "Child Details")
                        .setReferer(Tracking.TrackedActivity.getReferer())
                        .setEntityID(Tracking.TrackedActivity.getId())
                        .build())
            }

            bookingData.children = children
            onBackPressed()

            val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? GetSpotFragment
            fragment?.childDetailsCompleted(bookingData.children)
        }
    }

    /**
     * Paid class path: a chosen session opens its day selector and sets the day title.
     */
    override fun onSelectedClass(c: Term.Class) {
        if (c != null) {
            openClassDaySelector(c)

            Tracking.trackScreen("Booking_Date Selection_Single Session_Date_" + Tracking.TrackedActivity.getScreenName(),
                    Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())

            (findViewById<View>(R.id.toolbar_title) as TextView).setText(R.string.day_selector_title)
        }
    }

    /**
     * Free-trial path, run after the waiver is accepted or straight away when there is none. It
     * replaces the class's pricing with a single free "Child" price point: price "0", quantity 1,
     * 1 child and 0 adults. It also sets 9 remaining tickets, then opens quantities in free-trial
     * mode.
     */
    override fun onSelectedClass(info: ClassInfo) {
        showWaiver {
            if (info != null) {
                Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                        .setEventFields("Free Trials", "Flow", "Date")
                        .setReferer(Tracking.TrackedActivity.getReferer())
                        .setEntityID(Tracking.TrackedActivity.getId())
                        .build())

                selectedClass = info

                Ticket()
                selectedClass?.setRemainingTickets(9)
                val pricing = Pricing()
                pricing.setLabel("Child")
                pricing.setPrice("0")
                pricing.setSelectedQuantity(1)
                pricing.adults = 0
                pricing.children = 1
                selectedClass?.setPricing(mutableListOf(pricing))
                openQuantities(selectedClass, true, selectedClass)
            }
        }
    }

    /**
     * Only a day with a ticket list moves on to time selection. Otherwise nothing happens.
     */
    override fun onSelectedDay(day: BookingEvent.Day) {
        if (day != null && day.tickets != null) {
            openEventTimeSelector(day)

            Tracking.trackScreen("Booking_Date Selection_Time_" + Tracking.TrackedActivity.getScreenName(),
                    Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())

            (findViewById<View>(R.id.toolbar_title) as TextView).setText(R.string.time_selector_title)
        }
    }

    /**
     * The waiver comes first, then SelectedTicketAction.
     */
    override fun onSelectedTicket(ticket: BaseTicket) {
        showWaiver(SelectedTicketAction(this, ticket))
    }

    /**
     * A ticket with nothing selected shows the quantities screen's minimum-selection error and
     * leaves `ticketBeingBooked` as it was.
     */
    override fun onSelectedTicketQuantities(ticket: BaseTicket) {
        if (!ticket.hasSelectedTickets()) {
            val quantitiesFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_QUANTITY_SELECTOR)
            if (quantitiesFragment is QuantitiesFragment) {
                quantitiesFragment.showMinimumSelectionError()
            }
            return
        }

        Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                .setEventFields("Booking", "Flow", "Ticket")
                .setEntityID(Tracking.TrackedActivity.getId())
                .setReferer(Tracking.TrackedActivity.getReferer())
                .build())

        ticketBeingBooked = ticket
        // Cleared so that a payment method chosen for an earlier selection is not reused for this
        // ticket.
        paymentMethod = null
    }

    /**
     * Workshops go through the same waiver step before SelectedWorkshopAction.
     */
    override fun onSelectedWorkshop(ticket: WorkshopTicket) {
        showWaiver(SelectedWorkshopAction(this, ticket))
    }

    // Shows the organiser's waiver first when there is one, otherwise continues straight away
    private fun showWaiver(onAccepted: () -> Unit) {
        val waiverURL = activity.booking.waiverURL

        if (waiverURL != null) {
            // This "Accept" event is logged when the waiver sheet is shown, before the user
            // responds. The sheet receives `onAccepted` to run later.
            Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                    .setEventFields("Booking", "Waiver", "Accept")
                    .setReferer(Tracking.TrackedActivity.getReferer())
                    .setEntityID(Tracking.TrackedActivity.getId())
                    .build())

            WaiverBottomSheetFragment.newInstance(onAccepted, activity.organiser.name, waiverURL)
                    .show(supportFragmentManager, WaiverBottomSheetFragment.Companion.toString())
        } else {
            onAccepted()
        }
    }

    /**
     * Restores the user's promotion, active or not, in place of any validated code. The payment
     * step then removes the discount from its display.
     */
    override fun removeDiscount() {
        val user = User.from(this)
        promotion = user?.promotion

        (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment)?.removeDiscount()
    }

    /**
     * Sends the code, the undiscounted total and the customer's answer to a fixed question ID to
     * the server. The answer is null when there is no customer. The total is the Double from the
     * summary turned into a string, e.g. 20.0 becomes "20.0". All failure paths show their message
     * on the payment step; `onAlert` does nothing.
     */
    override fun onVerifyDiscount(code: String) {
        val questionID = "03ffa53c-609e-4c68-af6e-7722264efd06"
        val customer = bookingData.customer

        val answer = customer?.answerForQuestionID(questionID)

        val info = ValidateDiscount(code, getTicketSummary().price.toString(), answer)

        API.Creator.create(this).validateDiscountCode(getTicketSummary().activity.id.toString(), info).enqueue(SafeCallback(object : FullApiTarget<Promotion> {
            override fun onPrepare() {}

            override fun onFail() {
                (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment)?.onDiscountError(getString(R.string.error))
            }

            override fun onAlert(code: String) {}

            override fun onFailedValidation(errorResponse: ErrorResponse) {
                if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) is BookingPaymentFragment) {
                    (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment)?.onDiscountError(errorResponse.message)
                }
            }

            override fun onFailedAuthorization(errorResponse: ErrorResponse) {
                if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) is BookingPaymentFragment) {
                    (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment)?.onDiscountError(errorResponse.message)
                }
            }

            override fun onServiceNotAvailable() {
                (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment)?.onDiscountError(getString(R.string.error))
            }

            // The validated promotion replaces `promotion` even if the payment step is not
            // showing. The code is stamped on it and the price refreshed only when that step is
            // found.
            override fun onExecuteResponse(promotion: Promotion?) {
                if (promotion != null) {
                    this@BookingActivity.promotion = promotion
                    if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) is BookingPaymentFragment) {
                        promotion.code = code
                        (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment)?.updatePrice(promotion)
                    }
                }
            }
        }))
    }

    /**
     * Precondition: quantities must have been confirmed, or `ticketBeingBooked!!` throws. A null
     * method becomes 0.
     */
    override fun onPay() {
        onPayClicked(ticketBeingBooked!!, paymentMethod ?: 0)
    }

    // Payment methods: 0 none, 1 card, 2 Google Pay, 3 PayPal
    private fun onPayClicked(ticket: BaseTicket, method: Int) {
        showPleaseWaitModal()

        val pomzTotal = BigDecimal(ticket.totalPriceOfSelectedTickets)
        // True only when there is a positive total and the promotion reduces it to zero, as worked
        // in `checkIfTicketsFree`.
        val isFree = checkIfTicketsFree(pomzTotal, promotion)

        if (ticket.allSelectedPricePointsAreFree() || isFree || method == 0) {
            Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                    .setEventFields("Booking", "Pay", "Free")
                    .setReferer(Tracking.TrackedActivity.getReferer())
                    .setEntityID(Tracking.TrackedActivity.getId())
                    .build())

            sendPayment(null, ticketBeingBooked, method, promotion, bookingData.newCard, bookingData.savedCard)
        } else if (method == 3) {
            Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                    .setEventFields("Booking", "Pay", "PayPal")
                    .setReferer(Tracking.TrackedActivity.getReferer())
                    .setEntityID(Tracking.TrackedActivity.getId())
                    .build())

            // Requires a PayPal approval to have set the nonce, because `!!` throws otherwise.
            sendPayment(payPalAccountInformation!!.nonce, ticketBeingBooked, method, promotion, bookingData.newCard, bookingData.savedCard)
        } else if (method == 2) {
            Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                    .setEventFields("Booking", "Pay", "Android Pay")
                    .setReferer(Tracking.TrackedActivity.getReferer())
                    .setEntityID(Tracking.TrackedActivity.getId())
                    .build())

            // The amount passed to the Google Pay request is `pomzTotal`, the selected total
            // before any promotion. The wait modal stays up until `onActivityResult` handles the
            // sheet's result.
            val json = googlePayHelper?.getPaymentDataRequest(pomzTotal)
            val request = com.google.android.gms.wallet.PaymentDataRequest.fromJson(json.toString())

            if (request != null) {
                googlePayHelper?.paymentsClient?.let {
                    com.google.android.gms.wallet.AutoResolveHelper.resolveTask(it.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE)
                }
            }
        } else if(method == 1) {
            Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                    .setEventFields("Booking", "Pay", "Card")
                    .setReferer(Tracking.TrackedActivity.getReferer())
                    .setEntityID(Tracking.TrackedActivity.getId())
                    .build())

            // A saved card is charged by its ID with no token. A new card is first turned into a
            // Stripe token, and `bookingData.newCard` must then be set.
            if (bookingData.savedCard != null) {
                sendPayment(null, ticketBeingBooked, method, promotion, bookingData.newCard, bookingData.savedCard)
            } else {
                val stripe = Stripe(this, this.getString(R.string.stripe_publishable_key))
                stripe.createToken(bookingData.newCard!!, object : TokenCallback {
                    override fun onSuccess(token: Token) {
                        sendPayment(token.id, ticketBeingBooked, method, promotion, bookingData.newCard, bookingData.savedCard)
                    }
                    
                    // Stripe tokenising failed, so no booking request is sent and the user is told
                    // to try again.
                    override fun onError(error: Exception) {
                        dismissPleaseWaitModal()
                        showModal("Payment problem", "There was a problem completing the payment. Please try again later")
                    }
                })
            }
        }
    }

    /**
     * Builds and posts the booking request. It keeps pricing rows with a quantity of at least 1
     * and sends IDs in lower case. Method -1 is used when nothing is charged, either because the
     * stored ticket totals 0.0 or because the promotion brings the total to zero. Example: a total
     * of 12.50 with a promotion giving 0 clears the token and sends method -1 with the promotion
     * ID. Nothing is sent when the ticket or its pricing is null.
     */
    fun sendPayment(creditCardTokenID: String?, ticket: BaseTicket?, paymentMethod: Int?,
                    promotion: Promotion?, paymentCard: Card?, savedCard: uk.co.misatix.android.models.booking.Card?) {
        var tokenID = creditCardTokenID

        if (ticket != null && ticket.pricing != null) {
            // Sized to the number of pricing rows, the most tickets the loop can add.
            val ticketsToBook = ArrayList<BookActivityRequest.BookingTicket>(ticket.pricing.size)

            for (pricing in ticket.pricing) {
                if (pricing.selectedQuantity < 1) {
                    continue
                }

                ticketsToBook.add(BookActivityRequest.BookingTicket(ticket.allocationID?.toString()?.toLowerCase(),
                        pricing.id.toString().toLowerCase(), pricing.selectedQuantity!!))
            }

            val totalPrice: BigDecimal
            var promotionID: UUID? = null
            var paymentMethod = paymentMethod
            var saveCard = false

            // This reads the `ticketBeingBooked` field, not the `ticket` parameter, so the
            // zero-total check follows the field.
            if (ticketBeingBooked != null && ticketBeingBooked?.totalPriceOfSelectedTickets == 0.0) {
                paymentMethod = -1
            }

            totalPrice = BigDecimal(ticket.totalPriceOfSelectedTickets)

            // The promotion ID is sent whenever a promotion applies to a positive total, whether
            // or not it makes the booking free.
            if (totalPrice.signum() > 0 && promotion != null) {
                val discountPrice = promotion.getDiscountPrice(totalPrice)

                if (discountPrice == BigDecimal.ZERO) {
                    tokenID = null
                    paymentMethod = -1
                }

                promotionID = promotion.id
            }

            if (paymentMethod != null) {
                // Only a new card chosen with method 1 can be saved, and only if `onCardAdded`
                // recorded its hash.
                if (paymentMethod == 1 && paymentCard != null) {
                    saveCard = savePaymentMethodMap.containsKey(paymentCard.hashCode())
                }
            }

            var cardID: UUID? = null

            // A saved card ID is sent only when there is no token, so a Stripe, PayPal or Google
            // Pay token wins over a saved card.
            if (tokenID == null && savedCard != null) {
                cardID = savedCard.id
            }

            val bookActivityRequest = BookActivityRequest(bookingData.transactionId,
                    bookingData.customer, bookingData.children, tokenID,
                    cardID, ticketsToBook, paymentMethod ?: 0, promotionID, saveCard, true)

            // Retrofit requires a base URL ending in "/", hence the trailing slash after the
            // version.
            val baseUrl = "${getString(R.string.api_endpoint)}/${getString(R.string.api_version)}/"

            // A separate Retrofit instance is built here. It uses the shared Gson and the client
            // that `API.Creator.getClient(this, true)` returns, rather than `API.Creator.create`.
            val apiRetrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(API.Creator.getGson()))
                    .client(API.Creator.getClient(this, true))
                    .build()

            val api = apiRetrofit.create(API::class.java)
            // `paymentMethod` and `tokenID` are passed to SendPaymentTarget in mutable holders,
            // alongside the tickets, promotion and cards used for this attempt.
            api.bookTickets(activity.id, bookActivityRequest).enqueue(SafeCallback(SendPaymentTarget(ticketsToBook, ticket, this, kotlin.jvm.internal.Ref.ObjectRef<Any?>().also { it.element = paymentMethod }, promotion, kotlin.jvm.internal.Ref.ObjectRef<Any?>().also { it.element = tokenID }, paymentCard, savedCard)))
        }
    }

    /**
     * Free only for a positive total with a promotion whose discounted price equals
     * `BigDecimal.ZERO`. Example: 10 with a full discount returns true. A total of 0 returns false
     * here; `onPayClicked` covers that case through `allSelectedPricePointsAreFree`.
     */
    private fun checkIfTicketsFree(pomzTotal: BigDecimal, promotion: Promotion?): Boolean {
        var isFree = false
        if (pomzTotal.signum() > 0 && promotion != null) {
            val discountPrice = promotion.getDiscountPrice(pomzTotal)

            if (discountPrice == BigDecimal.ZERO) {
                isFree = true
            }
        }

        return isFree
    }

    /**
     * Lays content out behind the status bar, which is tinted black at alpha 51 of 255. The
     * toolbar is then padded down by the status bar height and 8dp from the left, so it does not
     * sit under the bar.
     */
    private fun uiInit() {
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.statusBarColor = Color.argb(51, 0, 0, 0)

        if (toolbar != null) {
            toolbar!!.setPadding(Screen.convertDpToPixel(8.0f), Screen.getStatusBarHeight(this), 0, 0)
        }
    }

    /**
     * Handles the Google Pay result. A non-OK result or missing data shows the error modal.
     * Otherwise it reads `paymentMethodData.tokenizationData.token`, which is itself a JSON
     * string, and takes its "id" as the card token. That ID goes to `sendPayment` with the current
     * method. A missing key makes `JSONObject` throw JSONException.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> when {
                resultCode != android.app.Activity.RESULT_OK -> {
                    dismissPleaseWaitModal()
                    showModal("Error", "There was a problem completing the payment. Please try again later")
                }
                data != null -> {
                    val paymentData = com.google.android.gms.wallet.PaymentData.getFromIntent(data)
                    val rawToken = paymentData?.toJson()
                    val jsonObject = JSONObject(rawToken)
                    val pm = jsonObject.getJSONObject("paymentMethodData")
                    val tokenizationData = pm.getJSONObject("tokenizationData")
                    val token = tokenizationData.getString("token")
                    val parser = JsonParser()
                    val jsonToken = parser.parse(token)
                    val tokenJson = jsonToken.asJsonObject
                    val id = tokenJson["id"].asString

                    sendPayment(id, ticketBeingBooked, paymentMethod, promotion, bookingData.newCard, bookingData.savedCard)
                }
                else -> {
                    dismissPleaseWaitModal()
                    showModal("Error", "There was a problem completing the payment. Please try again later")
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Paid bookings show the selected total with exactly two decimals in pounds, e.g. 7.5 becomes
     * "£7.50". With no ticket the total is 0.0, shown as "£0.00". Free trials use the free-trial
     * string and keep the price at 0.0.
     */
    fun getTicketSummary(): Summary {
        val summary: Summary
        if (!bookingData.isFree) {
            val price = ticketBeingBooked?.totalPriceOfSelectedTickets ?: 0.0
            val df = DecimalFormat("0.##")
            df.maximumFractionDigits = 2
            df.minimumFractionDigits = 2
            val label = String.format("%s", df.format(BigDecimal(price)))
            summary = Summary(price, "£$label", false)
        } else {
            summary = Summary(getString(R.string.free_trial), true)
        }
        return summary
    }

    /**
     * Only the first grant result (READ_CALENDAR) is checked. Denial does nothing, and other
     * request codes go to the base class.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            CALENDAR_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionResult?.invoke()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The permission dialog is asynchronous, so the callback stored after the request is still in
     * place when the result arrives.
     */
    override fun askForPermission(result: () -> Unit) {
        ActivityCompat.requestPermissions(this,
                arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR),
                CALENDAR_PERMISSION)
        permissionResult = result
    }

    /**
     * Snapshot for the summary and payment screens. It copies `activity` and `refundPolicy` when
     * constructed and picks its ticket then. Later changes to the activity's fields do not update
     * it.
     */
    inner class Summary {
        var label: String

        /**
         * Stays 0.0 when built through the label-only constructor used for free trials.
         */
        var price = 0.0
        var isFreeTrial: Boolean
        var activity: Activity
        var ticket: BaseTicket?
        var refundPolicy: String?

        internal constructor(price: Double, label: String, isFreeTrial: Boolean) : this(label, isFreeTrial) {
            this.price = price
        }

        /**
         * Assigns every non-default property, because the price constructor delegates here. With
         * full ticket information, that ticket is used and given the pricing rows of
         * `ticketBeingBooked`, so quantities chosen in this flow are shown. Otherwise
         * `ticketBeingBooked` is used directly.
         */
        internal constructor(label: String, isFreeTrial: Boolean) {
            this.label = label
            this.isFreeTrial = isFreeTrial
            this.activity = this@BookingActivity.activity
            this.refundPolicy = this@BookingActivity.refundPolicy

            if (fullTicketInformation != null) {
                ticket = fullTicketInformation?.ticket

                if (ticketBeingBooked != null) {
                    ticket?.setPricing(ticketBeingBooked?.pricing)
                }
            } else {
                ticket = ticketBeingBooked
            }
        }
    }

    /**
     * The sheet is told whether Google Pay is available and whether the activity hides PayPal. Its
     * choice comes back through `onPaymentSelected`.
     */
    override fun onSelectPaymentMethodPressed() {
        PaymentMethodBottomSheetFragment
                .newInstance(isAndroidPayAvailable, this, activity.booking.isHidePayPal)
                .show(supportFragmentManager, PaymentMethodBottomSheetFragment.Companion.toString())
    }

    /**
     * Only PayPal, Google Pay and saved cards are handled here, and other types do nothing. A new
     * card arrives through `onAddNewCard` and `onCardAdded` instead.
     */
    override fun onPaymentSelected(paymentType: PaymentMethodView.PaymentType, savedCard: uk.co.misatix.android.models.booking.Card?, newCard: Card?) {
        when (paymentType) {
            PaymentMethodView.PaymentType.PAYPAL -> paypalClicked()
            PaymentMethodView.PaymentType.ANDROIDPAY -> androidPayClicked()
            PaymentMethodView.PaymentType.SAVED -> savedCreditCardSelected(savedCard)
            else -> {}
        }
    }

    /**
     * Opens the card form as a modal on the back stack, pre-filled with any new card entered
     * earlier.
     */
    override fun onAddNewCard() {
        Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                .setEventFields("Booking", "Flow", "Payment Method")
                .setReferer(Tracking.TrackedActivity.getReferer())
                .setEntityID(Tracking.TrackedActivity.getId())
                .build())
        Tracking.trackAction("Add Payment Method", "Booking Flow", "Start")

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal, R.anim.slide_out_modal)
        val addNewCardFragment = AddNewCardFragment.newInstance(this, bookingData.newCard)
        transaction.replace(R.id.modal_fragment_container, addNewCardFragment, MODAL_FRAGMENT_TAG).addToBackStack(MODAL_FRAGMENT_TAG).commit()
    }

    /**
     * Sets method 1 and replaces any saved card with the new one. The card is marked for saving by
     * its `hashCode`; a mark is never removed here. `onBackPressed` then pops the card form, and
     * the payment step under it stays.
     */
    override fun onCardAdded(card: Card, shouldSave: Boolean) {
        Tracking.trackAction("Add Payment Method", "Booking Flow", "Complete")

        paymentMethod = 1
        bookingData.newCard = card
        bookingData.savedCard = null
        (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment)?.setNewCard(card)

        if (shouldSave) {
            if (!savePaymentMethodMap.containsKey(card.hashCode())) {
                savePaymentMethodMap[card.hashCode()] = true
            }
        }

        onBackPressed()
    }

    /**
     * Shows the organiser's refund policy text in a dialog over the current step.
     */
    fun onRefundPolicyRequested() {
        Tracking.trackScreen("Booking_Refund Policy_" + Tracking.TrackedActivity.getScreenName(),
                Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())

        TextInfoFragment.newInstance(R.string.refund_policy_button_title, bodyString = activity.organiser.refundPolicyMessage)
                .show(supportFragmentManager, TextInfoFragment::class.java.toString())
    }

    /**
     * Sends the free-trial request with the customer, children and chosen class ID. The wait modal
     * is shown after the call is queued; Retrofit delivers the result later on the main thread, so
     * the modal is up before FreeTrialTarget runs.
     */
    override fun onComplete() {
        Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                .setEventFields("Free Trials", "Submit", null)
                .setReferer(Tracking.TrackedActivity.getReferer())
                .setEntityID(Tracking.TrackedActivity.getId())
                .build())

        val request = BookFreeTrialRequest(bookingData.customer, bookingData.children, selectedClass?.id, true)
        val api = API.Creator.create(this)
        api.requestFreeTrial(activity.id, request).enqueue(SafeCallback(FreeTrialTarget(this)))

        showPleaseWaitModal()
    }

    /**
     * Opens the hub sized by the ticket's number of children, 0 when there is no ticket. The title
     * is set after the fragment is replaced.
     */
    override fun onContinueToHub() {
        Tracking.trackScreen("Booking_Hub_" + Tracking.TrackedActivity.getScreenName(),
                Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer())

        val isFree = ticketBeingBooked?.allSelectedPricePointsAreFree() ?: false ||
                promotion != null && promotion!!.getDiscountPrice(BigDecimal(ticketBeingBooked?.totalPriceOfSelectedTickets ?: 0.0)) == BigDecimal.ZERO

        openGetSpot(ticketBeingBooked?.numberOfChildren() ?: 0)
        (findViewById<View>(R.id.toolbar_title) as TextView).setText(R.string.booking_main_title)
    }

    /**
     * Choosing PayPal clears both cards, so a later card payment needs a new selection.
     */
    private fun paypalClicked() {
        Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                .setEventFields("Booking", "Flow", "Payment Method")
                .setReferer(Tracking.TrackedActivity.getReferer())
                .setEntityID(Tracking.TrackedActivity.getId())
                .build())

        bookingData.newCard = null
        bookingData.savedCard = null

        // Falls back to a new PayPal request when no account is known or the payment screen is not shown
        payPalAccountInformation?.let {
            paymentMethod = 3
            (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment)?.setPayPal(it.email)
        } ?: run {
            // Needs the fragment built by `initializePaypalFragment`. Without it the user sees an
            // error and the token fetch starts again.
            if (braintreeFragment != null) {
                // The PayPal amount is the selected total after any discount, sent in GBP as a
                // string, e.g. 20.0 with no promotion is "20.00".
                var charge: BigDecimal = BigDecimal.valueOf(ticketBeingBooked?.totalPriceOfSelectedTickets ?: 0.0)

                if (promotion != null) {
                    charge = promotion!!.getDiscountPrice(charge)
                }

                // Rounded half-up to two places, e.g. 12.345 becomes "12.35". A promotion is
                // applied before rounding.
                val payPalRequest = PayPalRequest(charge.setScale(2, RoundingMode.HALF_UP).toPlainString())
                payPalRequest.currencyCode("GBP")
                PayPal.requestOneTimePayment(braintreeFragment, payPalRequest)
                // The nonce, cancel and error listeners dismiss this modal when PayPal returns.
                showPleaseWaitModal()
            } else {
                Toast.makeText(this@BookingActivity, R.string.error, Toast.LENGTH_SHORT).show()
                initializePayPal()
            }
        }
    }

    /**
     * Google Pay is recorded as method 2 and both cards are cleared. The payment step switches its
     * display.
     */
    private fun androidPayClicked() {
        paymentMethod = 2
        bookingData.newCard = null
        bookingData.savedCard = null

        Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                .setEventFields("Booking", "Flow", "Payment Method")
                .setReferer(Tracking.TrackedActivity.getReferer())
                .setEntityID(Tracking.TrackedActivity.getId())
                .build())

        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment

        fragment?.setAndroidPay()
    }

    /**
     * A null card is ignored. Otherwise it becomes the card charged by ID as method 1, and any new
     * card is cleared.
     */
    private fun savedCreditCardSelected(card: uk.co.misatix.android.models.booking.Card?) {
        if (card != null) {
            paymentMethod = 1
            bookingData.savedCard = card
            bookingData.newCard = null

            Tracking.trackActionOnce(AnalyticsEvent.Builder(this)
                    .setEventFields("Booking", "Flow", "Payment Method")
                    .setReferer(Tracking.TrackedActivity.getReferer())
                    .setEntityID(Tracking.TrackedActivity.getId())
                    .build())

            val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_STEPS_REMAINING) as? BookingPaymentFragment

            fragment?.setSavedCard(card)
        }
    }

    /**
     * Shared error handling for the booking-information loads; subclasses supply only
     * `onExecuteResponse`. Every failure dismisses the wait modal shown by
     * `loadActivitySelectionFragment`, then shows a modal. The generic failures use a fixed
     * message, and server errors use their own title and message. Each modal gets a listener built
     * from this target.
     */
    abstract class ActivityBookingRequestTarget<T>(val activity: BookingActivity) : FullApiTarget<T> {
        override fun onPrepare() {}

        override fun onFail() {
            activity.dismissPleaseWaitModal()
            activity.showModal("Sorry", "There was a problem loading booking information. Please try again later.",
                    OnFailDialogListener(this))
        }

        /**
         * Alerts are shown by their code through the activity's alert modal instead of a fixed
         * message.
         */
        override fun onAlert(code: String) {
            activity.dismissPleaseWaitModal()
            activity.showAlertModalByCode(code)
        }

        override fun onFailedAuthorization(errorResponse: ErrorResponse) {
            activity.dismissPleaseWaitModal()
            activity.showModal(errorResponse.title, errorResponse.message,
                    OnFailedAuthorizationDialogListener(this))
        }

        override fun onFailedValidation(errorResponse: ErrorResponse) {
            activity.dismissPleaseWaitModal()
            activity.showModal(errorResponse.title, errorResponse.message,
                    OnFailedValidationDialogListener(this))
        }

        override fun onServiceNotAvailable() {
            activity.dismissPleaseWaitModal()
            activity.showModal("Sorry", "There was a problem loading booking information. Please try again later.",
                    OnServiceNotAvailableDialogListener(this))
        }
    }
}
