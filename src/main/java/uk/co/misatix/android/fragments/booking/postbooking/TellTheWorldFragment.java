package uk.co.misatix.android.fragments.booking.postbooking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.Survey;
import uk.co.misatix.android.util.Tracking;

/**
 * Last prompt of the flow. Yes opens the store review and No goes home, and both send the survey
 * with no answers. The survey is kept in the arguments by newInstance.
 */
public class TellTheWorldFragment extends BaseFragment {

	/** Local members to save the state */
	private Survey survey;

	/** Views to interact with the user */
	@BindView(R.id.imageview_telltheworld_check)
	ImageView thumbIV;
	@BindView(R.id.imageview_telltheworld_line1)
	ImageView line1IV;
	@BindView(R.id.imageview_telltheworld_line2)
	ImageView line2IV;
	@BindView(R.id.imageview_telltheworld_line3)
	ImageView line3IV;
	@BindView(R.id.imageview_telltheworld_line4)
	ImageView line4IV;
	@BindView(R.id.imageview_telltheworld_line5)
	ImageView line5IV;

	/**
	 * Do the animation of the lines
	 */
	private void doAnimation() {
		// Each line has its own animation resource, and all five start together.
		Animation line1Animation = AnimationUtils.loadAnimation(getContext(), R.anim.line1_anim);
		Animation line2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.line2_anim);
		Animation line3Animation = AnimationUtils.loadAnimation(getContext(), R.anim.line3_anim);
		Animation line4Animation = AnimationUtils.loadAnimation(getContext(), R.anim.line4_anim);
		Animation line5Animation = AnimationUtils.loadAnimation(getContext(), R.anim.line5_anim);
		line1IV.startAnimation(line1Animation);
		line2IV.startAnimation(line2Animation);
		line3IV.startAnimation(line3Animation);
		line4IV.startAnimation(line4Animation);
		line5IV.startAnimation(line5Animation);
	}

	/**
	 * Create a new instance of this fragment for the given survey.
	 */
	public static TellTheWorldFragment newInstance(Survey survey) {
		Bundle bundle = new Bundle();
		TellTheWorldFragment tellTheWorldFragment = new TellTheWorldFragment();
		bundle.putSerializable("survey", survey);
		tellTheWorldFragment.setArguments(bundle);
		return tellTheWorldFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		survey = (Survey) getArguments().getSerializable("survey");
		View rootView = inflater.inflate(R.layout.fragment_tell_the_world, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	/**
	 * Handles the onClick event on the No button
	 */
	@OnClick(R.id.button_telltheworld_no)
	public void onNoClick() {
		Tracking.trackAction("App Review", "Review Skip", "");
		if (getActivity() != null && getActivity() instanceof PostBookingActivity) {
			((PostBookingActivity) getActivity()).switchToHome(true);
			((PostBookingActivity) getActivity())
					.sendSurvey(survey, null, null, false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Started in onResume, so the lines animate again on every resume.
		doAnimation();
	}

	/**
	 * Handles the onClick event on the Yes button
	 */
	@OnClick(R.id.button_telltheworld_yes)
	public void onYesClick() {
		// Tracked as a screen rather than an action, unlike the No button.
		Tracking.trackScreen("App Review_App Store Deeplink");
		if (getActivity() != null && getActivity() instanceof PostBookingActivity) {
			((PostBookingActivity) getActivity()).openReview();
			((PostBookingActivity) getActivity())
					.sendSurvey(survey, null, null, false);
		}
	}
}
