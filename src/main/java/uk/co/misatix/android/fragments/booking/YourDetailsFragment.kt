/*
 * Shows a booking form of grouped questions and turns the answers into a Customer that is handed
 * to BookingActivity. newInstance stores the organiser name and question groups, and onViewCreated
 * then builds the toolbar and a RecyclerView. The RecyclerView's GroupQuestionAdapter calls back
 * through QuestionListener for date, list and note questions, and each of these opens a dialog or
 * fragment that passes the picked value back through a result callback. Tapping Done reads the
 * customer property, which checks every answer and shows an error dialog at the first failure. A
 * keyboard status stream subscribed in onCreate removes the status bar padding that init added,
 * once the keyboard opens.
 */
package uk.co.misatix.android.fragments.booking

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import io.reactivex.functions.Consumer

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import uk.co.misatix.android.R
import uk.co.misatix.android.activities.booking.BookingActivity
import uk.co.misatix.android.fragments.BaseFragment
import uk.co.misatix.android.fragments.DOBSelectorDialogFragment
import uk.co.misatix.android.fragments.DateSelectorDialogFragment
import uk.co.misatix.android.fragments.booking.viewholder.QuestionListener
import uk.co.misatix.android.models.booking.BookingGroupQuestion
import uk.co.misatix.android.models.booking.BookingQuestion
import uk.co.misatix.android.models.booking.BookingQuestion.QuestionOption
import uk.co.misatix.android.models.booking.BookingQuestion.QuestionType
import uk.co.misatix.android.models.booking.Customer
import uk.co.misatix.android.util.KeyboardManager
import uk.co.misatix.android.util.KeyboardStatus
import uk.co.misatix.android.util.Screen

class YourDetailsFragment : BaseFragment(), QuestionListener {

    /**
     * Set only through newInstance and passed to the adapter's setData in init.
     */
    private var groupQuestions: List<BookingGroupQuestion>? = null
    private var organiserName: String? = null

    /**
     * Created in init, and null until then, so customer yields null if read before the view
     * exists.
     */
    private var groupQuestionAdapter: GroupQuestionAdapter? = null

    /**
     * Built anew on every read by walking each group in the adapter's answers. It stops at the
     * first required blank answer or too-short required phone number, shows a dialog and returns
     * null. Only when every question passes is a Customer built, and it is returned only if its
     * answer for a fixed question ID matches the email pattern; otherwise an email dialog is shown
     * and null is returned.
     */
    private val customer: Customer?
        get() {
            groupQuestionAdapter?.answers?.let {
                val questions = arrayListOf<BookingQuestion>()
                for (bookingGroupQuestion: BookingGroupQuestion in it) {
                    for (bookingQuestion: BookingQuestion in bookingGroupQuestion.questions!!) {
                        val answer = bookingQuestion.answer
                        // The answer is copied into defaultValue before any check, so even a
                        // failed attempt keeps the typed answers on the question objects.
                        bookingQuestion.defaultValue = answer

                        // first check any required checks (eg has user typed answer currently?)
                        if (bookingQuestion.isRequired && (answer == null || answer.isBlank())) {
                            createAndShowDialog("Please complete the ${bookingQuestion.title} field", "OK", null)
                            return null
                        }

                        // validate phone field
                        if (bookingQuestion.questionType == QuestionType.PHONE_NUMBER) {
                            // With MIN_PHONE_NUMBER_LENGTH at 8, a 7-character answer fails and an
                            // 8-character one passes. An optional phone field that fails still
                            // falls through and is added.
                            val isNotValid = answer == null || answer.length == 0 || answer.length < MIN_PHONE_NUMBER_LENGTH

                            if (isNotValid && bookingQuestion.isRequired) {
                                createAndShowDialog("Please enter a valid phone number", "OK", null)
                                return null
                            }
                        }

                        questions.add(bookingQuestion)
                    }
                }

                // validate email field
                Customer(questions).let { customer ->
                    val email = customer.answerForQuestionID("03ffa53c-609e-4c68-af6e-7722264efd06")
                    // A null answer, for example when no question has that ID, is treated the same
                    // as a malformed address.
                    if (email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        return customer
                    }
                    createAndShowDialog("Please enter a valid email address", "OK", null)
                }
            }
            // Also reached when the adapter or its answers are null, and in that case no dialog is
            // shown.
            return null
        }

