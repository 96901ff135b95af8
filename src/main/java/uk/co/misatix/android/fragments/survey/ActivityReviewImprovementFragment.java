/*
 * Lets the user mark which aspects of an activity stood out, using a set of choices that depends
 * on the star rating. Below five stars, all seven buttons show and carry the prompt's negative
 * option titles. At five stars, the last button is hidden and the others carry positive option
 * titles. The last button's visibility is the shared state that tells retrieveSelectedChoices
 * which option list the selected buttons index into. Submit sends the stars and the selected
 * option ids to the host activity, and its callback moves on to a venue review or back home.
 */
package uk.co.misatix.android.fragments.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;
import uk.co.misatix.android.components.misc.StarSelectorView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.review.ReviewOption;
import uk.co.misatix.android.models.review.ReviewPrompt;
import uk.co.misatix.android.models.review.VenueReviewPrompt;
import uk.co.misatix.android.util.Tracking;

/**
 * Acts as the star selector's listener, so tapping a star swaps the set of choices.
 */
public class ActivityReviewImprovementFragment extends BaseFragment
    implements StarSelectorView.ReviewStarListener {

  @BindView(R.id.starselector_activity_review_improvement) StarSelectorView starSelectorView;
  @BindView(R.id.textview_activity_review_improvement_title) TextView titleTV;
  /**
   * The order matters because button i maps to option i of whichever list is active.
   */
  @BindViews({
      R.id.button_activity_review_improvement_choice_1,
      R.id.button_activity_review_improvement_choice_2,
      R.id.button_activity_review_improvement_choice_3,
      R.id.button_activity_review_improvement_choice_4,
      R.id.button_activity_review_improvement_choice_5,
      R.id.button_activity_review_improvement_choice_6,
      R.id.button_activity_review_improvement_choice_7
  }) List<Button> buttons;
  @BindView(R.id.button_activity_review_improvement_submit) Button submitBT;
  @BindView(R.id.button_activity_review_improvement_skip) Button skipBottomBT;
  @BindView(2131362894) Button skipToolbarBT;

  private int starSelected = 0;
  /**
   * Counts the buttons currently selected, and submit is enabled only while it is above 0. It is
   * reset to 0 whenever the choices are reset.
   */
  private int selectedAttribute = 0;
  private ReviewPrompt reviewPrompt;

  public static ActivityReviewImprovementFragment newInstance(int starSelected,
      ReviewPrompt reviewPrompt) {
    Bundle args = new Bundle();

    ActivityReviewImprovementFragment fragment = new ActivityReviewImprovementFragment();
    args.putInt("starSelected", starSelected);
    args.putSerializable("reviewPrompt", reviewPrompt);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    starSelected = getArguments().getInt("starSelected");
    reviewPrompt = (ReviewPrompt) getArguments().getSerializable("reviewPrompt");
    // Inflate the layout for this fragment
    View view =
        inflater.inflate(R.layout.fragment_activity_review_improvement, container, false);
    ButterKnife.bind(this, view);

    init();

    return view;
  }

  private void init() {
    starSelectorView.setCurrentSelectedStar(starSelected);
    starSelectorView.setReviewStarListener(this);
    // Passes animate as true so the first display always fills the titles and plays the animation,
    // even when the last button's visibility already matches.
    onStartSelected(starSelected, true);
    enableSubmitButton(false);
  }

  private void display7Choices(boolean animate) {
    titleTV.setText(R.string.activity_review_improvement_title);

    // changed is true only when moving from the six-choice layout to the seven-choice one.
    boolean changed = buttons.get(buttons.size() - 1).getVisibility() != View.VISIBLE;

    // If neither changed nor animate is true, nothing happens. For example, moving from 2 stars to
    // 3 keeps the current titles and selections.
    if (changed || animate) {
      buttons.get(buttons.size() - 1).setVisibility(View.VISIBLE);

      for (int i = 0; i < buttons.size(); i++) {
        // Even and odd buttons load different animations, so neighbouring rows slide in from
        // alternating sides.
        if (i % 2 == 0) {
          Animation slideRightAnimation =
              AnimationUtils.loadAnimation(getContext(), R.anim.slide_left);
          buttons.get(i).startAnimation(slideRightAnimation);
        } else {
          Animation slideLeftAnimation =
              AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_right);
          buttons.get(i).startAnimation(slideLeftAnimation);
        }

        // Buttons past the end of the list keep their earlier text. For example, with 5 negative
        // options, buttons 5 and 6 are not relabelled.
        if (i < reviewPrompt.getNegativeOptions().size()) {
          buttons.get(i).setText(reviewPrompt.getNegativeOptions().get(i).getTitle());
        }
      }

      resetSelectedChoices();
    }
  }

  private void display6Choices(boolean animate) {
    titleTV.setText(R.string.activity_review_improvement_title_5);

    boolean changed = buttons.get(buttons.size() - 1).getVisibility() != View.GONE;

    if (changed || animate) {
      buttons.get(buttons.size() - 1).setVisibility(View.GONE);

      for (int i = 0; i < buttons.size(); i++) {
        if (i % 2 == 0) {
          // In the six-choice layout the last index, 6, is even but hidden, so it is not animated.
          if (i != buttons.size() - 1) {
            Animation slideRightAnimation =
                AnimationUtils.loadAnimation(getContext(), R.anim.slide_left);
            buttons.get(i).startAnimation(slideRightAnimation);
          }
        } else {
          Animation slideLeftAnimation =
              AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_right);
          buttons.get(i).startAnimation(slideLeftAnimation);
        }

        if (i < reviewPrompt.getPositiveOptions().size()) {
          buttons.get(i).setText(reviewPrompt.getPositiveOptions().get(i).getTitle());
        }
      }

      // The selections are cleared because the same button index now points into the other option
      // list.
      resetSelectedChoices();
    }
  }

  private void resetSelectedChoices() {
    for (View v : buttons) {
      v.setSelected(false);
    }
    enableSubmitButton(false);
    selectedAttribute = 0;
  }

  private List<UUID> retrieveSelectedChoices() {
    List<UUID> selectedChoices = new ArrayList<>();
    List<ReviewOption> choices;

    // A visible last button means the negative list is active. If buttons 0 and 3 are selected,
    // the ids of options 0 and 3 are returned in that order.
    if (buttons.get(buttons.size() - 1).getVisibility() == View.VISIBLE) {
      choices = reviewPrompt.getNegativeOptions();
    } else {
      choices = reviewPrompt.getPositiveOptions();
    }

    for (int i = 0; i < buttons.size(); i++) {
      if (buttons.get(i).isSelected()) {
        selectedChoices.add(choices.get(i).getId());
      }
    }

    return selectedChoices;
  }

  /**
   * Submit is kept opposite to both skip buttons, which always share the same state.
   */
  private void enableSubmitButton(boolean enable) {
    submitBT.setEnabled(enable);
    skipToolbarBT.setEnabled(!enable);
    skipBottomBT.setEnabled(!enable);
  }

  /**
   * All three buttons are turned off while the review is being sent, and nothing in this class
   * turns them back on. The callback navigates away instead.
   */
  private void disableEverything() {
    submitBT.setEnabled(false);
    skipToolbarBT.setEnabled(false);
    skipBottomBT.setEnabled(false);
  }

  private void goToHome() {
    if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
      ((ActivityReviewActivity) getActivity()).switchToHome(false);
    }
  }

  private void goToVenueReview(VenueReviewPrompt venueReviewPrompt) {
    if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
      ((ActivityReviewActivity) getActivity()).switchToVenueReview(venueReviewPrompt);
    }
  }

  private void sendReview() {
    if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
      // The tracking label is the star count as text, for example "3".
      Tracking.trackAction("Activity Review", "Submit Activity Attributes",
          String.valueOf(starSelectorView.getCurrentSelectedStar()), reviewPrompt.getId());
      ((ActivityReviewActivity) getActivity()).sendReview(
          starSelectorView.getCurrentSelectedStar(), retrieveSelectedChoices(), null, false,
          (success, venueReviewPrompt) -> {

            // Moves on to the venue review only when the send succeeded and a venue prompt came
            // back. A failure or a null prompt leads home.
            if (success && venueReviewPrompt != null) {
              goToVenueReview(venueReviewPrompt);
            } else {
              goToHome();
            }
          });
    }
  }

  @OnClick({
      R.id.button_activity_review_improvement_skip, 2131362894
  })
  public void onSkipClick() {
    Tracking.trackAction("Activity Review", "Skip Activity Attributes", "",
        reviewPrompt.getId());
    goToHome();
  }

  @OnClick(R.id.button_activity_review_improvement_submit)
  public void onSubmitClick() {
    // The buttons are disabled before sending, so a second tap cannot send or skip while the first
    // request is still pending.
    disableEverything();
    sendReview();
  }

  @OnClick({
      R.id.button_activity_review_improvement_choice_1,
      R.id.button_activity_review_improvement_choice_2,
      R.id.button_activity_review_improvement_choice_3,
      R.id.button_activity_review_improvement_choice_4,
      R.id.button_activity_review_improvement_choice_5,
      R.id.button_activity_review_improvement_choice_6,
      R.id.button_activity_review_improvement_choice_7
  })
  public void onButtonClick(View v) {
    // Toggles the tapped button and adjusts the count. For example, selecting two buttons and then
    // deselecting one leaves 1, so submit stays on.
    v.setSelected(!v.isSelected());
    if (v.isSelected()) {
      selectedAttribute++;
    } else {
      selectedAttribute--;
    }

    if (selectedAttribute == 0) {
      enableSubmitButton(false);
    } else {
      enableSubmitButton(true);
    }
  }

  @Override
  public void onStartSelected(int star) {
    // Stores the new star and picks the set: 1 to 4 stars show seven negative choices, and 5 shows
    // six positive ones.
    this.starSelected = star;
    if (star < 5) {
      display7Choices(false);
    } else {
      display6Choices(false);
    }
  }

  /**
   * Unlike the listener method, this overload does not store the star. init calls it with the
   * value taken from the arguments.
   */
  public void onStartSelected(int star, boolean animate) {
    if (star < 5) {
      display7Choices(animate);
    } else {
      display6Choices(animate);
    }
  }

  @Override public void onStart() {
    super.onStart();

    // Reports the screen on every onStart with the prompt id.
    Tracking.trackScreen("ActivityReviews_Activity_Attributes", reviewPrompt.getId());
  }
}
