/*
 * Onboarding screen where the user selects one or more age ranges from twelve selector buttons.
 * Each tap on a selector rebuilds the selected list from the buttons' selected state and tags,
 * saves it through AgeChoice.save when it is not empty, and shows the proceed button only while
 * something is selected. Pressing proceed finishes onboarding when the host is an
 * OnBoardingActivity.
 */
package uk.co.misatix.android.fragments.onboarding;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.components.misc.AgeSelectorButtonView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class OnBoardingAgeSelectorFragment extends BaseFragment {
    @BindViews({R.id.ageselector_under_1, R.id.ageselector_1, R.id.ageselector_2, R.id.ageselector_3,
            R.id.ageselector_4, R.id.ageselector_5, R.id.ageselector_6, R.id.ageselector_7,
            R.id.ageselector_8, R.id.ageselector_9, R.id.ageselector_10, R.id.ageselector_11})
    List<AgeSelectorButtonView> ageButtons;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.button_onboarding_age)
    Button proceedButton;
    /**
     * Rebuilt from scratch on every selector tap, so it never keeps entries from earlier taps.
     */
    private List<AgeChoice> selectedAges = new ArrayList<>();
    private Unbinder unbinder;

    private void displayProceedButton(boolean shouldDisplay) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the screen does
        // not shift when it appears.
        proceedButton.setVisibility(shouldDisplay ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.ageselector_under_1, R.id.ageselector_1, R.id.ageselector_2, R.id.ageselector_3,
            R.id.ageselector_4, R.id.ageselector_5, R.id.ageselector_6, R.id.ageselector_7,
            R.id.ageselector_8, R.id.ageselector_9, R.id.ageselector_10, R.id.ageselector_11})
    public void onAgeSelected() {
        // Cleared first so the list mirrors only the buttons selected right now; for example,
        // selecting two ranges and then deselecting one leaves one entry.
        selectedAges.clear();
        for (AgeSelectorButtonView button : ageButtons) {
            if (button.isSelected()) {
                // Each button's tag must be a String range; a selected button with no tag is
                // skipped.
                String range = (String) button.getTag();
                if (range != null) {
                    selectedAges.add(new AgeChoice(range));
                }
            }
        }
        onChangeSelectedAges(selectedAges);
    }

    public void onChangeSelectedAges(List<AgeChoice> selectedAges) {
        // An empty or null selection only hides the button; nothing is saved in that case.
        if (selectedAges != null && selectedAges.size() > 0) {
            displayProceedButton(true);
            AgeChoice.save(getContext(), selectedAges);
        } else {
            displayProceedButton(false);
        }
    }

    @OnClick(R.id.button_onboarding_age)
    public void onConfirmAgeButtonCLick() {
        // Ignores taps while the fragment is detached or not resumed.
        if (isAdded() && isResumed()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof OnBoardingActivity) {
                ((OnBoardingActivity) activity).finishOnboarding();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_age_selector, container, false);

        unbinder = ButterKnife.bind(this, root);

        // Hidden until at least one range is selected.
        displayProceedButton(false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Back arrow is tinted white and wired to the activity's back press each time the screen
        // resumes.
        toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, R.color.hoopWhite));
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    protected void trackScreen() {
        Tracking.trackScreen("Onboarding_Ages_Select");
    }

}
