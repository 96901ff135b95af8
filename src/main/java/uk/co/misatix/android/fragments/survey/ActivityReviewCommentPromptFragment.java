/*
 * Asks the user whether they want to write a comment about the activity. Yes goes straight to the
 * comment screen when the stored HAS_ACCEPTED_GUIDELINES flag is true, and to the summarised
 * guidelines otherwise. Both "no" buttons return home. All navigation goes through the hosting
 * ActivityReviewActivity, and each screen start is reported to Tracking with the prompt id.
 */
package uk.co.misatix.android.fragments.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.review.ReviewPrompt;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Tracking;

public class ActivityReviewCommentPromptFragment extends BaseFragment {

  /**
   * Used here only to supply the prompt id for screen tracking in onStart.
   */
  private ReviewPrompt reviewPrompt;

  public static ActivityReviewCommentPromptFragment newInstance(ReviewPrompt reviewPrompt) {
    Bundle args = new Bundle();

    ActivityReviewCommentPromptFragment fragment = new ActivityReviewCommentPromptFragment();
    args.putSerializable("reviewPrompt", reviewPrompt);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // This has to be set before onStart runs, because onStart dereferences reviewPrompt.
    reviewPrompt = (ReviewPrompt) getArguments().getSerializable("reviewPrompt");
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_activity_review_comment_prompt, container, false);
    ButterKnife.bind(this, view);

    return view;
  }

  private boolean hasAcceptedGuidelines() {
    Preferences p = Preferences.from(getActivity());
    return p.getBoolean("HAS_ACCEPTED_GUIDELINES");
  }

  private void goToComment() {
    if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
      ((ActivityReviewActivity) getActivity()).switchToComment();
    }
  }

  private void goToSummarisedGuidelines() {
    if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
      ((ActivityReviewActivity) getActivity()).switchToSummarisedGuidelines();
    }
  }

  private void goToHome() {
    if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
      ((ActivityReviewActivity) getActivity()).switchToHome(false);
    }
  }

  @OnClick(R.id.button_activity_review_comment_prompt_yes)
  public void onYesClick() {
    // The preference is read again on every press, so an acceptance saved while this screen is
    // open takes effect on the next tap.
    if (hasAcceptedGuidelines()) {
      goToComment();
    } else {
      goToSummarisedGuidelines();
    }
  }

  /**
   * Two views share this handler, so either one leads home.
   */
  @OnClick({
      R.id.button_activity_review_comment_prompt_no, 2131362894
  })
  public void onNoClick() {
    goToHome();
  }

  @Override public void onStart() {
    super.onStart();

    Tracking.trackScreen("Activity Reviews_Have Your Say", reviewPrompt.getId());
  }
}
