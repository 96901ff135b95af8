/*
 * Drives a booking hub screen that gathers customer details and child details before the user
 * continues. Its state lives in fields set by newInstance, and the host updates that state through
 * customerDetailsCompleted and childDetailsCompleted. Each of those stores the new value, switches
 * its section icon between arrow and check, toggles its "needed" label, and then re-runs
 * enableContinueButton, which alone decides whether continue is enabled. Section taps, continue,
 * and the summary's listener all go to bookingListener, while the terms and privacy links open
 * WebActivity.
 */
package uk.co.misatix.android.fragments.booking

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import uk.co.misatix.android.R
import uk.co.misatix.android.activities.WebActivity
import uk.co.misatix.android.activities.booking.BookingActivity
import uk.co.misatix.android.activities.listeners.BookingListener
import uk.co.misatix.android.api.responses.FreeTrialResponse
import uk.co.misatix.android.components.booking.SummaryView
import uk.co.misatix.android.fragments.BaseFragment
import uk.co.misatix.android.models.analytics.AnalyticsEvent
import uk.co.misatix.android.models.booking.Booking
import uk.co.misatix.android.models.booking.BookingChild
import uk.co.misatix.android.models.booking.Customer
import uk.co.misatix.android.models.promotion.Promotion
import uk.co.misatix.android.util.Tracking
import uk.co.misatix.android.util.TypeExtensionsKt

class GetSpotFragment: BaseFragment() {

    companion object {
        /**
         * The defaulted null bookingChildren is read as "no children entered yet". It leaves
         * continue disabled whenever the booking questions ask about children.
         */
        fun newInstance(customer: Customer?, numberOfChildren: Int, bookingListener: BookingListener?, bookingQuestions: Booking.BookingQuestions, classInfo: FreeTrialResponse.ClassInfo?, promotion: Promotion?, bookingChildren: List<BookingChild>? = null ): GetSpotFragment {
            val frag = GetSpotFragment()
            frag.customer = customer
            frag.numberOfChildren = numberOfChildren
            frag.bookingListener = bookingListener
            frag.bookingQuestions = bookingQuestions
            frag.bookingChildList = bookingChildren
            frag.selectedClass = classInfo
            frag.promotion = promotion
            return frag
        }
    }

    private var customer: Customer?=null
    private var bookingChildList: List<BookingChild>?=null
    private var bookingQuestions: Booking.BookingQuestions?=null
    /**
     * This is the number of attendees the booking needs. childDetailsCompleted and
     * enableContinueButton both compare the entered list against it.
     */
    private var numberOfChildren: Int = 0
    private var bookingListener: BookingListener?=null
    private var selectedClass: FreeTrialResponse.ClassInfo? = null
    private var promotion: Promotion? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_get_spot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Both icons are reset to arrows first, so the setup calls that follow can turn a finished
     * section into a check. Every view lookup here needs the view that onCreateView made.
     */
    fun init() {
        completeSectionButton(view!!.findViewById(R.id.imageview_getspot_details_arrow), false)
        completeSectionButton(view!!.findViewById(R.id.imageview_getspot_child_arrow), false)

        setupSummary()
        setupCustomerDetailsInput()
        setupChildDetailsInput()

        enableContinueButton()

        view!!.findViewById<TextView>(R.id.textview_getspot_terms).setOnClickListener {
            onTermsClicked()
        }

        view!!.findViewById<TextView>(R.id.textview_getspot_privacy).setOnClickListener {
            onPrivacyClicked()
        }

        view!!.findViewById<Button>(R.id.button_getspot_continue).setOnClickListener {
            onContinueClicked()
        }

        val bookingActivity = activity as? BookingActivity
        val ticketSummary = bookingActivity?.getTicketSummary()
        // The label reads "continue booking" when the ticket is a free trial or its price is
        // exactly 0.00, and "continue payment" otherwise. A host that is not a BookingActivity, or
        // a null summary, also gives the payment label. For example, a price of 0.0 gives the
        // booking label and 0.01 gives payment.
        if(
            (bookingActivity != null && ticketSummary != null && ticketSummary.isFreeTrial) ||
            (bookingActivity != null && ticketSummary != null && ticketSummary.price == 0.00)
        )
            view!!.findViewById<Button>(R.id.button_getspot_continue).text = getString(R.string.booking_get_spot_continue_booking)
        else
            view!!.findViewById<Button>(R.id.button_getspot_continue).text = getString(R.string.booking_get_spot_continue_payment)
    }

