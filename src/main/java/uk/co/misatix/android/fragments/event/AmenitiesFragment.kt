/*
 * Shows a full-screen list of amenities under a toolbar that goes back to the previous screen.
 * newInstance is the only shown way to supply the list. onCreateView just inflates the layout.
 * onViewCreated pads the toolbar below the status bar and adds one AmenityView per benefit. If the
 * list is null, no rows are added.
 */
package uk.co.misatix.android.fragments.event

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import uk.co.misatix.android.R
import uk.co.misatix.android.components.misc.AmenityView
import uk.co.misatix.android.fragments.BaseFragment
import uk.co.misatix.android.models.activity.Benefit
import uk.co.misatix.android.util.Screen
import uk.co.misatix.android.util.Tint

class AmenitiesFragment : BaseFragment() {

    private var amenities : List<Benefit>? = null

    companion object {
        fun newInstance(amenities: List<Benefit>): AmenitiesFragment{
            val fragment = AmenitiesFragment()
            fragment.amenities = amenities
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_amenities, container, false)
        return view as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top padding equals the status bar height.
        val topPad = Screen.getStatusBarHeight(context)
        val leftPad = Screen.convertDpToPixel(8f)
        view!!.findViewById<Toolbar>(R.id.toolbar).setPadding(leftPad,topPad,0,0)

        // The toolbar grows by the same amount as the padding. For example, with a 63 px status
        // bar a 168 px toolbar becomes 231 px, keeping 168 px for its content.
        view!!.findViewById<Toolbar>(R.id.toolbar).layoutParams.height += topPad
        view!!.findViewById<Toolbar>(R.id.toolbar).navigationIcon = Tint.tintDrawable(context,R.drawable.icon_backarrow_android,R.color.hoopBlue)
        // A tap on the toolbar body and a tap on its back arrow both trigger the activity's back
        // handling.
        view!!.findViewById<Toolbar>(R.id.toolbar).setOnClickListener({
            activity!!.onBackPressed()
        })
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener({
            activity!!.onBackPressed()
        })

        this.amenities?.forEach({
            // Each view receives 12 dp converted to pixels, and rows keep the order of the list.
            view!!.findViewById<LinearLayout>(R.id.layout_amenities_container).addView(AmenityView(context!!,it, Screen.convertDpToPixel(12f),true))
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
