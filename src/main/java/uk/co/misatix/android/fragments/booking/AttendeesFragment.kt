/*
 * Lets the user choose which of their saved children fill a fixed number of attendee slots for a
 * booking. retrieveChildren loads the children into the adapter's mutable data list, along with
 * placeholder entries that have a null id, one for each unfilled slot. After every add, edit,
 * select, remove or delete, updateChildrenList rebuilds those placeholders and the header entry,
 * re-sorts the list and redraws it. Selecting a child or pressing done first runs verifyChildren,
 * which checks the event's required child questions and age limits. On done, each selected child's
 * responses are copied into cloned booking questions and handed to the host BookingActivity.
 */
package uk.co.misatix.android.fragments.booking

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import android.support.v4.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import org.joda.time.DateTime

import uk.co.misatix.android.R
import uk.co.misatix.android.activities.booking.BookingActivity
import uk.co.misatix.android.api.ServiceGenerator
import uk.co.misatix.android.api.responses.ChildrenResponse
import uk.co.misatix.android.api.responses.Result
import uk.co.misatix.android.fragments.BaseFragment
import uk.co.misatix.android.fragments.booking.viewholder.ChildListener
import uk.co.misatix.android.models.activity.Activity
import uk.co.misatix.android.models.booking.BaseTicket
import uk.co.misatix.android.models.booking.BookingChild
import uk.co.misatix.android.models.booking.BookingGroupQuestion
import uk.co.misatix.android.models.booking.BookingQuestion
import uk.co.misatix.android.models.booking.Child
import uk.co.misatix.android.util.Dates
import uk.co.misatix.android.util.Screen
import uk.co.misatix.android.util.TypeExtensionsKt

/**
 * Implements ChildListener so that the adapter, ChildDetailsFragment callbacks and
 * ChildBottomSheetFragment can report user actions back to this screen.
 */
class AttendeesFragment : BaseFragment(), ChildListener {

    /**
     * Template question groups; a clone is filled in for each selected child on save. When null,
     * save hands over an empty list.
     */
    private var groupQuestions: List<BookingGroupQuestion>? = null
    /**
     * Number of attendee slots to fill; the remaining count is this minus the number of selected
     * children, and it decides how many placeholders exist.
     */
    private var numberOfChildren: Int = 0
    /**
     * Children chosen earlier; after loading, children whose id matches one of these are marked
     * selected again.
     */
    private var previousChildren: List<BookingChild>? = null
    private var eventActivity: Activity? = null
    /**
     * Its date is the reference date for the age check; when null the current time is used.
     */
    private var ticketBeingBooked: BaseTicket? = null
    /**
     * Its data list is mutated in place by the callbacks and replaced by updateChildrenList; it is
     * null until init runs.
     */
    private var childAdapter: ChildAdapter? = null

