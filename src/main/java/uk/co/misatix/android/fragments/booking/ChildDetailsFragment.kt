/*
 * Shows a form of grouped booking questions for one child, pre-filled from that child's saved
 * responses, and saves the answers by creating or updating the child through the API. newInstance
 * clones the questions and seeds their answers, then onViewCreated runs init and initList to bind
 * them to a GroupQuestionAdapter. Tapping Done writes the adapter's answers into child.responses,
 * validates them in getChildren, and calls createChild when the child has no id or updateChild
 * when it does. On success the server's Child goes to the result callback and the fragment pops
 * itself. The QuestionListener callbacks open date, option or notes screens for single questions,
 * and a keyboard subscription set up in onCreate adds or removes the toolbar's status-bar padding.
 */
package uk.co.misatix.android.fragments.booking

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import uk.co.misatix.android.R
import uk.co.misatix.android.api.ServiceGenerator
import uk.co.misatix.android.api.requests.CreateChildRequest
import uk.co.misatix.android.api.responses.Result
import uk.co.misatix.android.fragments.BaseFragment
import uk.co.misatix.android.fragments.DOBSelectorDialogFragment
import uk.co.misatix.android.fragments.DateSelectorDialogFragment
import uk.co.misatix.android.fragments.booking.viewholder.QuestionListener
import uk.co.misatix.android.models.activity.Activity
import uk.co.misatix.android.models.booking.BaseTicket
import uk.co.misatix.android.models.booking.BookingGroupQuestion
import uk.co.misatix.android.models.booking.BookingQuestion
import uk.co.misatix.android.models.booking.Child
import uk.co.misatix.android.util.Dates
import uk.co.misatix.android.util.KeyboardManager
import uk.co.misatix.android.util.KeyboardStatus
import uk.co.misatix.android.util.Screen
import uk.co.misatix.android.util.TypeExtensionsKt

/**
 * All state below is set by newInstance before the fragment is shown, not read from arguments.
 */
class ChildDetailsFragment : BaseFragment(), QuestionListener {

    /**
     * Fills the placeholder in the explainer text set in init.
     */
    private var organiserName: String? = null
    /**
     * Created in initList; its getAnswers() is the only source of answers read on Done and during
     * validation.
     */
    private var groupQuestionAdapter: GroupQuestionAdapter? = null
    /**
     * The caller's Child object, mutated in place: its responses map gets every answer on Done. A
     * null id means it has not been saved yet, so Done creates it.
     */
    private var child: Child? = null
    private var isNew = false
    private var showRedDots = false
    /**
     * Cloned questions from newInstance, so edits made by the adapter never touch the caller's
     * list; stays null when the caller passed null or an empty list.
     */
    private var groupQuestions: List<BookingGroupQuestion>? = null
    /**
     * Supplies ageMin/ageMax for the DATE check in getChildren; when null, no age check is made.
     */
    private var eventActivity: Activity? = null
    /**
     * Its date is the reference point for the child's age; when null, the current time is used.
     */
    private var ticketBeingBooked: BaseTicket? = null
    /**
     * Called with the Child returned by the server, just before the fragment navigates back.
     */
    var result: ((Child) -> Unit)? = null

    /**
     * A null from getChildren means validation already showed a dialog, so only the Done button is
     * re-enabled.
     */
    private fun createChild() {
        getChildren()?.let { child ->
            val childRequest = CreateChildRequest(child.responses)

            ServiceGenerator.INSTANCE.createService(activity!!).createChild(childRequest)
                    .process {
                        when (it) {
                            is Result.Error -> {
                                // Re-enabling lets the user retry; the dialog is skipped when the
                                // response arrives after the fragment has been removed.
                                view?.findViewById<TextView>(R.id.text_view_done)?.isEnabled = true
                                if (isAdded) createAndShowDialog("Something went wrong. Please try again.", "OK", null)
                            }
                            is Result.Success -> {
                                view?.findViewById<TextView>(R.id.text_view_done)?.isEnabled = true
                                result?.invoke(it.data)
                                activity?.onBackPressed()
                            }
                        }
                    }
        } ?: run {
            view!!.findViewById<TextView>(R.id.text_view_done).isEnabled = true
        }
    }

