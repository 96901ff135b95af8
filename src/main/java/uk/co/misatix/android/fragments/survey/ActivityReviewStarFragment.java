/*
 * Shows the star-rating step of an activity review. It is created with a ReviewPrompt in its
 * arguments and renders the prompt's activity name, date and image. The submit button stays
 * disabled until the StarSelectorView reports a selection. Submitting, or marking the activity as
 * missed, sends the review through the hosting ActivityReviewActivity. Its callback picks the next
 * screen: improvement after a successful rating, home otherwise. Sending and navigation do nothing
 * when the fragment is not attached to an ActivityReviewActivity.
 */
package uk.co.misatix.android.fragments.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;
import uk.co.misatix.android.components.misc.StarSelectorView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.review.ReviewPrompt;
import uk.co.misatix.android.util.Tracking;

public class ActivityReviewStarFragment extends BaseFragment implements StarSelectorView.ReviewStarListener {

    @BindView(R.id.imageview_review_star_header)
    ImageView reviewIV;
    @BindView(R.id.textview_review_star_title)
    TextView titleTV;
    @BindView(R.id.textview_review_star_subtitle)
    TextView subtitleTV;
    @BindView(R.id.starselector_activity_review)
    StarSelectorView starSelectorView;
    @BindView(R.id.button_activity_review_star_submit)
    Button submitBT;

    /**
     * Set from the arguments in onCreateView. onStart and the click handlers read its id, so they
     * rely on onCreateView having run first.
     */
    private ReviewPrompt reviewPrompt;

    public ActivityReviewStarFragment() {
    }

    /**
     * Display survey information
     */
    private void displayData(ReviewPrompt prompt) {
        // The activity name is formatted into the title string resource, and the subtitle shows
        // the prompt's date string unchanged.
        titleTV.setText(getString(R.string.activity_review_activity_title, prompt.getActivityName()));
        subtitleTV.setText(prompt.getDateString());
        RequestCreator rc = Picasso.with(getContext()).load(prompt.getImageURL());
        // fit waits until reviewIV is measured and resizes the image to its bounds. centerCrop
        // needs that target size and then crops around the centre to fill it.
        rc.fit();
        rc.centerCrop();
        rc.into(reviewIV);
    }

    /**
     * Toggle submit button to prevent from clicking
     * @param enabled true if the button is clickable
     */
    private void enableSubmitButton(boolean enabled) {
        submitBT.setEnabled(enabled);
    }

    /**
     * Send user to home
     */
    private void goToHome(boolean fromSubmit) {
        // When the fragment is detached or hosted by another activity, nothing happens.
        if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
           ((ActivityReviewActivity)getActivity()).switchToHome(fromSubmit);
        }
    }

    /**
     * Go to the improvement screen
     * @param rating star rating
     */
    private void goToImprovement(int rating) {
        if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
            ((ActivityReviewActivity)getActivity()).switchToActivityReviewImprovement(rating);
        }
    }

    /**
     * Init view and required data
     */
    private void init() {
        //display data
        displayData(reviewPrompt);
        //hook star selector to this
        starSelectorView.setReviewStarListener(this);
        //disable submit button
        enableSubmitButton(false);
    }

    /**
     * The prompt travels in the arguments Bundle under the key reviewPrompt, so it comes back with
     * the fragment when the fragment is recreated. This relies on ReviewPrompt being Serializable.
     */
    public static ActivityReviewStarFragment newInstance(ReviewPrompt reviewPrompt) {
        Bundle args = new Bundle();
        final ActivityReviewStarFragment fragment = new ActivityReviewStarFragment();
        args.putSerializable("reviewPrompt", reviewPrompt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires construction through newInstance, since only that sets the arguments. The
        // prompt is read before binding because init, called below, displays it.
        reviewPrompt = (ReviewPrompt) getArguments().getSerializable("reviewPrompt");
        View view = inflater.inflate(R.layout.fragment_activity_review_star, container, false);

        // Binding must precede init, which uses titleTV, subtitleTV, reviewIV, starSelectorView
        // and submitBT.
        ButterKnife.bind(this, view);
        init();

        return view;
    }

    @OnClick(R.id.button_review_star_missed)
    public void onMissedActivityClick() {
        // Records the skip with an empty label, then sends a zero-star review.
        Tracking.trackAction("Activity Review", "Skip Rating Activity", "", reviewPrompt.getId());
        sendMissedActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen records another view.
        Tracking.trackScreen("ActivityReviews_Activity_Rating", reviewPrompt.getId());
    }

    @Override
    public void onStartSelected(int starsSelected) {
        // Any selection enables submit, whatever the count. The count itself is read back from the
        // selector when sending.
        enableSubmitButton(true);
    }

    @OnClick(R.id.button_activity_review_star_submit)
    public void onSubmitClick() {
        // Disabled before sending so a second tap cannot send the rating twice. It is not
        // re-enabled here because both callback outcomes navigate away.
        enableSubmitButton(false);
        sendReview();
    }

    /**
     * Send an empty review for a missed activity, then go home
     */
    private void sendMissedActivity() {
        // The callback ignores success and goes home passing true either way.
        if(getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
            ((ActivityReviewActivity)getActivity()).sendReview(0, null, null, false, (success, model) -> goToHome(true));
        }
    }

    /**
     * Send the selected star rating
     * Upon success goes to the improvement screen, otherwise home
     */
    private void sendReview() {
        if(getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
            // The rating is read from the selector at send time and again in the callback, so both
            // reads assume the selection has not changed in between.
            Tracking.trackAction("Activity Review", "Submit Activity Review", String.valueOf(starSelectorView.getCurrentSelectedStar()), reviewPrompt.getId());

            ((ActivityReviewActivity)getActivity()).sendReview(starSelectorView.getCurrentSelectedStar(), null, null, false, (success, model) -> {
                if(success) {
                    // For example, 4 stars and a successful send open improvement with rating 4,
                    // while a failed send goes home with false.
                    goToImprovement(starSelectorView.getCurrentSelectedStar());
                }
                else {
                    goToHome(false);
                }
            });
        }
    }
}
