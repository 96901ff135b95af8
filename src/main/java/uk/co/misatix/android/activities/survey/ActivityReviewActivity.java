/*
 * Runs a post-activity review flow in one activity that swaps fragments in a single container. In
 * onCreate it loads the current user's review prompt, or sends the user home if there is none, and
 * then shows the star-rating fragment. Fragments call back into the public switchTo methods and
 * into sendReview and sendVenueReview. After a successful activity review the caller's Callback
 * gets a venue prompt, or the user is sent home. After a successful venue review the comment
 * prompt is shown. The loading bar is made visible while either request is in flight.
 */
package uk.co.misatix.android.activities.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.transition.Fade;
import android.support.transition.Transition;
import android.support.transition.TransitionInflater;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.fragments.survey.ActivityReviewCommentFragment;
import uk.co.misatix.android.fragments.survey.ActivityReviewCommentPromptFragment;
import uk.co.misatix.android.fragments.survey.ActivityReviewImprovementFragment;
import uk.co.misatix.android.fragments.survey.ActivityReviewStarFragment;
import uk.co.misatix.android.fragments.survey.GuidelinesFragment;
import uk.co.misatix.android.fragments.survey.SummarisedGuidelinesFragment;
import uk.co.misatix.android.fragments.survey.VenueReviewFragment;
import uk.co.misatix.android.models.review.ActivityReviewRequest;
import uk.co.misatix.android.models.review.ActivityReviewResponse;
import uk.co.misatix.android.models.review.ActivityVenueReviewRequest;
import uk.co.misatix.android.models.review.ReviewPrompt;
import uk.co.misatix.android.models.review.VenueReview;
import uk.co.misatix.android.models.review.VenueReviewPrompt;
import uk.co.misatix.android.models.user.User;

public class ActivityReviewActivity extends BaseActivity {

  /**
   * Spinner that covers the screen until onCreate finishes, and again while either review request
   * is in flight.
   */
  @BindView(R.id.loading) ProgressBar loading;

  /**
   * Time in milliseconds of the last back press outside the guidelines screen. It starts at 0, so
   * the first press always falls outside the 2000 ms window and only shows the toast.
   */
  private long back_pressed;
  /**
   * Set in onCreate only when the user has a prompt. Every request and fragment factory below
   * reads it, so they assume onCreate did not redirect home.
   */
  private ReviewPrompt reviewPrompt;
  /**
   * Star rating from the last sendReview call, kept so switchToComment can hand it to the comment
   * fragment later.
   */
  private int starSelected;

  /**
   * Builds the request body for the activity review; the sale ID comes from the stored prompt
   * rather than from the caller.
   */
  private ActivityReviewRequest createActivityReviewRequest(
      int starRating, List<UUID> optionIDs, String comment, boolean is_anonymous) {
    ActivityReviewRequest query = new ActivityReviewRequest();
    query.setSaleID(reviewPrompt.getSaleID());
    query.setStarRating(starRating);
    query.setOptionIDs(optionIDs);
    query.setComment(comment);
    query.setIs_anonymous(is_anonymous);
    return query;
  }

  @Override protected int getContentView() {
    return R.layout.activity_activity_survey;
  }

  @Override protected int getFragmentContainerId() {
    return R.id.fragment_container;
  }