    // Validate your details
    private fun getChildren(): Child? {
        groupQuestionAdapter?.getAnswers()?.let { answers ->
            val bookingQuestions = mutableListOf<BookingQuestion>()

            answers.forEach { groupQuestion ->
                groupQuestion.questions.forEach {
                    val answer = it.answer

                    // Check for a required answer
                    if (it.isRequired && answer.isNullOrBlank()) {
                        createAndShowDialog("Please complete the ${it.title} field", "OK", null)
                        return null
                    }

                    // Confirm child age field is confirmed
                    if (it.questionType == BookingQuestion.QuestionType.CONFIRMATION && answer != "true") {
                        createAndShowDialog("Please confirm the child's age", "OK", null)
                        return null
                    }

                    // Check for phone number values
                    if (it.questionType == BookingQuestion.QuestionType.PHONE_NUMBER && (answer == null || answer.isEmpty() || answer.length < MIN_PHONE_NUMBER_LENGTH) && it.isRequired) {
                        createAndShowDialog("Please enter a valid phone number", "OK", null)
                        return null
                    }

                    // DateTime.parse expects an ISO-style string and throws on anything else; the
                    // age is the month count between the birth date and the ticket date.
                    if (it.questionType == BookingQuestion.QuestionType.DATE && answer != null) {
                        eventActivity?.let { activity ->
                            val dob = DateTime.parse(answer)
                            val dobMonths = Dates.getTimeInMonths(dob, ticketBeingBooked?.date ?: DateTime.now())
                            val activityMax = activity.ageMax
                            val activityMin = activity.ageMin

                            // Both bounds inclusive: with ageMin 24 and ageMax 60, a value of 61
                            // shows the dialog and 60 passes.
                            if (activityMin != null && activityMax != null && dobMonths !in activityMin..activityMax) {
                                val message = String.format("This activity is for children aged %s", activity.ages.toLowerCase())
                                createAndShowDialog(message, "OK", null)
                                return null
                            } else if (activityMin == null && activityMax != null) {
                                if (dobMonths > activityMax) {
                                    val message = String.format("This activity is for children aged %s", activity.ages.toLowerCase())
                                    createAndShowDialog(message, "OK", null)
                                    return null
                                }
                            }
                        }
                    }

                    bookingQuestions.add(it)
                }
            }
            // Update the child
            bookingQuestions.forEach {
                // Null answers are stored as empty strings; if child is null nothing is written
                // and null is returned.
                child?.responses?.put(it.id, it.answer ?: "")
            }
            return child
        }
        return null
    }

    /**
     * Must run after the view exists, since every lookup uses view!!.
     */
    private fun init() {
        val statusBarHeight = Screen.getStatusBarHeight(context)
        // The toolbar is padded by the status-bar height and grown by the same amount, so its
        // content sits below the status bar; the keyboard subscription in onCreate reverses and
        // restores this.
        view!!.findViewById<Toolbar>(R.id.toolbar_your_details).setPadding(0, statusBarHeight, 0, 0)
        view!!.findViewById<Toolbar>(R.id.toolbar_your_details).layoutParams.height = view!!.findViewById<Toolbar>(R.id.toolbar_your_details).layoutParams.height + statusBarHeight
        view!!.findViewById<ImageView>(R.id.image_view_close).setOnClickListener {
            super.dismissKeyboard()
            activity?.onBackPressed()
        }

        // Runs before the Done listener is set, so the adapter exists before any tap can reach
        // getAnswers.
        initList()

        view!!.findViewById<TextView>(R.id.text_view_done).setOnClickListener {
            onDoneClicked()
        }

        if (isNew) {
            view!!.findViewById<TextView>(R.id.textview_your_details_title).text = getString(R.string.booking_new_child_title)
        } else {
            view!!.findViewById<TextView>(R.id.textview_your_details_title).text = getString(R.string.booking_edit_child_title)
        }
        view!!.findViewById<TextView>(R.id.textview_your_details_explainer).text = getString(R.string.child_details_explainer, organiserName)
    }

    private fun initList() {
        groupQuestionAdapter = GroupQuestionAdapter()
        groupQuestionAdapter?.setQuestionListener(this@ChildDetailsFragment)

        view!!.findViewById<RecyclerView>(R.id.recyclerview_your_details).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)