    /**
     * Runs from onViewCreated, so view is non-null here, which the repeated !! calls rely on.
     */
    private fun init() {

        val statusBarHeight = Screen.getStatusBarHeight(context)

        // add padding for status bar appearance and add height to ActionBar for this change
        view!!.findViewById<Toolbar>(R.id.toolbar_your_details).setPadding(0, statusBarHeight, 0, 0)
        // Padding and height grow by the same amount, so the toolbar content keeps its height
        // below the status bar. The keyboard handler in onCreate undoes both.
        view!!.findViewById<Toolbar>(R.id.toolbar_your_details).layoutParams.height += statusBarHeight

        // cancel button
        view!!.findViewById<ImageView>(R.id.image_view_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismisses the keyboard before navigating back.
                super@YourDetailsFragment.dismissKeyboard()
                activity?.onBackPressed()
            }
        })

        view!!.findViewById<TextView>(R.id.textview_your_details_explainer).text = getString(R.string.customer_details_explainer, organiserName)

        // The adapter is also kept in a field because the customer getter reads its answers later.
        val groupQuestionAdapter = GroupQuestionAdapter()
        groupQuestionAdapter.questionListener = this
        this@YourDetailsFragment.groupQuestionAdapter = groupQuestionAdapter

        // recycler View
        view!!.findViewById<RecyclerView>(R.id.recyclerview_your_details).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            adapter = groupQuestionAdapter
            isNestedScrollingEnabled = false
            groupQuestionAdapter.setData(groupQuestions)
        }

        // Done
        view!!.findViewById<TextView>(R.id.text_view_done).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view?.windowToken, 0)
                // customer is null when a check fails; the dialog it showed stays on screen and
                // nothing is sent to the activity. The host must be a BookingActivity, or the cast
                // throws.
                customer?.let {
                    if (activity != null) {
                        (activity as BookingActivity).onCustomerAdded(it)
                    }
                }
            }
        })
    }

    /**
     * Offers dates from exactly 16 years before now up to now, preselects any stored answer, and
     * passes the picked date to result.
     */
    override fun onDateClicked(bookingQuestion: BookingQuestion, result: ((DateTime) -> Unit)) {
        super.dismissKeyboard()
        val maxAgeInYears = 16

        val maxDateTime = DateTime.now()
        val minDateTime = maxDateTime.minusYears(maxAgeInYears)

        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd")
        // A stored answer is year first, as the date row stores it, and preselects the picker.
        val dateInit = if (bookingQuestion.answer != null) formatter.parseDateTime(bookingQuestion.answer) else null

        val dateListener = object : DateSelectorDialogFragment.Listener {
            override fun onSelectedDate(date: DateTime?, questionID: String) {
                // The listener treats the date as non-null, so a null date from the dialog throws
                // here.
                result(date!!)
            }
        }

        val datePickerFragment = DateSelectorDialogFragment.newInstance(minDateTime, maxDateTime, dateInit, bookingQuestion.id, dateListener)
        fragmentManager?.let {
            datePickerFragment.show(it, "DATE_PICKER")
        }
    }

    /**
     * Uses the same 16-year range as onDateClicked but through DOBSelectorDialogFragment. A stored
     * answer must be day, month and four-digit year separated by slashes, because Joda's
     * parseDateTime throws on any other layout.
     */
    override fun onDateInfoClicked(bookingQuestion: BookingQuestion, result: ((DateTime) -> Unit)) {
        super.dismissKeyboard()

        val maxAgeInYears = 16

        val maxDateTime = DateTime.now()
        val minDateTime = maxDateTime.minusYears(maxAgeInYears)

        val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
        val dateInit = if (bookingQuestion.answer != null) formatter.parseDateTime(bookingQuestion.answer) else null

        val dateListener = object : DOBSelectorDialogFragment.Companion.Listener {
            override fun onSelectedDate(date: DateTime, questionID: String) {
                result(date)
            }
        }

        val datePickerFragment = (DOBSelectorDialogFragment.Companion).newInstance(minDateTime, maxDateTime, dateInit, bookingQuestion.id, dateListener)
        fragmentManager?.let {
            datePickerFragment.show(it, "DATE_PICKER")
        }
    }

    /**
     * Questions with no options open nothing. Otherwise the dialog starts with nothing preselected
     * (-1) and returns the chosen option.
     */
    override fun onListClicked(bookingQuestion: BookingQuestion, result: ((QuestionOption) -> Unit)) {
        super.dismissKeyboard()

        val options = bookingQuestion.options
        if (options.isNullOrEmpty()) {
            return
        }

        val dialogFragment = OptionSelectorDialogFragment.newInstance(bookingQuestion.title, options, -1, bookingQuestion.id, object: OptionSelectorDialogFragment.Listener {
            override fun onSelectedOption(questionOption: QuestionOption, questionID: String) {
                result(questionOption)
            }
        })
        if (fragmentManager != null) {
            dialogFragment.show(fragmentManager!!, "LIST_SELECTOR")
        }
    }

    /**
     * Adds NotesFragment over the welcome sign-up frame and puts it on the back stack, so Back
     * removes it. The note text is forwarded to result.
     */
    override fun onNoteClicked(bookingQuestion: BookingQuestion, result: ((String) -> Unit)) {
        super.dismissKeyboard()

        val notesFragment = (NotesFragment.Companion).newInstance(bookingQuestion) {noteString -> result(noteString) }
        if (fragmentManager != null) {
            fragmentManager?.let {
                val fragmentTransaction = it.beginTransaction()
                fragmentTransaction?.let{fragmentTransaction ->
                    fragmentTransaction.add(R.id.frame_layout_fragment_welcome_sign_up, notesFragment, "NotesFragment")
                    fragmentTransaction.addToBackStack("NotesFragment")
                    fragmentTransaction.commit()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resize mode shrinks the window for the keyboard instead of panning it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        activity?.let {
            KeyboardManager(it).status().subscribe(Consumer<KeyboardStatus> { keyboardStatus ->
                run {
                    // The paddingTop check makes the reversal happen only once: after it the
                    // padding is 0, and later OPEN events do nothing.
                    if (keyboardStatus == KeyboardStatus.OPEN && isAdded && view!!.findViewById<Toolbar>(R.id.toolbar_your_details).paddingTop != 0) {
                        val statusBarHeight = Screen.getStatusBarHeight(context)
                        // reverse the padding and height
                        view!!.findViewById<Toolbar>(R.id.toolbar_your_details).setPadding(0, 0, 0, 0)
                        view!!.findViewById<Toolbar>(R.id.toolbar_your_details).layoutParams.height -= statusBarHeight
                    }
                }
            })
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_booking_your_details, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * A required phone answer shorter than this is rejected by the customer getter.
         */
        private val MIN_PHONE_NUMBER_LENGTH = 8

        /**
         * Both values go into plain fields rather than the arguments Bundle, and init reads them
         * when the view is created.
         */
        fun newInstance(organiserName: String?, groupQuestions: List<BookingGroupQuestion>?): YourDetailsFragment {

            val yourDetailsFragment = YourDetailsFragment()
            yourDetailsFragment.organiserName = organiserName
            yourDetailsFragment.groupQuestions = groupQuestions
            return yourDetailsFragment
        }
    }
}