    private fun setupCustomerDetailsInput() {
        customerDetailsCompleted(customer)
        view!!.findViewById<ConstraintLayout>(R.id.constraintlayout_getspot_details).setOnClickListener {
            customerDetailsClicked()
        }

        // With a null bookingQuestions or no child questions, the child section is hidden and gets
        // no click handler. The same test picks the branch in enableContinueButton.
        if(bookingQuestions?.child.isNullOrEmpty()) {
            view!!.findViewById<ConstraintLayout>(R.id.constraintlayout_getspot_child).visibility = View.GONE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.constraintlayout_getspot_child).visibility = View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.constraintlayout_getspot_child).setOnClickListener {
                childDetailsClicked()
            }
        }
    }

    private fun setupChildDetailsInput() {
        childDetailsCompleted(bookingChildList)
    }

    /**
     * The summary is filled only when the host is a BookingActivity; otherwise the view stays as
     * inflated.
     */
    private fun setupSummary() {
        val bookingActivity = activity as? BookingActivity
        if (bookingActivity != null) {
            val ticketSummary = bookingActivity.getTicketSummary()
            view!!.findViewById<SummaryView>(R.id.summaryview_getspot).setupView(ticketSummary, promotion, selectedClass, Int.MIN_VALUE, bookingListener)
        }
    }

    /**
     * The incomplete state is applied first so that a customer who is no longer complete turns
     * back to an arrow and shows the "needed" label. Only isComplete == true switches it to a
     * check.
     */
    fun customerDetailsCompleted(customerDetails: Customer?) {
        customer = customerDetails
        completeSectionButton(view!!.findViewById(R.id.imageview_getspot_details_arrow), false)
        view!!.findViewById<TextView>(R.id.textview_getspot_detail_needed).visibility = View.VISIBLE
        if (customerDetails?.isComplete == true) {
            completeSectionButton(view!!.findViewById(R.id.imageview_getspot_details_arrow), true)
            view!!.findViewById<TextView>(R.id.textview_getspot_detail_needed).visibility = View.GONE
        }

        enableContinueButton()
    }

    fun childDetailsCompleted(attendees: List<BookingChild>?) {
        bookingChildList = attendees
        // count is the number of children still missing: the required number, minus the list size,
        // plus one for each incomplete attendee. For example, 2 required with [complete,
        // incomplete] gives 2 - 2 + 1 = 1, which shows "needed". A null list leaves count at
        // numberOfChildren, so the section is complete only when none are required.
        var count = numberOfChildren
        attendees?.apply {
            count -= this.count()
            for (attendee in this) {
                if (!attendee.isComplete)
                    count++
            }
        }

        completeSectionButton(view!!.findViewById(R.id.imageview_getspot_child_arrow), count == 0)
        if (count == 0)
            view!!.findViewById<TextView>(R.id.textview_getspot_child_needed).visibility = View.GONE
        else
            view!!.findViewById<TextView>(R.id.textview_getspot_child_needed).visibility = View.VISIBLE

        enableContinueButton()
    }

    /**
     * The button is disabled first and enabled only when a rule is met. With no child questions, a
     * complete customer is enough. Otherwise the customer must be complete, the list size must
     * equal numberOfChildren exactly, and every child must be complete. For example, 3 complete
     * children for 2 required give count 0 in childDetailsCompleted, which shows a check, yet the
     * button stays disabled here.
     */
    private fun enableContinueButton() {
        var enabled = false
        view!!.findViewById<Button>(R.id.button_getspot_continue).isEnabled = false
        if(bookingQuestions?.child.isNullOrEmpty()) {
            if (customer?.isComplete == true) {
                view!!.findViewById<Button>(R.id.button_getspot_continue).isEnabled = true
            }
        } else {
            TypeExtensionsKt.safeLet<Customer, List<BookingChild>, Unit>(customer, bookingChildList) { customer, children ->
                if (customer.isComplete &&
                    numberOfChildren == children.size
                ) {
                    enabled = true
                    for (child in children) {
                        if (!child.isComplete) {
                            enabled = false
                            break
                        }
                    }
                    if(enabled) {
                        view!!.findViewById<Button>(R.id.button_getspot_continue).isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Nothing changes while the fragment has no context. The view parameter hides the fragment's
     * own view inside this method.
     */
    private fun completeSectionButton(view: ImageView, complete: Boolean) {
        context?.apply {
            if (complete)
                view.setImageResource(R.drawable.icon_check)
            else
                view.setImageResource(R.drawable.icon_keyboard_arrow)
        }
    }

    private fun customerDetailsClicked() {
        bookingListener?.onCustomerDetailsClicked()
    }

    private fun childDetailsClicked() {
        bookingListener?.onChildDetailsClicked()
    }

    private fun onTermsClicked() {
        // The page title comes from string resources and the address is fixed; privacy below works
        // the same way.
        val intent = WebActivity.createIntent(activity, getString(R.string.booking_terms_conditions), "https://company.example/app/terms-of-service.html")
        startActivity(intent)
    }

    private fun onPrivacyClicked() {
        val intent = WebActivity.createIntent(activity, getString(R.string.booking_privacy_policy), "https://company.example/app/privacy-policy.html")
        startActivity(intent)
    }

    /**
     * The analytics event goes through trackActionOnce before the listener is told. The listener
     * then gets the currently stored customer and child list.
     */
    private fun onContinueClicked() {
        Tracking.trackActionOnce(AnalyticsEvent.Builder(context)
            .setEventFields(
                "Booking",
                "Flow",
                "Hub Complete"
            )
            .build()
        )

        bookingListener?.onGoToPaymentClicked(customer, bookingChildList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
