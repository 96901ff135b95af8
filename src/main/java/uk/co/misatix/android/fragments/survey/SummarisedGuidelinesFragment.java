/*
 * Shows a summary of the review guidelines with a button that expands to the full text. The two
 * panels are shown one at a time, summary first. The got-it button records acceptance in
 * preferences, then asks the host activity to switch to the comment screen. The skip button
 * returns home. Navigation happens only when the fragment is hosted by ActivityReviewActivity.
 */
package uk.co.misatix.android.fragments.survey;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.survey.ActivityReviewActivity;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Tracking;

public class SummarisedGuidelinesFragment extends BaseFragment {

    @BindView(R.id.constraintlayout_summarised_guidelines)
    ConstraintLayout summarisedGuidelinesCL;
    @BindView(R.id.constraintlayout_guidelines)
    ConstraintLayout guidelinesCL;

    public SummarisedGuidelinesFragment() {
    }

    /**
     * Display full guidelines or summarised guidelines
     * @param showFull full guidelines
     */
    private void displayFullGuidelines(boolean showFull) {
        // Exactly one of the two layouts is visible. GONE, rather than INVISIBLE, keeps the hidden
        // one from taking space.
        summarisedGuidelinesCL.setVisibility(showFull ? View.GONE : View.VISIBLE);
        guidelinesCL.setVisibility(showFull ? View.VISIBLE : View.GONE);
    }

    /**
     * Go to the comment screen
     */
    private void goToComment() {
        if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
            ((ActivityReviewActivity)getActivity()).switchToComment();
        }
    }

    /**
     * Send user to home
     */
    private void goToHome() {
        if (getActivity() != null && getActivity() instanceof ActivityReviewActivity) {
            ((ActivityReviewActivity)getActivity()).switchToHome(false);
        }
    }

    public static SummarisedGuidelinesFragment newInstance() {
        Bundle args = new Bundle();
        final SummarisedGuidelinesFragment fragment = new SummarisedGuidelinesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summarised_guidelines, container, false);

        ButterKnife.bind(this, view);
        // Starts on the summary each time the view is created, including when the fragment comes
        // back from the back stack.
        displayFullGuidelines(false);

        return view;
    }

    @OnClick(R.id.button_summarised_guidelines_full)
    public void onFullGuidelinesClick() {
        // No method here hides the full panel again, so it stays until the view is recreated.
        displayFullGuidelines(true);
    }

    @OnClick(R.id.button_summarised_guidelines_got_it)
    public void onGotItClick() {
        // Stored under HAS_ACCEPTED_GUIDELINES before navigating, so the flag is set even when the
        // switch to comment does nothing because the host is not ActivityReviewActivity.
        Preferences.from(getActivity()).putBoolean("HAS_ACCEPTED_GUIDELINES", true);
        goToComment();
    }

    /**
     * Bound by a literal id; the same literal also triggers onSkipClick in
     * ActivityReviewImprovementFragment_ViewBinding. Going home passes false.
     */
    @OnClick(2131362894)
    public void onSkipClick() {
        goToHome();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same screen name as GuidelinesFragment, so tracking does not tell the two
        // screens apart.
        Tracking.trackScreen("Activity Reviews_Read Review Guidelines");
    }
}
