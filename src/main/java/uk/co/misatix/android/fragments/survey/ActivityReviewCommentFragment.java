/*
 * Shows the comment step of an activity review, with the activity name, the poster's name and the
 * star rating shown back from the fragment's arguments. The user types a comment and can choose to
 * post anonymously. The typed text decides which of submit and skip is enabled, and exactly one of
 * them is enabled at any time. Submit hands the stars, the text and the anonymous flag to the
 * hosting ActivityReviewActivity, and both submit and skip end by returning home through that
 * host. Each button press and each screen start is reported to Tracking with the prompt id.
 */
package uk.co.misatix.android.fragments.survey;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;
import uk.co.misatix.android.components.misc.StarSelectorView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.review.ReviewPrompt;
import uk.co.misatix.android.util.Tracking;

public class ActivityReviewCommentFragment extends BaseFragment {

  @BindView(R.id.textview_activity_review_comment_activity_name) TextView activityNameTV;
  @BindView(R.id.textview_activity_review_comment_posted_as) TextView nameTV;
  @BindView(R.id.starselector_activity_review_comment) StarSelectorView starSelectorView;
  @BindView(R.id.edittext_activity_review_comment) EditText commentET;
  @BindView(R.id.switch_activity_review_comment_anonymous) Switch anonymousS;
  @BindView(R.id.button_activity_review_comment_submit) Button submitBT;
  @BindView(2131362894) Button skipBT;

  /**
   * Stays 0 until onCreateView reads the value passed to newInstance.
   */
  private int starSelected = 0;
  private ReviewPrompt reviewPrompt;

  /**
   * starSelected and reviewPrompt are kept in the arguments, so a recreated fragment has them too.
   */
  public static ActivityReviewCommentFragment newInstance(int starSelected,
      ReviewPrompt reviewPrompt) {
    Bundle args = new Bundle();

    ActivityReviewCommentFragment fragment = new ActivityReviewCommentFragment();
    args.putInt("starSelected", starSelected);
    args.putSerializable("reviewPrompt", reviewPrompt);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Both fields are filled before init() runs, because displayData dereferences reviewPrompt and
    // shows starSelected.
    starSelected = getArguments().getInt("starSelected");
    reviewPrompt = (ReviewPrompt) getArguments().getSerializable("reviewPrompt");
    // Inflate the layout for this fragment
    View view =
        inflater.inflate(R.layout.fragment_activity_review_comment, container, false);
    // Binding has to come before init(), since every bound view is null until this call.
    ButterKnife.bind(this, view);

    init();

    return view;
  }

  private void init() {
    // The rating comes from the starSelected argument and is only shown back here; the user cannot
    // change it on this screen.
    starSelectorView.enableStars(false);
    // The screen starts with submit off and skip on, which matches the empty comment box.
    enableSubmitButton(false);
    displayData();

    commentET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any non-empty text enables submit, even a single space. Clearing the box back to length
        // 0 switches back to skip only.
        if (s.toString().length() > 0) {
          enableSubmitButton(true);
        } else {
          enableSubmitButton(false);
        }
      }
    });

    // When the comment box loses focus, the keyboard is hidden for the window that held it.
    commentET.setOnFocusChangeListener((v, hasFocus) -> {
      if (!hasFocus) {
        hideKeyboard(v);
      }
    });
  }

  private void displayData() {
    activityNameTV.setText(getString(R.string.activity_review_comment_activity_name,
        reviewPrompt.getActivityName()));
    nameTV.setText(
        getString(R.string.activity_review_comment_posted_as, reviewPrompt.getCustomerName()));

    starSelectorView.setCurrentSelectedStar(starSelected);
  }

  /**
   * Keeps the two buttons opposite: true turns submit on and skip off, and false does the reverse.
   */
  private void enableSubmitButton(boolean enable) {
    submitBT.setEnabled(enable);
    skipBT.setEnabled(!enable);
  }

  /**
   * Asks the host activity's input method service to close the soft keyboard attached to the given
   * view's window.
   */
  public void hideKeyboard(View view) {
    InputMethodManager inputMethodManager =
        (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  private void goToHome() {
    // The instanceof check also covers a null activity, so navigation only happens while the
    // fragment is attached to an ActivityReviewActivity. Otherwise the call does nothing.
    if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
      ((ActivityReviewActivity) getActivity()).switchToHome(false);
    }
  }

  private void goToGuidelines() {
    if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
      ((ActivityReviewActivity) getActivity()).switchToFullGuidelines();
    }
  }

  /**
   * Sends null for the option list, because this step carries only text. The callback goes home
   * whatever its success flag says.
   */
  private void sendReview() {
    if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
      ((ActivityReviewActivity) getActivity()).sendReview(
          starSelectorView.getCurrentSelectedStar(), null, commentET.getText().toString(),
          anonymousS.isChecked(), (success, venueReviewPrompt) -> goToHome());
    }
  }

  /**
   * The tracking event is recorded first and the review is sent after it. Submit can only be
   * pressed once the comment box holds text.
   */
  @OnClick(R.id.button_activity_review_comment_submit)
  public void onSubmitClick() {
    Tracking.trackAction("Activity Review", "Submit Review", "",
        reviewPrompt.getId());

    sendReview();
  }

  @OnClick(2131362894)
  public void onSkipClick() {
    Tracking.trackAction("Activity Review", "Skip Review", "",
        reviewPrompt.getId());

    goToHome();
  }

  @OnClick(R.id.button_activity_review_comment_guidelines)
  public void onGuidelinesClick() {
    Tracking.trackAction("Activity Review", "Read Guidelines", "",
        reviewPrompt.getId());

    // The keyboard is closed before switching screens so it does not stay open over the
    // guidelines.
    hideKeyboard(getView());
    goToGuidelines();
  }

  @Override public void onStart() {
    super.onStart();

    // This runs on every onStart, so coming back to this fragment logs the screen again.
    Tracking.trackScreen("Activity Reviews_Review", reviewPrompt.getId());
  }
}
