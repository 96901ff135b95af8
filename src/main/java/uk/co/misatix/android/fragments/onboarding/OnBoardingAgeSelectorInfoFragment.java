/*
 * Shows the onboarding age information screen. onCreateView inflates fragment_onboarding_age,
 * binds the toolbar and button, and sets a tinted back arrow that acts like the Back key. A button
 * click asks the hosting OnBoardingActivity to show the age selector. The binding made in
 * onCreateView is released in onDestroyView.
 */
package uk.co.misatix.android.fragments.onboarding;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Tint;

public class OnBoardingAgeSelectorInfoFragment extends BaseFragment {
	@BindView(R.id.toolbar) Toolbar toolbar;
	private Unbinder unbinder;

	private void setupView() {
		toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, R.color.hoopBlue));
		toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
	}

	@OnClick(R.id.button_onboarding_age_info)
	public void onButtonClick() {
		// Under any host other than OnBoardingActivity, the click does nothing.
		if (getActivity() instanceof OnBoardingActivity) {
			((OnBoardingActivity) getActivity()).goToAgeSelector();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_onboarding_age, container, false);

		// Binding has to come before setupView, because toolbar stays null until it is bound.
		unbinder = ButterKnife.bind(this, view);

		setupView();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bindings after the view is destroyed so the fragment no longer references
		// its old views.
		unbinder.unbind();
	}
}
