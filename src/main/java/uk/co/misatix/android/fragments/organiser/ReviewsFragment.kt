/*
 * Shows the reviews for either an activity or an organiser, in a list under a toolbar. The caller
 * supplies the target through newInstance. When the view exists, onViewCreated calls init, which
 * styles the toolbar, builds the adapter, shows the loading indicator and starts the matching
 * fetch. Each fetch hands counts, reviews, average rating and the highly-rated data to the adapter
 * and then hides the loader. An error result, or a response with missing counts or reviews, sends
 * the user back instead.
 */
package uk.co.misatix.android.fragments.organiser

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.UUID

import kotlinx.android.synthetic.main.fragment_review.*

import uk.co.misatix.android.R
import uk.co.misatix.android.adapters.ReviewAdapter
import uk.co.misatix.android.api.ServiceGenerator
import uk.co.misatix.android.api.responses.Result
import uk.co.misatix.android.fragments.BaseFragment
import uk.co.misatix.android.models.activity.Activity
import uk.co.misatix.android.models.organiser.Organiser
import uk.co.misatix.android.models.review.OrganiserReviewResponse
import uk.co.misatix.android.util.Screen
import uk.co.misatix.android.util.Session
import uk.co.misatix.android.util.Tint

class ReviewsFragment : BaseFragment() {
    private var organiser: Organiser? = null
    /**
     * This field holds the model Activity, not the hosting screen; the code calls getActivity()
     * explicitly whenever it needs the Android host.
     */
    private var activity: Activity? = null

    /**
     * Stays null until initReviewList runs; setData is called through a safe call, so results that
     * arrive before then are dropped.
     */
    var reviewAdapter: ReviewAdapter? = null

    /**
     * Returns silently when there is no host or no UUID, which leaves the loading indicator
     * visible.
     */
    private fun getReviewsFromActivity(activityUUID: UUID?) {
        val fragmentActivity = getActivity() ?: return

        if (activityUUID == null) {
            return
        }

        val service = ServiceGenerator.INSTANCE.createService(fragmentActivity)
        service.reviews(activityUUID)
            .process { result: Result<OrganiserReviewResponse> ->
                if (result is Result.Error) {
                    getActivity()?.onBackPressed()
                    return@process
                }

                // A result that is neither Error nor Success ends here without touching the UI, so
                // the loader stays on screen.
                if (result !is Result.Success) {
                    return@process
                }

                val response = result.data
                if (response.counts == null || response.reviews == null) {
                    getActivity()?.onBackPressed()
                    return@process
                }

                if (response.reviews == null) {
                    getActivity()?.onBackPressed()
                    return@process
                }

                reviewAdapter?.setData(response.counts, response.reviews, response.averageRating, response.highlyRated)

                loading_reviews.visibility = View.GONE
            }
    }

    /**
     * Needs only a context, not the host, to build the service; the UUID is sent to the API as a
     * string.
     */
    private fun getReviewsFromOrganiser(organiserUUID: UUID?) {
        val context = getContext() ?: return
        val service = ServiceGenerator.INSTANCE.createService(context)

        service.getOrganiserReviews(organiserUUID.toString())
            .process { result: Result<OrganiserReviewResponse> ->
                if (result is Result.Error) {
                    getActivity()?.onBackPressed()
                    return@process
                }

                if (result !is Result.Success) {
                    return@process
                }

                val response = result.data
                if (response.counts == null || response.reviews == null) {
                    getActivity()?.onBackPressed()
                    return@process
                }

                if (response.reviews == null) {
                    getActivity()?.onBackPressed()
                    return@process
                }

                // Only the organiser path caches the review list, in Session, under a key built
                // from the organiser UUID, e.g. "Organiser_Activities_" followed by that UUID.
                Session.putObject(String.format("Organiser_Activities_%s", organiserUUID), response.reviews)

                reviewAdapter?.setData(response.counts, response.reviews, response.averageRating, response.highlyRated)

                loading_reviews.visibility = View.GONE
            }
    }

    private fun init() {
        // Pads the toolbar content 8dp from the left, converted to pixels for this screen.
        val convertDpToPixel = Screen.convertDpToPixel(8.0f)
        toolbar_reviews.setPadding(convertDpToPixel, 0, 0, 0)

        // For activity reviews, the toolbar grows by the status bar height and its content is
        // pushed down by the same amount. For example, a 56px toolbar with a 24px status bar
        // becomes 80px tall with 24px top padding.
        if (activity != null) {
            val statusBarHeight = Screen.getStatusBarHeight(context)
            toolbar_reviews.setPadding(convertDpToPixel, statusBarHeight, 0, 0)
            toolbar_reviews!!.layoutParams.height = toolbar_reviews.layoutParams.height + statusBarHeight
        }

        toolbar_reviews!!.title = organiser?.name
        toolbar_reviews!!.navigationIcon = Tint.tintDrawable(
                context,
                R.drawable.icon_backarrow_android,
                R.color.hoopBlue)

        // A tap on the toolbar body and a tap on its navigation icon both leave the screen.
        toolbar_reviews!!.setOnClickListener {
            getActivity()?.onBackPressed()
        }
        toolbar_reviews!!.setNavigationOnClickListener {
            getActivity()?.onBackPressed()
        }

        // Must run before the fetch below so that reviewAdapter exists when the results come in.
        initReviewList()

        loading_reviews.visibility = View.VISIBLE

        // The activity wins when both targets are set; with neither set, the fragment closes
        // immediately.
        if (activity != null) {
            getReviewsFromActivity(activity!!.id)
        } else if (organiser != null) {
            getReviewsFromOrganiser(organiser!!.id)
        } else {
            getActivity()?.onBackPressed()
        }
    }

    private fun initReviewList() {
        reviewAdapter = ReviewAdapter()

        recyclerview_review.setHasFixedSize(false)
        recyclerview_review.layoutManager = LinearLayoutManager(recyclerview_review.context)
        recyclerview_review.adapter = reviewAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_review, container, false)

    override fun onStart() {
        super.onStart()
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
         * Both arguments default to null; the values are stored straight into fields rather than
         * into the fragment's arguments bundle.
         */
        fun newInstance(activity: Activity? = null, organiser: Organiser? = null) = ReviewsFragment().apply {
            this.activity = activity
            this.organiser = organiser
        }
    }
}
