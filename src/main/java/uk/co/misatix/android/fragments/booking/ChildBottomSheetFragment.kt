/*
 * Shows a bottom sheet of actions for one child: edit, delete, remove from attendees, and cancel.
 * The child and listener are handed in through newInstance and kept only in fields, and
 * onViewCreated closes the sheet at once when the listener is absent. Edit and remove report the
 * child to the listener and then close the sheet, delete reports it and leaves the sheet open, and
 * cancel only closes it.
 */
package uk.co.misatix.android.fragments.booking

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import uk.co.misatix.android.R
import uk.co.misatix.android.fragments.booking.viewholder.ChildListener
import uk.co.misatix.android.models.booking.Child

class ChildBottomSheetFragment: BottomSheetDialogFragment() {

    companion object {
        /**
         * Values are set straight on the fields rather than in an arguments bundle, so only the
         * instance built here has them; a null child still opens the sheet and passes a null name
         * into both labels.
         */
        fun newInstance(
            child: Child?,
            childListener: ChildListener
        ): ChildBottomSheetFragment {
            val frag = ChildBottomSheetFragment()
            frag.child = child
            frag.childListener = childListener
            return frag
        }
    }

    private var child: Child? = null
    private var childListener: ChildListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_child_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system recreates has lost its child and listener, so it closes.
        if (childListener == null) {
            dismiss()
            return
        }
        init()
    }

    /**
     * Uses view!!, so it must run after onCreateView has returned a view; onViewCreated is its
     * only caller.
     */
    private fun init() {
        view!!.findViewById<TextView>(R.id.textview_child_bottomsheet_edit).text =
            getString(R.string.booking_child_edit, child?.name)
        view!!.findViewById<TextView>(R.id.textview_child_bottomsheet_delete).text =
            getString(R.string.booking_child_delete, child?.name)

        // The remove option is shown only for a child that is already selected; a null child or an
        // isSelected of false hides it.
        if (child?.isSelected==true) {
            view!!.findViewById<TextView>(R.id.textview_child_bottomsheet_remove).visibility =
                View.VISIBLE
        }else {
            view!!.findViewById<TextView>(R.id.textview_child_bottomsheet_remove).visibility =
                View.GONE
        }

        view!!.findViewById<TextView>(R.id.textview_child_bottomsheet_remove).setOnClickListener {
            childListener?.removeFromAttendeeClicked(child)
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.textview_child_bottomsheet_edit).setOnClickListener {
            childListener?.editChildClicked(child)
            dismiss()
        }

        // Unlike edit and remove, this handler leaves the sheet open after telling the listener,
        // so closing it is left to the listener or the user.
        view!!.findViewById<TextView>(R.id.textview_child_bottomsheet_delete).setOnClickListener {
            childListener?.deleteChild(child)
        }

        view!!.findViewById<TextView>(R.id.textview_child_bottomsheet_cancel).setOnClickListener {
            dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
