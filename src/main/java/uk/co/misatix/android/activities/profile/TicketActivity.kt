/*
 * Shows the signed-in user's booked tickets, either as one ticket opened directly from a ticketID
 * extra or as Upcoming and Past tabs filled from the booked-tickets service call. init must run
 * first, because it creates the tab adapter that retrieveTickets later fills. Tapping a ticket in
 * a list opens a BookedTicketFragment for its order URL. The activity also asks for calendar
 * permission for those fragments: the callback waits in permissionResult until the permission
 * result arrives.
 */
package uk.co.misatix.android.activities.profile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import kotlinx.android.synthetic.main.activity_ticket.*
import org.joda.time.LocalDate
import uk.co.misatix.android.R
import uk.co.misatix.android.activities.BaseActivity
import uk.co.misatix.android.activities.HomeActivity
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener
import uk.co.misatix.android.activities.lists.DateActivity
import uk.co.misatix.android.api.ServiceGenerator
import uk.co.misatix.android.api.responses.Result
import uk.co.misatix.android.fragments.home.BookedTicketFragment
import uk.co.misatix.android.models.history.PastTicket
import uk.co.misatix.android.models.history.UpcomingTicket
import uk.co.misatix.android.util.Tint.tintDrawable
import uk.co.misatix.android.util.Tracking
import java.util.UUID

class TicketActivity : BaseActivity(), TicketListFragment.TicketListener, CalendarPermissionListener {
    private var tabAdapter: TicketTabAdapter? = null
    /**
     * Set by askForPermission and run only when the calendar grant succeeds; each new request
     * replaces it, and a denial leaves it unrun.
     */
    private var permissionResult: (() -> Unit)? = null
    private fun init() {
        layout_empty_state.visibility = View.GONE
        title = ""
        toolbar?.navigationIcon = tintDrawable(this, R.drawable.icon_backarrow_android, R.color.hoopBlue)
        // A PARENT_ACTIVITY extra naming any activity other than HomeActivity (compared ignoring
        // case) sends the user to HomeActivity and closes this screen; with no extra, or with
        // HomeActivity named, it is a normal back press.
        toolbar?.setNavigationOnClickListener { if (intent.hasExtra("PARENT_ACTIVITY") && !intent.getStringExtra("PARENT_ACTIVITY").equals(HomeActivity::class.java.name, true)) {
            startActivity(HomeActivity.createIntent(this@TicketActivity, false))
            finish()
        } else {
            onBackPressed()
        } }
        val supportFragmentManager = supportFragmentManager
        tabAdapter = TicketTabAdapter(supportFragmentManager)
        viewpager_ticket.adapter = tabAdapter
        tablayout_ticket.setupWithViewPager(viewpager_ticket)
        // The date list opens for the day after the device's current date, labelled "Tomorrow".
        button_action.setOnClickListener { startActivity(DateActivity.createIntent(this@TicketActivity, LocalDate().plusDays(1), "Tomorrow", false)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Tracking.trackScreen("Profile_Your Tickets")
        Tracking.trackAction("Tickets", "Overview", null)
        init()
        // A ticketID extra skips the list fetch entirely, so the tabs and empty state stay hidden
        // behind the single ticket view.
        if (intent.hasExtra("ticketID")) {
            addFragment(BookedTicketFragment.newInstance(intent.getStringExtra("ticketID")), R.id.fragment_container, true, true)
        } else {
            retrieveTickets()
        }
    }

    override fun onUpcomingTicketClicked(ticket: UpcomingTicket?) {
        if (ticket != null) {
            // true marks the ticket as upcoming; onPastTicketClicked passes false for the same
            // fragment.
            addFragment(BookedTicketFragment.newInstance(ticket.orderURL, ticket.name, true, this), R.id.fragment_container, true, true)
        }
    }

    override fun onPastTicketClicked(ticket: PastTicket?) {
        if (ticket != null) {
            addFragment(BookedTicketFragment.newInstance(ticket.orderURL, ticket.name, false, this), R.id.fragment_container, true, true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only the first result is checked, which is READ_CALENDAR given the order
            // askForPermission requests them in.
            CALENDAR_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionResult?.invoke()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

    }

    private fun retrieveTickets() {
        progressbar_ticket.visibility = View.VISIBLE
        ServiceGenerator.INSTANCE.createService(this).bookedTickets.process {
            if (it is Result.Success) {
                if (!it.data.upcoming.isEmpty()) {
                    // Tabs are added in order, upcoming then past, so when only past bookings
                    // exist the past list becomes the sole and first tab.
                    tabAdapter?.addFragment((TicketListFragment.Companion).newInstance(it.data.upcoming, null, this), getString(R.string.ticket_list_upcoming_tab))
                }
                if (!it.data.history.bookings.isEmpty()) {
                    tabAdapter?.addFragment((TicketListFragment.Companion).newInstance(null, it.data.history.bookings, this), getString(R.string.ticket_list_past_tab))
                }
                // On success, the empty state shows only when both lists are empty, which is
                // exactly when no tab was added.
                if (it.data.upcoming.isEmpty() && it.data.history.bookings.isEmpty()) {
                    layout_empty_state.visibility = View.VISIBLE
                }
                // The adapter was attached in init before any tabs existed, so the pager must be
                // told the tab count changed.
                viewpager_ticket.adapter?.notifyDataSetChanged()
                progressbar_ticket.visibility = View.GONE
            } else {
                // A failed call shows the same empty state as an account with no tickets.
                progressbar_ticket.visibility = View.GONE
                layout_empty_state.visibility = View.VISIBLE
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_ticket
    }

    companion object {
        private const val CALENDAR_PERMISSION = 42

        /**
         * A null uuid yields an intent for the tab list; a non-null one opens that ticket
         * directly.
         */
        fun createIntent(context: Context, uuid: UUID?): Intent {
            val intent = Intent(context, TicketActivity::class.java)
            if (uuid != null) {
                intent.putExtra("ticketID", uuid.toString())
            }
            return intent
        }
    }

    override fun askForPermission(result: () -> Unit) {
        // Request code 42 routes the reply to the CALENDAR_PERMISSION branch of
        // onRequestPermissionsResult, which then runs the stored callback.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), CALENDAR_PERMISSION)
        permissionResult = result
    }
}
