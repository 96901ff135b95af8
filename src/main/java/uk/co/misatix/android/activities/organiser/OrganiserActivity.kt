/*
 * Shows one organiser's profile screen. The organiser comes either whole from the intent or is
 * fetched by ID, from a deep-link URL or an ID extra, and a failed fetch closes the screen.
 * setOrganiser then stores it in currentOrganiser, fills every section and swaps the loading view
 * for the content. The scroll listener and the view-activities button read currentOrganiser. The
 * openingActivity flag blocks duplicate launches of other screens until onResume clears it. For
 * Google sign-in, a component registers a callback and hands over its sign-in intent, and the
 * result under RC_SIGN_IN is passed to that callback.
 */
package uk.co.misatix.android.activities.organiser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.google.android.gms.auth.api.signin.GoogleSignIn

import com.squareup.picasso.Picasso

import java.util.UUID

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_organiser.*

import uk.co.misatix.android.R
import uk.co.misatix.android.activities.BaseActivity
import uk.co.misatix.android.activities.events.EventActivity
import uk.co.misatix.android.activities.lists.OrganiserListActivity
import uk.co.misatix.android.adapters.organiser.OrganiserAwardAdapter
import uk.co.misatix.android.adapters.organiser.OrganiserCategoryAdapter
import uk.co.misatix.android.adapters.organiser.OrganiserCommentAdapter
import uk.co.misatix.android.adapters.organiser.OrganiserHighlyRatedAdapter
import uk.co.misatix.android.adapters.organiser.OrganiserTeacherAdapter
import uk.co.misatix.android.api.ServiceGenerator
import uk.co.misatix.android.api.responses.Result
import uk.co.misatix.android.components.auth.listeners.GoogleLoginCallback
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener
import uk.co.misatix.android.components.events.listeners.OnTextViewExpandListener
import uk.co.misatix.android.fragments.organiser.ReviewsFragment
import uk.co.misatix.android.models.organiser.AwardOrganiser
import uk.co.misatix.android.models.organiser.Organiser
import uk.co.misatix.android.util.RemoteImageSize
import uk.co.misatix.android.util.Tint
import uk.co.misatix.android.util.Tracking

/**
 * Suppresses the lint warning for text set from values such as the rating average built with
 * toString() instead of a string resource.
 */
@SuppressLint("SetTextI18n")
class OrganiserActivity : BaseActivity(), GoogleLoginListener
{
    // Stays null until setOrganiser runs, so the toolbar title and the view-activities button do
    // nothing before the organiser is loaded.
    private var currentOrganiser: Organiser? = null
    // Set to true just before EventActivity or OrganiserListActivity is started and cleared in
    // onResume, so a quick second tap cannot open the same screen twice.
    private var openingActivity:  Boolean    = false

    // Receives the sign-in task in onActivityResult; while it is null, a sign-in result is
    // dropped.
    private var googleLoginCallback: GoogleLoginCallback? = null

