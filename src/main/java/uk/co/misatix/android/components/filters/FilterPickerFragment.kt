package uk.co.misatix.android.components.filters

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import uk.co.misatix.android.R

/**
 * A fragment for creating the filter picker popup window.
 */
class FilterPickerFragment : DialogFragment() {

    /** The title of the fragment */
    private var title: String? = null
    /** A cached list of the available options to choose from */
    private var availableOptions: List<FilterListData>? = null
    /** The adapter for the nested RecyclerView */
    private var filterRowAdapter: FilterRowAdapter? = null
    /** Listener for when the "Done" button is clicked */
    private var onDoneListener: ((selectedItems: List<FilterListData>?) -> Unit)? = null

    companion object {
        /**
         * Generates a new instance of this fragment.
         *
         * @param title             The title to be displayed
         * @param availableOptions  The list of available options to choose from
         * @param onDoneListener    Listener for when the "Done" button is clicked
         *
         * @return  Fragment instance
         */
        fun newInstance(title: String?, availableOptions: List<FilterListData>?, onDoneListener: (selectedItems: List<FilterListData>?) -> Unit): FilterPickerFragment {
            val fragment = FilterPickerFragment()
            fragment.title = title
            fragment.availableOptions = availableOptions
            fragment.onDoneListener = onDoneListener
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 keeps the normal dialog style, with the full screen theme applied.
        setStyle(0, R.style.FullScreenDialogStyle)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filter_picker, container, false) as ViewGroup
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A picker the system recreates has lost its options and listener, so it closes.
        if (onDoneListener == null) {
            dismiss()
            return
        }
        // init relies on view being non-null, which holds from onViewCreated onward.
        init()
    }


    /**
     * Initialises the view
     */
    private fun init() {
        view!!.findViewById<TextView>(R.id.textview_filter_picker_title).apply {
            text = title
        }
        // Each selection change from the adapter replaces the cached options, so Done always
        // reports the latest list the adapter gave back.
        filterRowAdapter = FilterRowAdapter(context, 0, 0, { availableOptions = it })
        view!!.findViewById<ImageView>(R.id.imageview_filter_picker_back).apply {
            // Back dismisses without calling the listener, so changes are not reported.
            setOnClickListener {
                dismiss()
            }
        }
        view!!.findViewById<TextView>(R.id.textview_filter_picker_done).apply {
            setOnClickListener {
                // The whole options list is passed, not only selected items; it is null if no
                // options were supplied.
                onDoneListener?.invoke(availableOptions)
                dismiss()
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerview_filter_picker).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            adapter = filterRowAdapter
        }
        // Options are handed over only once the adapter is attached to the RecyclerView.
        filterRowAdapter?.setAvailableOptions(availableOptions)
    }
}