            adapter = groupQuestionAdapter
        }


        // Copies each saved response into the matching question's defaultValue by id; a null
        // groupQuestions list leaves nothing to loop over.
        for (groupQuestion in groupQuestions ?: arrayListOf()) {

            for (question in groupQuestion.questions) {

                child?.let { child ->
                    for (response in child.responses) {
                        if (response.key == question.id) {
                            question.defaultValue = response.value
                        }
                    }
                }
            }
        }

        groupQuestionAdapter?.setShowRedDots(showRedDots)
        groupQuestionAdapter?.setData(groupQuestions)
    }

    private fun onDoneClicked() {
        // Disabled to block double submission; every failure path and every server response
        // re-enables it.
        view!!.findViewById<TextView>(R.id.text_view_done).isEnabled = false
        // Hide the keyboard before leaving the screen
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view?.windowToken, 0)

        // Answers reach the caller's Child here even if validation later fails.
        groupQuestionAdapter?.getAnswers()?.let { answers ->
            answers.forEach { groupQuestion ->
                groupQuestion.questions.forEach { question ->
                    child?.let { child ->
                        child.responses?.put(question.id, question.answer ?: "")
                    }
                }
            }
        }

        // A child without an id has never been saved, so it is created; otherwise the existing
        // record is updated.
        if (child?.id == null) {
            createChild()
        } else {
            updateChild()
        }
    }

    private fun updateChild() {
        getChildren()?.let { child ->
            val childRequest = CreateChildRequest(child.responses)
            // The block takes the activity and child id as non-null parameters, so the update
            // request is only sent with both present.
            TypeExtensionsKt.safeLet<android.support.v4.app.FragmentActivity, java.util.UUID, Unit>(activity, child.id) { activity, childId ->
                ServiceGenerator.INSTANCE.createService(activity).updateChild(childId, childRequest)
                        .process {
                            // Re-enabled before branching, so both outcomes leave the button
                            // usable.
                            view?.findViewById<TextView>(R.id.text_view_done)?.isEnabled = true
                            when (it) {
                                is Result.Error -> {
                                    if (isAdded) createAndShowDialog("Something went wrong. Please try again.", "OK", null)
                                }
                                is Result.Success -> {
                                    // The local selection flag is copied onto the returned child,
                                    // so it survives the server's response.
                                    it.data.isSelected = child.isSelected
                                    result?.invoke(it.data)
                                    activity.onBackPressed()
                                }
                            }
                        }
            }
        } ?: run {
            view!!.findViewById<TextView>(R.id.text_view_done).isEnabled = true
        }
    }

    /**
     * Resize mode lets the form shrink when the keyboard opens, and the status stream drives the
     * toolbar padding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resize the window when the keyboard opens
        activity?.let {
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            val keyboardManager = KeyboardManager(it)

            keyboardManager.status().subscribe {
                // Remove the padding if the Keyboard has opened
                val toolbar = view?.findViewById<Toolbar>(R.id.toolbar_your_details)
                // The view may not exist yet or may already be gone when a status event arrives.
                if (toolbar != null && isAdded) {
                    val statusBarHeight = Screen.getStatusBarHeight(context)
                    // paddingTop doubles as a flag, so repeated events change nothing: with a 24px
                    // status bar, an 80px toolbar drops to 56 on the first OPEN and the next OPEN
                    // is skipped.
                    if (it == KeyboardStatus.OPEN && toolbar.paddingTop != 0) {
                        toolbar.setPadding(0, 0, 0, 0)
                        toolbar.layoutParams.height = toolbar.layoutParams.height - statusBarHeight
                    } else if (it != KeyboardStatus.OPEN && toolbar.paddingTop == 0) {
                        toolbar.layoutParams.height = toolbar.layoutParams.height + statusBarHeight
                        toolbar.setPadding(0, statusBarHeight, 0, 0)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_booking_your_details, container, false)
    }

    /**
     * Picks a date between 16 years ago and now; an existing answer must be in yyyy-MM-dd form, or
     * parseDateTime throws.
     */
    override fun onDateClicked(bookingQuestion: BookingQuestion, result: (DateTime) -> Unit) {
        super.dismissKeyboard()

        val maxDate = DateTime.now()
        val minDate = maxDate.minusYears(16)

        val fmt = DateTimeFormat.forPattern("yyyy-MM-dd")
        val initialDate = bookingQuestion.answer?.let { fmt.parseDateTime(it) }

        // The picked date goes straight to the adapter's callback; the question id passed back by
        // the dialog is ignored.
        val dateSelectorDialog = DateSelectorDialogFragment.newInstance(minDate, maxDate, initialDate, bookingQuestion.id, object : DateSelectorDialogFragment.Listener {
            override fun onSelectedDate(dateSelected: DateTime, bookingQuestionID: String) {
                result(dateSelected)
            }
        })

        fragmentManager?.let {
            dateSelectorDialog.show(it, "DATE_PICKER")
        }
    }

    /**
     * Same date limits and parsing as onDateClicked, but shown with DOBSelectorDialogFragment.
     */
    override fun onDateInfoClicked(bookingQuestion: BookingQuestion, result: (DateTime) -> Unit) {
        super.dismissKeyboard()

        val maxDate = DateTime.now()
        val minDate = maxDate.minusYears(16)

        val fmt = DateTimeFormat.forPattern("yyyy-MM-dd")
        val initialDate = bookingQuestion.answer?.let { fmt.parseDateTime(it) }

        val dateSelectorDialog = (DOBSelectorDialogFragment.Companion).newInstance(minDate, maxDate, initialDate, bookingQuestion.id, object : DOBSelectorDialogFragment.Companion.Listener {
            override fun onSelectedDate(dateSelected: DateTime, bookingQuestionID: String) {
                result(dateSelected)
            }
        })

        fragmentManager?.let {
            dateSelectorDialog.show(it, "DATE_PICKER")
        }
    }

    override fun onListClicked(bookingQuestion: BookingQuestion, result: (BookingQuestion.QuestionOption) -> Unit) {
        super.dismissKeyboard()

        // With null or empty options no selector is shown and the callback is never called.
        bookingQuestion.options?.let {
            if (it.isEmpty()) {
                return@onListClicked
            }

            val optionSelector = OptionSelectorDialogFragment.newInstance(bookingQuestion.title, it, -1, bookingQuestion.id, object : OptionSelectorDialogFragment.Listener {
                override fun onSelectedOption(questionOption: BookingQuestion.QuestionOption, bookingQuestionID: String) {
                    result(questionOption)
                }
            })

            fragmentManager?.let {
                optionSelector.show(fragmentManager!!, "LIST_SELECTOR")
            }
        }
    }

    /**
     * Replaces the booking_parent_layout container with a NotesFragment holding the result
     * callback; the back stack entry returns the user to this form.
     */
    override fun onNoteClicked(bookingQuestion: BookingQuestion, result: (String) -> Unit) {
        super.dismissKeyboard()

        val noteFragment = (NotesFragment.Companion).newInstance(bookingQuestion, result)

        fragmentManager?.let {
            it.beginTransaction()?.let {
                // Add the fragment to the activity, pushing this transaction
                // on to the back stack.
                it.replace(R.id.booking_parent_layout, noteFragment, "NotesFragment")
                it.addToBackStack("NotesFragment")
                it.commit()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init is called here because it needs the inflated view.
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Minimum length for a required PHONE_NUMBER answer in getChildren.
         */
        private const val MIN_PHONE_NUMBER_LENGTH = 8

        /**
         * Clones each question and seeds its answer from child.responses by matching id, then
         * copies each group with the cloned questions, leaving the caller's questions untouched.
         */
        fun newInstance(
            organiserName: String?,
            groupQuestions: List<BookingGroupQuestion>?,
            child: Child,
            isNew: Boolean = false,
            showRedDots: Boolean = false,
            activity: Activity?,
            bookingBeingBooked: BaseTicket?,

            result: (Child) -> Unit
        ): ChildDetailsFragment {

            val childDetailsFragment = ChildDetailsFragment()
            childDetailsFragment.organiserName = organiserName
            childDetailsFragment.child = child
            childDetailsFragment.result = result
            childDetailsFragment.isNew = isNew
            childDetailsFragment.showRedDots = showRedDots
            childDetailsFragment.eventActivity = activity
            childDetailsFragment.ticketBeingBooked = bookingBeingBooked

            groupQuestions?.let {
                val clonedList = mutableListOf<BookingGroupQuestion>()

                for (it in it) {
                    val questions = mutableListOf<BookingQuestion>()

                    for (bookingQuestion in it.questions) {
                        val clonedQuestion = bookingQuestion.clone()

                        for ((key, value) in child.responses) {
                            if (key == bookingQuestion.id) {
                                // DATE answers are parsed into a DateTime and re-encoded with
                                // Dates.encodeDateTime; other types keep the stored string
                                // unchanged.
                                if (bookingQuestion.type == QuestionAdapter.QuestionType.DATE.type) {
                                    clonedQuestion.answer = Dates.encodeDateTime(DateTime(value), false)
                                } else {
                                    clonedQuestion.answer = value
                                }
                            }
                        }
                        questions.add(clonedQuestion)
                    }

                    clonedList.add(it.copy(questions = questions))
                    // Assigned on every group pass, so it ends holding the full list; an empty
                    // input list never runs this, which leaves the field null.
                    childDetailsFragment.groupQuestions = clonedList
                }
            }

            return childDetailsFragment
        }
    }
}
