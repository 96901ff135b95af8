/*
 * Shows a full-screen dialog listing the sessions of one event activity within a calendar block,
 * split into upcoming and past tabs. newInstance packs the block ID and activity into the
 * arguments and keeps the calendar listener on the instance. onCreate reads these back, and
 * onViewCreated wires the toolbar, pager and tab strip before it requests the sessions. When the
 * response arrives, it adds one tab to the shared tab adapter for each non-empty list, so no tabs
 * exist until then. Both tab selection and the response report screen names to Tracking.
 */
package uk.co.misatix.android.fragments.event

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.UUID
import kotlinx.android.synthetic.main.fragment_schedule_session.*
import uk.co.misatix.android.R
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener
import uk.co.misatix.android.activities.profile.TicketTabAdapter
import uk.co.misatix.android.api.API
import uk.co.misatix.android.api.SafeCallback
import uk.co.misatix.android.api.responses.InstanceResponse
import uk.co.misatix.android.api.targets.ApiTarget
import uk.co.misatix.android.models.activity.Activity
import uk.co.misatix.android.util.Tint
import uk.co.misatix.android.util.Tracking

class ScheduleSessionFragment : DialogFragment() {

    private var eventActivity: Activity? = null
    private var calendarBlockID: UUID? = null
    private var calendarPermissionListener: CalendarPermissionListener? = null
    private var tabAdapter: TicketTabAdapter? = null

    companion object {
        fun newInstance(calendarBlockID: UUID?, activity: Activity?, calendarPermissionListener: CalendarPermissionListener?) : ScheduleSessionFragment {
            return ScheduleSessionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("calendarBlockID", calendarBlockID)
                    putSerializable("eventActivity", activity)
                }
                // The listener is held only in a field and not in the arguments, so it is gone
                // when the system recreates the fragment. onCreate then falls back to the host
                // activity.
                this.calendarPermissionListener = calendarPermissionListener
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, both fields stay null and the session request is sent with
        // null IDs.
        calendarBlockID = arguments?.getSerializable("calendarBlockID") as UUID?
        eventActivity = arguments?.getSerializable("eventActivity") as Activity?
        // A dialog the system recreates takes its activity as calendar listener.
        if (calendarPermissionListener == null) {
            // The safe cast leaves the listener null if the host activity does not implement the
            // interface.
            calendarPermissionListener = activity as? CalendarPermissionListener
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_schedule_session,container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init must run first, because the response handler adds to tabAdapter and uses the pager
        // and tab layout that init sets up.
        init()
        //populate the information
        retrieveInstances(eventActivity?.id, calendarBlockID)
    }

    private fun init() {

        toolbar_schedule_session.navigationIcon = Tint.tintDrawable(context, R.drawable.icon_close, R.color.hoopBlue)
        toolbar_schedule_session.setNavigationOnClickListener {
            dismiss()
        }

        // The child fragment manager is used because the list fragments live inside this dialog
        // rather than in the host activity.
        tabAdapter = TicketTabAdapter(childFragmentManager)

        viewpager_schedule_session.adapter = tabAdapter

        tablayout_schedule_session.setupWithViewPager(viewpager_schedule_session)

        viewpager_schedule_session.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Positions follow the order in which tabs were added: upcoming first when it
                // exists, then past.
                if (position == 0) {
                    Tracking.trackScreen("Event_Sessions_" + eventActivity?.screenNameWithDate)
                } else if (position == 1) {
                    Tracking.trackScreen("Event_PastSessions_" + eventActivity?.screenNameWithDate)
                }
            }

        })
    }

    private fun retrieveInstances(eventID: UUID?, blockID: UUID?) {
        val api: API = API.Creator.create(context)

        api.getInstance(eventID, blockID)
                .enqueue(SafeCallback(object : ApiTarget<InstanceResponse> {


                    override fun onExecuteResponse(responseBody: InstanceResponse) {

                        // A null or empty list adds no tab. Upcoming is added before past, so when
                        // both exist it sits at position 0.
                        if(null != responseBody.upcoming && responseBody.upcoming.isNotEmpty()) {
                            //set up the upcoming fragment
                            tabAdapter?.let {
                                it.addFragment((InstanceListFragment.Companion).newInstance(responseBody.upcoming, responseBody.notice, eventActivity, true, calendarPermissionListener), getString(R.string.ticket_list_upcoming_tab))
                            }
                            Tracking.trackScreen("Event_Sessions_" + eventActivity?.screenNameWithDate, eventID)
                        }
                        if(null != responseBody.past && responseBody.past.isNotEmpty()) {
                            //set up the past fragment
                            tabAdapter?.let {
                                it.addFragment((InstanceListFragment.Companion).newInstance(responseBody.past, responseBody.notice, eventActivity, false, calendarPermissionListener), getString(R.string.sessions_past))
                            }
                            // A count of 1 here means past is the only tab. No page-selected event
                            // will report it, so its screen is tracked now.
                            if(tabAdapter?.count == 1) {
                                Tracking.trackScreen("Event_PastSessions_" + eventActivity?.screenNameWithDate, eventID)
                            }
                        }

                        // With one tab the strip is hidden. If both lists are empty the count
                        // stays 0, so the strip stays visible over an empty pager.
                        if(tabAdapter?.count == 1) {
                            //only one result to show, so let's keep the tabs from showing
                            tablayout_schedule_session.visibility = View.GONE
                        }
                        // The adapter was attached in init while it was still empty, so the pager
                        // must be told about the fragments added since then.
                        viewpager_schedule_session.adapter?.notifyDataSetChanged()
                    }

                    override fun onPrepare() {
                        // This hides the spinner. Whether the tabs are filled afterwards depends
                        // only on onExecuteResponse.
                        progressbar_schedule_session.visibility = View.GONE

                    }

                    // A failed request leaves the dialog with no tabs and no message.
                    override fun onFail() {

                    }
                }))

    }
}
