/*
 * Shows a venue review prompt as a vertical list of rating options and lets the user either submit
 * star ratings or skip. The prompt travels in the fragment arguments and is read back when the
 * view is created. Its options are then handed to the adapter, which reports each star tap back
 * through onStarClick to enable submission. Submitting or skipping is forwarded to the hosting
 * ActivityReviewActivity, and only rated options are sent.
 */
package uk.co.misatix.android.fragments.survey;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;
import uk.co.misatix.android.adapters.VenueReviewAdapter;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.review.ReviewOption;
import uk.co.misatix.android.models.review.VenueReview;
import uk.co.misatix.android.models.review.VenueReviewPrompt;
import uk.co.misatix.android.util.Tracking;

public class VenueReviewFragment extends BaseFragment implements VenueReviewAdapter.VenueReviewListener {

    @BindView(R.id.button_venue_review_submit)
    Button submitBT;

    @BindView(R.id.recyclerview_venue_review)
    RecyclerView criteriaRV;

    @BindView(R.id.button_activity_venue_review_skip_toolbar)
    Button skipToolbarBT;

    @BindView(R.id.button_activity_venue_review_skip)
    Button skipBottomBT;

    /**
     * Read from the arguments in onCreateView; onStart and every click handler use its id, so they
     * rely on the view having been created first.
     */
    private VenueReviewPrompt venueReviewPrompt;

    private VenueReviewAdapter venueReviewAdapter;

    /**
     * Stores the prompt as a Serializable under the key that onCreateView reads, so the prompt
     * comes back whenever the fragment is rebuilt from its arguments.
     */
    public static VenueReviewFragment newInstance(VenueReviewPrompt venueReviewPrompt) {
        Bundle bundle = new Bundle();
        VenueReviewFragment fragment = new VenueReviewFragment();
        bundle.putSerializable("venueReviewPrompt", venueReviewPrompt);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Tracking.trackScreen("ActivityReviews_Venue", venueReviewPrompt.getId());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        venueReviewPrompt = (VenueReviewPrompt) getArguments().getSerializable("venueReviewPrompt");
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_venue_review,
                container,
                false);

        ButterKnife.bind(this, view);

        init();

        return view;
    }

    private void init() {

        criteriaRV.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false));

        criteriaRV.setHasFixedSize(true);
        venueReviewAdapter = new VenueReviewAdapter();
        venueReviewAdapter.setVenueReviewListener(this);
        criteriaRV.setAdapter(venueReviewAdapter);
        criteriaRV.setNestedScrollingEnabled(false);

        // Submit starts disabled and both skip buttons start enabled; the first star tap swaps
        // this.
        enableSubmitButton(false);

        // Display data
        displayData(venueReviewPrompt.getOptionIDs());
    }

    /**
     * Keeps submit and the two skip buttons in opposite states, so once any star is tapped the
     * user can no longer skip.
     */
    private void enableSubmitButton(boolean enabled) {
        submitBT.setEnabled(enabled);
        skipToolbarBT.setEnabled(!enabled);
        skipBottomBT.setEnabled(!enabled);
    }

    @OnClick(R.id.button_venue_review_submit)
    public void onSubmitClick() {
        // Locks all three buttons before sending, so a second submit or a skip cannot start while
        // the review is being handed over; nothing in this fragment re-enables them.
        disableEverything();
        sendVenueReview();
    }

    @OnClick({R.id.button_activity_venue_review_skip_toolbar, R.id.button_activity_venue_review_skip})
    public void onSkipClick() {
        Tracking.trackAction("Activity Review",
                "Skip Rating Venue",
                "",
                venueReviewPrompt.getId());
        goToHome();
    }

    private void disableEverything() {
        submitBT.setEnabled(false);
        skipToolbarBT.setEnabled(false);
        skipBottomBT.setEnabled(false);
    }

    private void sendVenueReview() {
        // When the host is not an ActivityReviewActivity, nothing is tracked or sent, and the
        // buttons stay disabled.
        if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
            Tracking.trackAction("Activity Review",
                    "Submit Venue Review",
                    "",
                    venueReviewPrompt.getId());
            ((ActivityReviewActivity) getActivity()).sendVenueReview(venueReviewPrompt.getId(),
                    retrieveVenueReviews());
        }
    }

    private void goToHome() {
        if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
            ((ActivityReviewActivity) getActivity()).switchToHome(false);
        }
    }

    /**
     * Builds one VenueReview per option with a non-zero star rating, treating 0 as untouched. For
     * options rated 4, 0 and 2, the list holds two entries, for the first and third options.
     */
    private List<VenueReview> retrieveVenueReviews() {
        List<ReviewOption> reviewOptionList = venueReviewAdapter.getReviewOptionList();
        List<VenueReview> venueReviewList = new ArrayList<>();

        for (ReviewOption reviewOption : reviewOptionList) {
            if (reviewOption.getStarRating() != 0) {
                VenueReview venueReview = new VenueReview();
                venueReview.setOptionID(reviewOption.getId());
                venueReview.setStarRating(reviewOption.getStarRating());
                venueReviewList.add(venueReview);
            }
        }
        return venueReviewList;
    }

    /**
     * Called by the adapter on each star tap; repeated calls just re-apply the same enabled state.
     */
    @Override
    public void onStarClick() {
        enableSubmitButton(true);
    }

    private void displayData(List<ReviewOption> reviewOptionList) {
        venueReviewAdapter.setReviewOptionList(reviewOptionList);
    }
}