    companion object
    {
        // init checks the "destinationURL" extra first, then the ID key, then the serialized
        // organiser.
        private const val EXTRA_ORGANISER = "organiser"
        private const val EXTRA_ORGANISER_ID = "organiserId"

        // Matched in onActivityResult to tell a Google sign-in result apart from any other.
        private const val RC_SIGN_IN = 10

        // Passes the whole Organiser, which init reads back with getSerializableExtra, so the
        // screen renders at once without a network call.
        fun createIntent(context: Context, organiser: Organiser): Intent
        {
            val starter = Intent(context, OrganiserActivity::class.java)
            starter.putExtra(EXTRA_ORGANISER, organiser)
            return starter
        }

        // Stores the UUID as a string; init passes it to getOrganiserWithID, and the screen shows
        // its loading view until the fetch returns.
        fun createIntent(context: Context, organiserId: UUID): Intent
        {
            val starter = Intent(context, OrganiserActivity::class.java)
            starter.putExtra(EXTRA_ORGANISER_ID, organiserId.toString())
            return starter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun getContentView(): Int
    {
        // Supplies the layout whose views the synthetic properties in this class refer to.
        return R.layout.activity_organiser
    }

    // Only RC_SIGN_IN is handled here, and resultCode is not checked: GoogleSignIn turns the
    // returned data into a Task that carries success or failure for the callback. Every other
    // request code goes to the superclass.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        if (requestCode == RC_SIGN_IN)
        {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            googleLoginCallback?.onResult(task)
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume()
    {
        super.onResume()
        // Clears the launch guard on return from a launched screen, so the card and buttons
        // respond again.
        openingActivity = false
    }

    override fun setGoogleLoginCallback(googleLoginCallback: GoogleLoginCallback)
    {
        this.googleLoginCallback = googleLoginCallback
    }

    // Starts the sign-in intent for a result, so the outcome comes back through onActivityResult
    // with RC_SIGN_IN.
    override fun onLoginClick(intent: Intent)
    {
        startActivityForResult(intent, RC_SIGN_IN)
    }

    private fun init()
    {
        toolbar_organiser.navigationIcon = Tint.tintDrawable(this, R.drawable.icon_backarrow_android, R.color.hoopBlue)

        toolbar_organiser.setNavigationOnClickListener { onGoBackClicked() }

        // The loading view stays up until setOrganiser swaps the two views, and it also stays up
        // if init calls finish().
        constraintlayout_activity_organiser_loading.visibility = View.VISIBLE
        constraintlayout_activity_organiser_content.visibility = View.GONE

        // The toolbar has no elevation at the very top and 8 when scrolled. The title shows the
        // organiser name once the name text's top edge is less than 170 pixels from the top of the
        // screen: at y = 120 the name appears, and at y = 300 the title is blank.
        nestedscrollview_organiser.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->

            val location = intArrayOf(0, 0)
            // Fills location with the view's x and y in screen pixels; only the y value in
            // location[1] is used.
            textview_organiser_name.getLocationOnScreen(location)

            if (scrollY == 0)
            {
                toolbar_organiser.elevation = 0f
            }
            else
            {
                toolbar_organiser.elevation = 8f
            }

            if (location[1] < 170)
            {
                toolbar_organiser_title.text = currentOrganiser?.name
            }
            else
            {
                toolbar_organiser_title.text = ""
            }
        })

        if (intent.hasExtra("destinationURL"))
        {
            val destinationURL: String = intent.getStringExtra("destinationURL")!!

            // Trailing empty pieces from a closing slash are dropped. A leading slash still yields
            // an empty first piece that counts. Example: "x/y/z/123/" becomes ["x","y","z","123"],
            // and pathPieces[3] is "123".
            val pathPieces = destinationURL.split("/".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            // The organiser ID is the fourth piece of the split URL
            if (pathPieces.size >= 4)
            {
                getOrganiserWithID(pathPieces[3])
            }
            else
            {
                // Without a fourth piece there is no ID to fetch, so the screen closes.
                finish()
            }
        }
        else if (intent.hasExtra(EXTRA_ORGANISER_ID))
        {
            val organiserId = intent.getStringExtra(EXTRA_ORGANISER_ID)!!
            getOrganiserWithID(organiserId)
        }
        else if (intent.hasExtra(EXTRA_ORGANISER))
        {
            // This path renders immediately, without a network request.
            setOrganiser(intent.getSerializableExtra(EXTRA_ORGANISER) as Organiser)
        }
        else
        {
            // No recognised extra leaves nothing to show, so the screen closes.
            finish()
        }

        // Reads currentOrganiser at tap time; before loading it is null and goToList returns
        // without doing anything.
        button_organiser_view_activities.setOnClickListener { goToList(currentOrganiser) }
    }

    private fun onGoBackClicked()
    {
        super.onBackPressed()
    }

    // Can run from init or from the network callback in getOrganiserWithID. It sets
    // currentOrganiser first, so the listeners see the organiser from then on.
    private fun setOrganiser(organiser: Organiser)
    {
        currentOrganiser = organiser

        if (organiser.photoURL != null)
        {
            // Loads the header-sized variant of the photo URL. The placeholder shows while it
            // downloads, and fit plus centerCrop fill the image view.
            Picasso.with(this).load(RemoteImageSize.getHeaderImage(organiser.photoURL))
                    .placeholder(R.drawable.placeholder_d)
                    .fit()
                    .centerCrop()
                    .into(imageview_organiser_header)
        }
        else
        {
            // With no photo URL, the placeholder itself is loaded through Picasso with the same
            // fit and crop, so the header looks the same as while a photo is loading.
            Picasso.with(this).load(R.drawable.placeholder_d)
                    .fit()
                    .centerCrop()
                    .into(imageview_organiser_header)
        }

        textview_organiser_name.text = organiser.name
        textview_organiser_age.text = organiser.ages

        if (organiser.logoURL != null)
        {
            Picasso.with(this).load(RemoteImageSize.getThumbnailImage(organiser.logoURL))
                    .placeholder(R.drawable.placeholder_organiser)
                    .fit()
                    .centerCrop()
                    .into(imageview_organiser_logo)
        }
        else
        {
            Picasso.with(this).load(R.drawable.placeholder_organiser)
                    .fit()
                    .centerCrop()
                    .into(imageview_organiser_logo)
        }

        // On each expand or collapse, the listener switches the button label between the "less"
        // and "expand" strings.
        expandabletextview_organiser_description.setup(object : OnTextViewExpandListener
                                                       {
                                                           override fun onChange(textView: TextView, expanded: Boolean)
                                                           {
                                                               expand_collapse_button.text = if (expanded) getString(R.string.component_event_core_details_less) else getString(R.string.component_event_core_details_expand)
                                                           }
                                                       }, 4)
        expandabletextview_organiser_description.setText(organiser.description)

        // Each init shows or hides its own section from the organiser's data. None reads another's
        // result, so their order does not change the outcome.
        initHeaderAward(organiser)
        initHeaderRating(organiser)
        initHeaderCategory(organiser)
        initActivityCard(organiser)
        initAwards(organiser)
        initRating(organiser)
        initTeacher(organiser)
        initBottomSection(organiser)

        constraintlayout_activity_organiser_loading.visibility = View.GONE
        constraintlayout_activity_organiser_content.visibility = View.VISIBLE
        // Puts the newly shown content back at the top, so the header and name are visible first.
        nestedscrollview_organiser.scrollTo(0, 0)
    }

    // Hides the header rating block when there are no reviews. The average is shown as a float and
    // the star count is truncated: 4.6 shows "4.6" and 4 stars.
    private fun initHeaderRating(organiser: Organiser)
    {
        if (organiser.reviews == null)
        {
            constraintlayout_organiser_header_rating.visibility = View.GONE
            return
        }

        constraintlayout_organiser_header_rating.visibility = View.VISIBLE

        if (organiser.reviews!!.averageRating != null)
        {
            textview_organiser_header_rating_average.text = organiser.reviews!!.averageRating!!.toFloat().toString()
            starselector_organiser_header.setCurrentSelectedStar(organiser.reviews!!.averageRating!!.toFloat().toInt())
        }

        if (organiser.reviews!!.counts != null)
        {
            // Each bar shows that star level's share of the total as a whole percentage. Example:
            // star1 = 3 and total = 8 give 3/8*100 = 37.5, which rounds to 38. Because total is
            // raised to at least 1, a total of 0 gives bars of 0 rather than dividing by zero.
            progressbar_header_1_star.progress = ((organiser.reviews!!.counts!!.star1.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            progressbar_header_2_star.progress = ((organiser.reviews!!.counts!!.star2.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            progressbar_header_3_star.progress = ((organiser.reviews!!.counts!!.star3.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            progressbar_header_4_star.progress = ((organiser.reviews!!.counts!!.star4.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            progressbar_header_5_star.progress = ((organiser.reviews!!.counts!!.star5.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            // The total picks the plural form and is also formatted into the text.
            textview_organiser_header_rating_total.text = resources.getQuantityString(R.plurals.organiser_rating_count, organiser.reviews!!.counts!!.total, organiser.reviews!!.counts!!.total)

            // Tapping the total is wired only when counts exist, so without counts the header
            // offers no link to the reviews.
            textview_organiser_header_rating_total.setOnClickListener { goToReviews(organiser) }
        }
    }

    // Hides the award badge unless there is a featured award.
    private fun initHeaderAward(organiser: Organiser)
    {
        if (organiser.awards?.featured == null)
        {
            constraintlayout_organiser_header_awards.visibility = View.GONE
            return
        }

        constraintlayout_organiser_header_awards.visibility = View.VISIBLE

        // An unrecognised position string gives null. In that case the icon and background fall
        // back to the WINNER colours, and the position text is left empty.
        val position = AwardOrganiser.Position.fromString(organiser.awards!!.featured!!.position)

        imageview_organiser_header_awards_icon.setImageDrawable(Tint.tintDrawable(this, R.drawable.icon_hoop_award, position?.badgeColorId ?: AwardOrganiser.Position.WINNER.badgeColorId))

        // Tints the rounded-border drawable to the position's background colour and uses it as the
        // block's background.
        constraintlayout_organiser_header_awards.background = Tint.tintDrawable(this, getDrawable(R.drawable.round_border_4dp)!!, position?.backgroundColorId ?: AwardOrganiser.Position.WINNER.backgroundColorId)

        textview_organiser_header_awards_position.text = if (position != null) getString(position.stringId) else ""
        // The featured award's year is formatted into the header title string.
        textview_organiser_header_awards_year.text = getString(R.string.organiser_award_header_title, organiser.awards!!.featured!!.year)
    }

    // Hides the categories block when the list is null or empty; otherwise it shows them in a
    // vertical list.
    private fun initHeaderCategory(organiser: Organiser)
    {
        if (organiser.categories.isNullOrEmpty())
        {
            constraintlayout_organiser_known_for.visibility = View.GONE
            return
        }

        constraintlayout_organiser_known_for.visibility = View.VISIBLE

        val mAdapter = OrganiserCategoryAdapter()

        // Fixed size tells RecyclerView that the adapter contents do not change the view's own
        // size.
        recyclerview_organiser_known_for.setHasFixedSize(true)
        recyclerview_organiser_known_for.layoutManager = LinearLayoutManager(recyclerview_organiser_known_for.context)
        recyclerview_organiser_known_for.adapter = mAdapter

        mAdapter.setData(organiser.categories)
    }

    // With no next activity, the "ask" prompt is shown. A tap disables it before sending the
    // request, so repeated taps cannot send duplicate reminders. remindOrganiser then hides the
    // prompt or makes it clickable again.
    private fun initBottomSection(organiser: Organiser)
    {
        if (organiser.nextActivity == null)
        {
            constraintlayout_organiser_bottom_section_activity.visibility = View.GONE
            constraintlayout_organiser_bottom_section_no_activity.visibility = View.VISIBLE
            textview_organiser_no_activity_ask.setOnClickListener {
                textview_organiser_no_activity_ask.isClickable = false
                remindOrganiser(organiser)
            }
        }
        else
        {
            constraintlayout_organiser_bottom_section_activity.visibility = View.VISIBLE
            constraintlayout_organiser_bottom_section_no_activity.visibility = View.GONE
        }
    }

    // Hides the next-activity card when there is none. The card opens EventActivity behind the
    // openingActivity guard, and "view all" goes through goToList.
    private fun initActivityCard(organiser: Organiser)
    {
        if (organiser.nextActivity == null)
        {
            constraintlayout_organiser_next_activity.visibility = View.GONE
            return
        }

        constraintlayout_organiser_next_activity.visibility = View.VISIBLE

        activitycardview_organiser.setCard(organiser.nextActivity, "", false)
        activitycardview_organiser.setOnClickListener {

            if (!openingActivity)
            {
                openingActivity = true
                startActivity(EventActivity.createIntent(this, organiser.nextActivity, "", "", ""))
            }

        }

        textview_organiser_next_activity_view_all.setOnClickListener {
            goToList(organiser)
        }
    }

    // Awards scroll horizontally. LinearSnapHelper settles the list on the item nearest the centre
    // after a fling.
    private fun initAwards(organiser: Organiser)
    {
        if (organiser.awards?.all.isNullOrEmpty())
        {
            constraintlayout_organiser_awards.visibility = View.GONE
            return
        }

        constraintlayout_organiser_awards.visibility = View.VISIBLE

        val mAdapter = OrganiserAwardAdapter()

        recyclerview_organiser_awards.setHasFixedSize(false)
        recyclerview_organiser_awards.layoutManager = LinearLayoutManager(recyclerview_organiser_awards.context, RecyclerView.HORIZONTAL, false)
        recyclerview_organiser_awards.adapter = mAdapter
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerview_organiser_awards)

        mAdapter.setData(organiser.awards?.all)
    }

    // Hides the full rating section when there are no reviews. The average and the bars use the
    // same rules as the header block. Without counts, the bars and total are left as the layout
    // set them.
    private fun initRating(organiser: Organiser)
    {
        if (organiser.reviews == null)
        {
            constraintlayout_organiser_rating.visibility = View.GONE
            return
        }

        constraintlayout_organiser_rating.visibility = View.VISIBLE

        if (organiser.reviews!!.averageRating != null)
        {
            textview_organiser_rating_average.text = organiser.reviews!!.averageRating!!.toFloat().toString()
            starselector_organiser.setCurrentSelectedStar(organiser.reviews!!.averageRating!!.toFloat().toInt())
        }

        if (organiser.reviews!!.counts != null)
        {
            progressbar_1_star.progress = ((organiser.reviews!!.counts!!.star1.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            progressbar_2_star.progress = ((organiser.reviews!!.counts!!.star2.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            progressbar_3_star.progress = ((organiser.reviews!!.counts!!.star3.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            progressbar_4_star.progress = ((organiser.reviews!!.counts!!.star4.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            progressbar_5_star.progress = ((organiser.reviews!!.counts!!.star5.toFloat() / organiser.reviews!!.counts!!.total.coerceAtLeast(1)) * 100).roundToInt()

            textview_organiser_rating_total.text = resources.getQuantityString(R.plurals.organiser_rating_count, organiser.reviews!!.counts!!.total, organiser.reviews!!.counts!!.total)
        }

        // The highly-rated list appears only when it has entries.
        if (organiser.reviews!!.highlyRated.isNullOrEmpty())
        {
            constraintlayout_organiser_rating_highly_rated.visibility = View.GONE
        }
        else
        {
            val mAdapter = OrganiserHighlyRatedAdapter()

            recyclerview_organiser_highly_rated.setHasFixedSize(true)
            recyclerview_organiser_highly_rated.layoutManager = LinearLayoutManager(recyclerview_organiser_highly_rated.context)
            recyclerview_organiser_highly_rated.adapter = mAdapter

            mAdapter.setData(organiser.reviews!!.highlyRated)

            constraintlayout_organiser_rating_highly_rated.visibility = View.VISIBLE
        }

        // The featured comments carousel is set up whenever reviews exist, even if featured is
        // empty. It scrolls horizontally and snaps like the awards list.
        val mAdapter = OrganiserCommentAdapter()

        recyclerview_organiser_comment.setHasFixedSize(true)
        recyclerview_organiser_comment.layoutManager = LinearLayoutManager(recyclerview_organiser_comment.context, RecyclerView.HORIZONTAL, false)
        recyclerview_organiser_comment.adapter = mAdapter
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerview_organiser_comment)

        mAdapter.setData(organiser.reviews!!.featured)


        // "Read all" opens the reviews fragment whether or not counts are present.
        textview_organiser_rating_read_all.setOnClickListener { goToReviews(organiser) }
    }

    // Hides the team block when there are no teachers. setHasFixedSize(false) lets the list's
    // height follow its items.
    private fun initTeacher(organiser: Organiser)
    {
        if (organiser.teachers.isNullOrEmpty())
        {
            constraintlayout_organiser_team.visibility = View.GONE
            return
        }

        constraintlayout_organiser_team.visibility = View.VISIBLE

        val mAdapter = OrganiserTeacherAdapter()

        recyclerview_organiser_team.setHasFixedSize(false)
        recyclerview_organiser_team.layoutManager = LinearLayoutManager(recyclerview_organiser_team.context)
        recyclerview_organiser_team.adapter = mAdapter

        mAdapter.setData(organiser.teachers)
    }

    // On success the prompt is hidden, so it cannot be sent again. On error it becomes clickable
    // again, so the user can retry.
    private fun remindOrganiser(organiser: Organiser)
    {
        ServiceGenerator.INSTANCE.createService(this).remindOrganiser(organiser.id).process { result ->

            when (result)
            {
                is Result.Success -> textview_organiser_no_activity_ask.visibility = View.GONE

                is Result.Error -> textview_organiser_no_activity_ask.isClickable = true
            }
        }
    }

    // On success the screen is filled. On error it closes, so it never stays stuck on the loading
    // view.
    private fun getOrganiserWithID(organiserID: String)
    {
        ServiceGenerator.INSTANCE.createService(this).getOrganiser(organiserID).process { result ->

            when (result)
            {
                is Result.Success -> setOrganiser(result.data)

                is Result.Error -> finish()
            }
        }
    }

    // A null organiser means nothing is loaded yet, so no fragment is added.
    private fun goToReviews(organiser: Organiser?)
    {
        if (organiser == null)
        {
            return
        }

        // Adds the reviews fragment into the holder view above the profile content.
        addFragment(ReviewsFragment.newInstance(organiser = organiser), R.id.constraintlayout_fragment_holder, true, true)
    }

    // Returns early when nothing is loaded or another screen is already being opened. The guard is
    // set before the tracking call and the launch, so a second tap in between is ignored.
    private fun goToList(organiser: Organiser?)
    {
        if (organiser == null || openingActivity)
        {
            return
        }

        openingActivity = true

        Tracking.trackAction("Navigation", "Organiser", "View Activities")
        startActivity(OrganiserListActivity.createIntent(this, organiser))
    }
}
