/*
 * Shows an event's calendar instances as a list in which each row can add its own date to the
 * device calendar, and a row whose instance has no id acts as an "add all" row. The adapter picks
 * the row type from the instance id and hands each holder the shared context, activity and
 * permission listener. Each holder builds an UpcomingTicket from the activity and passes it to
 * ContextExtensionsKt.addAllEvent, asking for calendar permission and retrying once if that call
 * returns false. When the add-all row finishes, it flips the adapter's shared checkEverything flag
 * and rebinds the list, so every row then shows a check.
 */
package uk.co.misatix.android.fragments.event

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.cell_add_all_instance.view.*
import kotlinx.android.synthetic.main.cell_instance.view.*
import uk.co.misatix.android.R
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener
import uk.co.misatix.android.models.activity.Activity
import uk.co.misatix.android.models.activity.CalendarInstance
import uk.co.misatix.android.models.analytics.AnalyticsEvent
import uk.co.misatix.android.models.history.UpcomingTicket
import uk.co.misatix.android.util.Tracking
import uk.co.misatix.android.util.ContextExtensionsKt
import uk.co.misatix.android.util.DateExtensionsKt

class InstanceAdapter(val context: Context?,
                      val activity: Activity?,
                      private val isUpcoming: Boolean,
                      private val calendarPermissionListener: CalendarPermissionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by the add-all row's callback, and nothing here resets it to false, so a new
     * instances list is also bound with checks.
     */
    private var checkEverything = false

    /**
     * Holds null or the rows to show, where a null-id instance marks the add-all row.
     */
    var instances: List<CalendarInstance>? = null
        set(value) {
            field = value
            // Rebinds every row, because a swapped list can change both the row count and the row
            // types.
            this.notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // A null list shows no rows rather than failing.
        return this.instances?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val instance = this.instances?.get(position)?.id

        // Type 0 is the add-all row, taken from a null id; any instance with an id gives type 1.
        return if (instance == null) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            (holder as? InstanceAdapter.AddAllViewHolder)?.bind(instances)
            // Once everything is added, the row stays without a click handler.
            if (checkEverything) holder.itemView.setOnClickListener(null)
        } else {
            (holder as? InstanceAdapter.ViewHolder)?.bind(this.instances?.get(position), checkEverything)
        }
    }

    /**
     * The view type from getItemViewType chooses both the layout and the holder class, so the two
     * must stay in step.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_add_all_instance, parent, false)
            val context: Context? = this.context
            val activity: Activity? = this.activity
            val calendarPermissionListener: CalendarPermissionListener? = this.calendarPermissionListener

            // This lambda becomes the holder's checkAll; setting the flag and then rebinding makes
            // every bound row call showCheck.
            AddAllViewHolder(view, context, activity, calendarPermissionListener) {
                checkEverything = true
                notifyDataSetChanged()
            }
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_instance, parent, false)
            val context: Context? = this.context
            val activity: Activity? = this.activity
            val isUpcoming: Boolean = this.isUpcoming
            val calendarPermissionListener: CalendarPermissionListener? = this.calendarPermissionListener

            ViewHolder(view, context, activity, isUpcoming, calendarPermissionListener)
        }
    }

    class ViewHolder(view: View, val context: Context?, val activity: Activity?, private val isUpcoming: Boolean, internal val calendarPermissionListener: CalendarPermissionListener?) : RecyclerView.ViewHolder(view) {

        /**
         * Captured once per holder so that a recycled row can get back its original icon after
         * showCheck has replaced it.
         */
        private val defaultImage = view.imageview_cell_instance_calendar.drawable

        internal fun showCheck() {
            this.itemView.imageview_cell_instance_calendar.setOnClickListener(null)
            this.itemView.imageview_cell_instance_calendar.setImageResource(R.drawable.icon_check)
        }

        fun bind(instance: CalendarInstance?, checkEverything: Boolean = false) {
            instance?.also {

                // Only upcoming lists show the add-to-calendar icon; in the other case the icon is
                // hidden but its listener is still set below.
                if (isUpcoming) {
                    this.itemView.imageview_cell_instance_calendar.visibility = View.VISIBLE
                } else {
                    this.itemView.imageview_cell_instance_calendar.visibility = View.GONE
                }

                this.itemView.textview_cell_instance_day.text = DateExtensionsKt.toCustomString(it.startDate, "EEEE d'{S}' MMM")
                this.itemView.textview_cell_instance_time.text = "${DateExtensionsKt.toCustomString(it.startDate, "h:mma")} - ${DateExtensionsKt.toCustomString(it.endDate, "h:mma")}"

                // When checkEverything is set the icon's listener is cleared; otherwise the
                // default icon and a fresh listener are set again, since the view may be recycled
                // from a checked row.
                if (checkEverything) {
                    showCheck()
                } else {
                    this.itemView.imageview_cell_instance_calendar.setImageDrawable(defaultImage)
                    this.itemView.imageview_cell_instance_calendar.setOnClickListener { _ ->
                        activity?.also { activity ->
                            Tracking.track(AnalyticsEvent.Builder(context)
                                    .setEventFields("Calendar", "Add", "Instances")
                                    .setEntityID(it.id ?: activity.id)
                                    .build())

                            // The ticket carries only this one instance, so a tap adds a single
                            // date.
                            val ticket = UpcomingTicket()
                            ticket.name = activity.name
                            ticket.venue = "${activity.place} ${activity.address.toAddressString()}"
                            ticket.calendarInstances = mutableListOf(it)
                            ticket.shareURL = activity.shareURL

                            context?.also { context ->
                                val success = ContextExtensionsKt.addAllEvent(context, ticket, {
                                    showCheck()
                                })

                                // On a false result, the listener asks for permission and then
                                // retries the same ticket once; a retry's result is not checked.
                                if (!success) {
                                    this.calendarPermissionListener?.askForPermission {
                                        ContextExtensionsKt.addAllEvent(this.context, ticket, {
                                            showCheck()
                                        })
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * checkAll is the adapter's callback from onCreateViewHolder, reached only through showCheck.
     */
    class AddAllViewHolder(view: View, val context: Context?, val activity: Activity?, internal val calendarPermissionListener: CalendarPermissionListener?, private val checkAll: () -> Unit) : RecyclerView.ViewHolder(view) {

        internal fun showCheck() {
            this.itemView.setOnClickListener(null)
            this.itemView.imageview_cell_add_all_instance.setImageResource(R.drawable.icon_check)

            // Runs after the local check is shown, and the adapter's rebind then sets checks on
            // every instance row.
            checkAll()
        }

        /**
         * Does nothing on a null list, leaving the row with no click handler.
         */
        fun bind(instances: List<CalendarInstance>?) {
            instances?.also { instances ->

                this.itemView.setOnClickListener {
                    activity?.also { activity ->
                        Tracking.trackAction("Calendar", "Add", "Instances All")

                        val ticket = UpcomingTicket()
                        ticket.name = activity.name
                        ticket.venue = "${activity.place} ${activity.address.toAddressString()}"

                        // Copying into a new ArrayList keeps removeAt(0) from changing the
                        // adapter's own instances list; with three entries, the ticket gets the
                        // last two.
                        val instanceList = ArrayList<CalendarInstance>()
                        instanceList.addAll(instances)
                        ticket.calendarInstances = instanceList
                        ticket.calendarInstances.removeAt(0)

                        ticket.shareURL = activity.shareURL

                        context?.also { context ->
                            val success = ContextExtensionsKt.addAllEvent(context, ticket, {
                                showCheck()
                            })

                            // Same permission and retry path as a single row, with showCheck again
                            // passed as the callback.
                            if (!success) {
                                calendarPermissionListener?.askForPermission {
                                    ContextExtensionsKt.addAllEvent(this.context, ticket, {
                                        showCheck()
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