  /**
   * When a guidelines screen fills the container, back removes it and uncovers the fragment
   * beneath. Otherwise back needs two presses to leave the activity.
   */
  @Override public void onBackPressed() {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    final Fragment topFragment = fragmentManager.findFragmentById(R.id.fragment_container);
    final Fragment bottomFragment = fragmentManager.findFragmentById(getFragmentContainerId());
    if (bottomFragment instanceof GuidelinesFragment) {
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.remove(topFragment);
      fragmentTransaction.commitAllowingStateLoss();
    } else {
      // Example: a press at t=10000 sets back_pressed, and a second press at t=11500 satisfies
      // 10000+2000 > 11500, so the activity finishes. At t=12500 it would toast again and restart
      // the window.
      if (back_pressed + 2000 > System.currentTimeMillis()) {
        finish();
      } else Toast.makeText(getBaseContext(), "Press again to exit...", Toast.LENGTH_SHORT).show();
      back_pressed = System.currentTimeMillis();
    }
  }

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    User user = User.from(this);
    // With no user or no pending prompt there is nothing to review, so the activity hands over to
    // home with the reviewable flag true and finishes.
    if (user == null || user.getReviewPrompt() == null) {
      switchToHome(true);
    } else {
      reviewPrompt = user.getReviewPrompt();
      // Window flags are applied before the first fragment is shown, and the spinner is hidden
      // only once the star fragment is in place.
      setWindowFlags();
      switchToReviewStar();
      loading.setVisibility(View.GONE);
    }
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, ActivityReviewActivity.class);
  }

  private void switchToReviewStar() {
    replaceFragment(ActivityReviewStarFragment.newInstance(reviewPrompt));
  }

  /**
   * Posts the activity review for the stored prompt. On success it either passes the venue prompt
   * to callback or goes home. On any non-success result the callback gets (false, null) and the
   * spinner is hidden.
   */
  public void sendReview(
      int starRating, List<UUID> optionIDs, String comment, boolean is_anonymous, Callback callback) {
    loading.setVisibility(View.VISIBLE);
    starSelected = starRating;
    final ActivityReviewRequest request =
        createActivityReviewRequest(starRating, optionIDs, comment, is_anonymous);
    ServiceGenerator.INSTANCE.createService(this)
        .sendActivityReview(reviewPrompt.getId(), request)
        .process(result -> {
          if (result instanceof Result.Success) {
            Result.Success<? extends ActivityReviewResponse> success = (Result.Success<? extends ActivityReviewResponse>) result;
            // A venue prompt without option IDs counts as no venue review, so the flow ends at
            // home instead of calling back.
            if (success.getData().getVenueReviewPrompt() != null && success.getData().getVenueReviewPrompt().getOptionIDs() != null) {
              callback.result(true, success.getData().getVenueReviewPrompt());
            }
            else {
              switchToHome(false);
            }
            loading.setVisibility(View.GONE);
          } else {
            callback.result(false, null);
            loading.setVisibility(View.GONE);
          }
          return null;
        });
  }

  /**
   * Posts the chosen venue reviews under promptId. Success moves on to the comment prompt, and
   * failure leaves the flow for home.
   */
  public void sendVenueReview(UUID promptId, List<VenueReview> reviewList) {
    loading.setVisibility(View.VISIBLE);

    ActivityVenueReviewRequest request = new ActivityVenueReviewRequest();
    request.setReviews(reviewList);

    ServiceGenerator.INSTANCE.createService(this)
        .sendVenueReview(promptId, request)
        .process(result -> {
          if (result instanceof Result.Success) {
            switchToCommentPrompt();
            loading.setVisibility(View.GONE);
          } else {
            // The spinner is not hidden here because switchToHome finishes this activity.
            switchToHome(false);
          }
          return null;
        });
  }

  /**
   * The two flags are separate bits, so adding them gives the same value as OR-ing them. Content
   * is laid out behind the system bars.
   */
  @Override protected void setWindowFlags() {
    getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE + View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }

  /**
   * Replaces the star fragment with the improvement fragment, moving the star selector view across
   * as a shared element. The transaction goes on the back stack so back returns to the stars.
   */
  public void switchToActivityReviewImprovement(int starRating) {
    if (isDestroyed()) return;
    FragmentManager fm = getSupportFragmentManager();
    Fragment activityReviewStarFragment =
        fm.findFragmentById(R.id.fragment_container);
    Fragment activityReviewImprovementFragment =
        ActivityReviewImprovementFragment.newInstance(starRating, reviewPrompt);

    FragmentTransaction transaction = fm.beginTransaction();
    transaction.setReorderingAllowed(true);

    // Timing: the star fragment fades out over 0–100 ms, the shared star view moves over 100–300
    // ms, and the new fragment fades in over 300–400 ms.
    Transition fade = new Fade();
    fade.setDuration(100L);
    activityReviewStarFragment.setExitTransition(fade);

    TransitionSet share = new TransitionSet();
    share.addTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.move));
    share.setDuration(200);
    share.setStartDelay(100L);
    activityReviewImprovementFragment.setSharedElementEnterTransition(share);

    Transition fade1 = new Fade();
    fade1.setStartDelay(300);
    fade1.setDuration(100L);
    activityReviewImprovementFragment.setEnterTransition(fade1);

    // The star selector is looked up in the current layout, so this method only works while the
    // star fragment's view is showing. Its transition name pairs it with the view in the
    // improvement fragment.
    View starContainer = findViewById(R.id.starselector_activity_review);
    transaction.addSharedElement(starContainer, starContainer.getTransitionName());
    transaction.replace(R.id.fragment_container, activityReviewImprovementFragment);
    transaction.addToBackStack((String) null);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Uses starSelected, so it is meaningful only after sendReview has run.
   */
  public void switchToComment() {
    replaceFragment(ActivityReviewCommentFragment.newInstance(starSelected, reviewPrompt));
  }

  public void switchToCommentPrompt() {
    replaceFragment(ActivityReviewCommentPromptFragment.newInstance(reviewPrompt));
  }

  /**
   * Added on top of the current fragment rather than replacing it; onBackPressed relies on this to
   * remove it and reveal what lies beneath.
   */
  public void switchToFullGuidelines() {
    GuidelinesFragment fragment = GuidelinesFragment.newInstance();

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(R.anim.slide_in_modal, R.anim.slide_out_modal, R.anim.slide_in_modal,
        R.anim.slide_out_modal);
    fragmentTransaction.add(R.id.fragment_container, fragment);
    fragmentTransaction.commit();
  }

  /**
   * Passes 4 to HomeActivity when reviewable is true and 3 otherwise. Window animations are turned
   * off and this activity finishes, so it cannot be returned to.
   */
  public void switchToHome(boolean reviewable) {
    startActivity(HomeActivity.createIntent(this, reviewable ? 4 : 3));
    overridePendingTransition(0, 0);
    finish();
  }

  public void switchToSummarisedGuidelines() {
    Fragment fragment = SummarisedGuidelinesFragment.newInstance();
    replaceFragment(fragment);
  }

  public void switchToVenueReview(VenueReviewPrompt prompt) {
    Fragment fragment = VenueReviewFragment.newInstance(prompt);
    replaceFragment(fragment);
  }

  /**
   * Lets a caller of sendReview learn the outcome. success is true only with a non-null venue
   * prompt that has option IDs.
   */
  public interface Callback {
    void result(boolean success, VenueReviewPrompt venueReviewPrompt);
  }
}