    companion object {
        /**
         * Copies the arguments straight into the fields, which init and the callbacks then read.
         */
        fun newInstance(
                bookingGroupQuestions: List<BookingGroupQuestion>,
                activity: Activity,
                numberOfChildren: Int,
                previousChildren: List<BookingChild>?,
                ticket: BaseTicket?): AttendeesFragment {
            val fragment = AttendeesFragment()
            fragment.groupQuestions = bookingGroupQuestions
            fragment.numberOfChildren = numberOfChildren
            fragment.eventActivity = activity
            fragment.previousChildren = previousChildren
            fragment.ticketBeingBooked = ticket
            return fragment
        }

        /**
         * Result codes returned by verifyChildren; savedClicked and childSelected branch on them.
         */
        private const val BAD_DOB = 0
        private const val GOOD_CHILD = 1
        private const val MISSING_FIELD = 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_booking_attendees, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        val statusBarHeight = Screen.getStatusBarHeight(context)
        // Pads the toolbar below the status bar and grows its height by the same amount, so its
        // own content keeps its size.
        view!!.findViewById<Toolbar>(R.id.toolbar_child_details).setPadding(0, statusBarHeight, 0, 0)
        view!!.findViewById<Toolbar>(R.id.toolbar_child_details).layoutParams.height += statusBarHeight

        // Close dialog
        view!!.findViewById<ImageView>(R.id.imageview_attendees_close).setOnClickListener {
            // Leaves the screen through the host's back handling, which also pops any
            // ChildDetailsFragment on the back stack first.
            activity?.onBackPressed()
        }

        // Recyclerview
        val adapter = ChildAdapter()
        adapter.setChildListener(this)
        childAdapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recyclerview_child_details).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            this.adapter = childAdapter
        }

        // Attendees info
        val remaining = numberOfChildren - (childAdapter?.data?.filter { it.isSelected }?.size ?: 0)
        // Shows the slot total, or the no-remaining text when no slots are open;
        // updateChildrenList sets this text again once the fetched list arrives.
        view!!.findViewById<TextView>(R.id.textview_child_details_remaining).text = context?.getString(R.string.booking_attendees_total, numberOfChildren)
        if (remaining == 0) {
            view!!.findViewById<TextView>(R.id.textview_child_details_remaining).text = getString(R.string.booking_attendees_no_remaining)
        }

        // Runs after the adapter is attached, so the fetched list has an adapter to fill.
        retrieveChildren()

        // Save
        view!!.findViewById<TextView>(R.id.textview_attendees_done).setOnClickListener {
            savedClicked()
        }
    }

    private fun retrieveChildren() {
        activity?.let { act ->
            val service = ServiceGenerator.INSTANCE.createService(act)
            // Only a success result is handled; on failure the list is left as it was.
            service.getChildren().process { result: Result<ChildrenResponse> ->
                if (result is Result.Success) {
                    val extendedList = mutableListOf<Child>()
                    // One placeholder per slot; with zero slots the range 1..0 is empty and none
                    // are added.
                    for (x in 1..numberOfChildren) {
                        extendedList.add(Child(null, null, null))
                    }
                    for (child in result.data.children) {
                        extendedList.add(child)
                    }
                    // Sorts by name descending, then stable-sorts real children ahead of
                    // placeholders, with unselected before selected inside each group. For
                    // example, two slots plus Ann and Ben gives Ben, Ann, placeholder,
                    // placeholder.
                    val sortedChildren = extendedList.sortedByDescending { it.name }.sortedWith(compareBy<Child> { it.id == null }.thenBy { it.isSelected }).toList()

                    val mutableChildren = sortedChildren.toMutableList()

                    // Mark the children that were picked before as selected
                    for (child in mutableChildren) {

                        // Matching is by id only, so a stored previous child restores the
                        // selection of the fetched child that shares its id.
                        previousChildren?.let {

                            val bookingChild = it.find { it.id == child.id }
                            if (bookingChild != null) {
                                child.isSelected = true
                            }
                        }
                    }

                    childAdapter?.data = mutableChildren
                    // Rebuilds the placeholders from the restored selection; two slots with one
                    // restored child leaves one placeholder.
                    updateChildrenList()
                }
            }
        }
    }

    private fun savedClicked() {
        context?.let { context ->
            childAdapter?.data?.let { childPool ->
                val selected = childPool.filter { it.isSelected }

                // Validate fields
                loop@ for (bookingSlot in selected) {
                    // Children are checked in list order, and the first one that is not GOOD_CHILD
                    // stops the save.
                    when (verifyChildren(bookingSlot)) {
                        // verifyChildren has already shown the age dialog, so nothing more is
                        // shown here.
                        BAD_DOB -> {
                        }
                        GOOD_CHILD -> continue@loop
                        MISSING_FIELD -> {
                            MaterialDialog.Builder(context)
                                    .title(getString(R.string.booking_attendees_more_info_title, eventActivity?.organiser?.name))
                                    .content(getString(R.string.booking_attendees_more_info_message, bookingSlot.name))
                                    .positiveText(R.string.onboarding_age_button)
                                    .positiveColorRes(R.color.button_background)
                                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                            // Opens the child's details so the missing answer can
                                            // be filled in; the user has to press done again
                                            // afterwards.
                                            editChildClicked(bookingSlot)
                                        }
                                    }).show()
                        }
                    }
                    // Reached for BAD_DOB and MISSING_FIELD, so nothing is handed over until every
                    // selected child passes.
                    return
                }
                // Convert to booking children
                val bookingChildren = arrayListOf<BookingChild>()
                for (child in selected) {
                    // If groupQuestions is null, no BookingChild is created for any child.
                    groupQuestions?.let { groupQuestions ->
                        val bookingGroups = arrayListOf<BookingGroupQuestion>()
                        for (group in groupQuestions) {
                            val questionCopies = mutableListOf<BookingQuestion>()
                            for (question in group.questions) {
                                // The clone takes the answer, so the template questions in
                                // groupQuestions keep no child's answers between children.
                                val copy = question.clone()
                                for (entry in child.responses) {
                                    if (entry.key == question.id) {
                                        // Non-blank date answers are parsed as DateTime and
                                        // re-encoded through Dates.encodeDateTime; blank and other
                                        // answers are copied unchanged.
                                        if (question.type == QuestionAdapter.QuestionType.DATE.type && entry.value.isNotBlank()) {
                                            copy.answer = Dates.encodeDateTime(DateTime(entry.value), false)
                                        } else {
                                            copy.answer = entry.value
                                        }
                                    }
                                }
                                questionCopies.add(copy)
                            }
                            // Copies the group with the filled questions in place of the template
                            // list.
                            bookingGroups.add(group.copy(questions = questionCopies))
                        }
                        val bookingChild = BookingChild(bookingGroups, null)
                        // Carries the child's id so the booking can refer to the stored child;
                        // placeholders are never selected by this screen, so ids come from real
                        // children.
                        bookingChild.id = child.id
                        bookingChildren.add(bookingChild)
                    }
                }
                // Hand the children to the booking activity
                val bookingActivity: BookingActivity? = activity as? BookingActivity
                // If the host is not a BookingActivity, the converted children are dropped.
                bookingActivity?.onChildrenAdded(bookingChildren)
            }
        }
    }

    /**
     * Walks the event's child question groups in order and returns MISSING_FIELD for the first
     * required question with no non-blank answer, or BAD_DOB for the first date answer outside the
     * age range, showing a dialog for the latter. It returns GOOD_CHILD when child is null, when
     * any link from eventActivity down to the groups is null, or when every question passes.
     */
    private fun verifyChildren(child: Child?): Int {
        var result = GOOD_CHILD
        var shouldReturn = false

        eventActivity?.apply {
            booking?.apply {
                questions?.apply {

                    // Get child questions
                    this.child?.let { groups ->
                        if (child != null) {
                            // Here this.child refers to the questions' child groups, not the child
                            // parameter being checked.
                            for (group in groups) {
                                for (question in group.questions) {

                                    // Get response
                                    val filteredResponse = child.responses.filter { it.key == question.id }

                                    // Check if mandatory
                                    if (question.isRequired) {
                                        // A response that is present but blank counts as missing.
                                        if (filteredResponse.isEmpty() || filteredResponse.entries.first().value.isBlank()) {
                                            result = MISSING_FIELD
                                            // The lambdas are inline, so this return leaves
                                            // verifyChildren itself and skips the remaining
                                            // questions.
                                            return result
                                        }
                                    }
                                    // Check the date is within age range
                                    if (question.questionType == BookingQuestion.QuestionType.DATE && filteredResponse.isNotEmpty() && filteredResponse.entries.first().value.isNotBlank()) {
                                        val event = eventActivity
                                        if (event != null) {
                                            // The stored answer must parse as a DateTime; this
                                            // parse is not guarded.
                                            val dobTime = DateTime.parse(filteredResponse.entries.first().value)

                                            val endTime = ticketBeingBooked?.date ?: DateTime.now()
                                            // Age is the number of months from birth to the ticket
                                            // date, for example 36 for a child who turned three on
                                            // the ticket day, and it is compared directly with
                                            // ageMin and ageMax.
                                            val age = Dates.getTimeInMonths(dobTime, endTime)

                                            val min = event.ageMin
                                            val max = event.ageMax

                                            when {
                                                // Has min and max age
                                                min != null && max != null -> {
                                                    // Both bounds are inclusive: with min 24 and max 60,
                                                    // an age of 60 passes and 61 fails.
                                                    if (age in min..max) {
                                                        // Good child
                                                    } else {
                                                        val ages = event.ages.toLowerCase()
                                                        result = BAD_DOB
                                                        createAndShowDialog(String.format("This activity is for children aged %s", ages), "OK", null)
                                                        shouldReturn = true
                                                    }
                                                }
                                                // Has no min age, but max age
                                                min == null && max != null -> {
                                                    if (age > max) {
                                                        val ages = event.ages.toLowerCase()
                                                        result = BAD_DOB
                                                        createAndShowDialog(String.format("This activity is for children aged %s", ages), "OK", null)
                                                        shouldReturn = true
                                                    }
                                                }
                                                // Has min age, but no max age
                                                min != null && max == null -> {
                                                    if (age < min) {
                                                        val ages = event.ages.toLowerCase()
                                                        result = BAD_DOB
                                                        createAndShowDialog(String.format("This activity is for children aged %s", ages), "OK", null)
                                                        shouldReturn = true
                                                    }
                                                }
                                                else -> {
                                                }
                                            }
                                            // Stops at the first date that fails; when no bounds
                                            // are set, or the age fits, checking continues with
                                            // the next question.
                                            if (shouldReturn) {
                                                return result
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    override fun addNewChildClicked(child: Child) {
        // The callback marks the new child selected and appends it, and updateChildrenList then
        // removes one placeholder for it.
        val childrenFragment = ChildDetailsFragment.newInstance(eventActivity?.organiser?.name, eventActivity?.booking?.questions?.child, child, true, false, eventActivity, ticketBeingBooked) { newChild ->
            newChild.isSelected = true
            childAdapter?.data?.add(newChild)
            updateChildrenList()
        }
        fragmentManager
                ?.beginTransaction()
                ?.apply {
                    // Adds the details screen on top of this one in main_frame and records it on
                    // the back stack, so back returns here with this fragment's state kept.
                    add(R.id.main_frame, childrenFragment, "ChildDetailsFragment")
                    addToBackStack("ChildDetailsFragment")
                    commit()
                }
    }

    /**
     * A child is only selected after it passes verifyChildren; for BAD_DOB the age dialog has
     * already been shown.
     */
    override fun childSelected(child: Child) {
        when (verifyChildren(child)) {
            BAD_DOB -> {
            }
            GOOD_CHILD -> {
                child.isSelected = true
                updateChildrenList()
            }
            MISSING_FIELD -> {
                context?.let {
                    MaterialDialog.Builder(it)
                            .title(getString(R.string.booking_attendees_more_info_title, eventActivity?.organiser?.name))
                            .content(getString(R.string.booking_attendees_more_info_message, child.name))
                            .positiveText(R.string.onboarding_age_button)
                            .positiveColorRes(R.color.button_background)
                            .onPositive(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    // Passes true so that the child is selected once the edit is
                                    // saved.
                                    editChildClicked(child, true)
                                }
                            }).show()
                }
            }
        }
    }

    override fun removeFromAttendeeClicked(child: Child?) {
        // Clearing the flag frees a slot, so updateChildrenList adds a placeholder back.
        child?.isSelected = false
        Snackbar.make(view!!.findViewById<ConstraintLayout>(R.id.layout_container), "${child?.name} was removed from the Attendees", Snackbar.LENGTH_SHORT).also {
            it.view.run {
                (findViewById<TextView>(R.id.snackbar_text)).apply {
                    // Restyles the snackbar's own text view, and the background colour goes on the
                    // snackbar's root view.
                    setTextAppearance(this@AttendeesFragment.context, R.style.body1)
                    gravity = Gravity.CENTER_VERTICAL
                    this@AttendeesFragment.context?.let {
                        setTextColor(ContextCompat.getColor(it, R.color.hoop_text_dark))
                        this@run.setBackgroundColor(ContextCompat.getColor(it, R.color.hoop_grey_light))
                    }
                }
            }
        }.show()
        updateChildrenList()
    }

    override fun editChildClicked(child: Child?, mustBeSelected: Boolean) {
        child?.let {
            // The callback removes every entry with the edited child's id and adds the returned
            // child; it is marked selected only when mustBeSelected is true, otherwise it keeps
            // whatever flag it comes back with.
            val childrenFragment = ChildDetailsFragment.newInstance(eventActivity?.organiser?.name, eventActivity?.booking?.questions?.child, it, false, mustBeSelected, eventActivity, ticketBeingBooked) { children ->
                childAdapter?.data?.let {
                    it.removeAll(it.filter { it.id == children.id })
                    if (mustBeSelected) {
                        children.isSelected = true
                    }
                    it.add(children)
                }
                updateChildrenList()
            }
            fragmentManager
                    ?.beginTransaction()
                    ?.apply {
                        add(R.id.main_frame, childrenFragment, "ChildDetailsFragment")
                        addToBackStack("ChildDetailsFragment")
                        commit()
                    }
        }
    }

    override fun deleteChild(child: Child?) {
        context?.let {
            MaterialDialog.Builder(it)
                    .title(getString(R.string.booking_attendees_delete_title, child?.name))
                    .content(R.string.booking_attendees_delete_message)
                    .positiveText(R.string.booking_attendees_delete_delete)
                    .positiveColorRes(R.color.button_background)
                    .negativeColorRes(R.color.star_2)
                    .negativeText(R.string.booking_attendees_delete_cancel)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            // Runs only when both the activity and the child's id are non-null, so
                            // a placeholder or a child without an id is never sent for deletion.
                            TypeExtensionsKt.safeLet(activity, child?.id) { act, id ->
                                val service = ServiceGenerator.INSTANCE.createService(act)
                                service.deleteChild(id).process { result ->
                                    if (result is Result.Success) {
                                        // A selected child frees a slot; updateChildrenList
                                        // recounts the placeholders from scratch anyway.
                                        if (child?.isSelected == true) {
                                            childAdapter?.data?.add(Child(null, null, null))
                                        }
                                        childAdapter?.data?.remove(child)
                                        updateChildrenList()
                                        // Uses the same tag as moreClicked to find the open bottom
                                        // sheet and close it after the delete.
                                        fragmentManager?.findFragmentByTag(ChildBottomSheetFragment::class.java.toString())?.let { fragment ->
                                            (fragment as? ChildBottomSheetFragment)?.dismiss()
                                        }
                                    }
                                }
                            }
                        }
                    }).show()
        }
    }

    override fun moreClicked(child: Child) {
        val childDetailsFragment = ChildBottomSheetFragment.newInstance(child, this)
        // The class-name tag is how deleteChild later finds this sheet.
        childDetailsFragment.show(fragmentManager, ChildBottomSheetFragment::class.java.toString())
    }

    /**
     * Recomputes the open slots, replaces every placeholder and header, re-sorts the list, inserts
     * one header entry when needed and redraws.
     */
    override fun updateChildrenList() {

        // Can go negative when more children are selected than slots; no placeholders are added
        // then, and canAddChild stays true.
        val remaining = numberOfChildren - (childAdapter?.data?.filter { it.isSelected }?.size ?: 0)

        childAdapter?.data?.let {
            val slotsAndHeaders: MutableList<Child> = mutableListOf()
            for (child in it) {
                // Headers also have a null id; all of them are dropped here and rebuilt below.
                if (child.id == null || child.isHeader) {
                    slotsAndHeaders.add(child)
                }
            }
            it.removeAll(slotsAndHeaders)

            // For example, three slots with one selected child adds two placeholders.
            for (x in 1..remaining) {
                it.add(Child(null, null, null))
            }

            view!!.findViewById<TextView>(R.id.textview_child_details_remaining).text = context?.getString(R.string.booking_attendees_total, numberOfChildren)

            if (remaining == 0) {
                view!!.findViewById<TextView>(R.id.textview_child_details_remaining).text = getString(R.string.booking_attendees_no_remaining)
            }

            // Lets the adapter offer adding a child only while the remaining count is non-zero.
            childAdapter?.canAddChild = remaining != 0

            // Sort by name and select type
            val sortedChildren = it.sortedByDescending { it.name }.sortedBy { it.id == null }.sortedBy { it.isSelected }
            // The three stable sorts give unselected real children (names descending), then
            // placeholders, then selected children; the new mutable list replaces the adapter's
            // data.
            childAdapter?.data = sortedChildren.toList().toMutableList()
        }

        // Despite its name, this counts real children that are not selected; a header is only
        // inserted when there is at least one.
        val numberOfSelectedChildren = childAdapter?.data?.filter { it.id != null && !it.isSelected }?.size ?: 0
        val lastEmptySlot = childAdapter?.data?.findLast { it.id == null }
        // With no placeholder, lastEmptySlot is null and the search returns -1, so the header
        // index is 0 and the else branch runs; a null data list gives -2.
        val lastIndexOfEmptySlot = childAdapter?.data?.indexOfLast { it == lastEmptySlot } ?: -2
        val lastIndexForHeader = lastIndexOfEmptySlot + 1
        // Places the header right after the last placeholder when children follow it. For example,
        // [Ann, placeholder, Ben selected] becomes [Ann, placeholder, header, Ben].
        if (when {
                    lastIndexForHeader > 0 -> {
                        lastIndexForHeader < (childAdapter?.data?.size ?: -1) && numberOfSelectedChildren > 0
                    }
                    else -> false
                }) {
            val headerChild = Child(null, null, null)
            headerChild.isHeader = true
            childAdapter?.data?.add(lastIndexForHeader, headerChild)
        } else {
            // Used when there is no placeholder, or the placeholders end the list. The header goes
            // right after the last selected child; because selected children sort last, it is
            // appended. For example, [Ann, Ben selected] becomes [Ann, Ben, header].
            val lastChild = childAdapter?.data?.findLast { it.isSelected }
            val lastIndexOfChild = childAdapter?.data?.indexOfLast { it == lastChild } ?: -2
            val lastIndex = lastIndexOfChild + 1

            val shouldAddChild = when {
                lastIndex > 0 -> {
                    numberOfSelectedChildren > 0
                }
                else -> false
            }
            if (shouldAddChild) {

                val headerChild = Child(null, null, null)
                headerChild.isHeader = true
                childAdapter?.data?.add(lastIndex, headerChild)
            }
        }
        // The whole list is redrawn because entries were removed, added and reordered.
        childAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
