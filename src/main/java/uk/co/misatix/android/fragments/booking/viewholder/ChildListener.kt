/*
 * Callbacks that a host implements to handle selecting, editing, adding, deleting or un-attending
 * a child entry, and refreshing the children list.
 */
package uk.co.misatix.android.fragments.booking.viewholder

import uk.co.misatix.android.models.booking.Child

interface ChildListener {

    fun childSelected(child: Child)

    fun updateChildrenList()

    fun moreClicked(child: Child)

    fun deleteChild(child: Child?)

    fun removeFromAttendeeClicked(child: Child?)

    fun editChildClicked(child: Child?,selectForAttendee: Boolean = false)

    fun addNewChildClicked(child: Child)

}
