/*
 * Asks whether the user enjoys the app. Yes logs a positive review action and asks
 * PostBookingActivity for the tell-the-world screen. No logs a negative action and spins the thumb
 * image upside down. It then waits on a background thread and switches to the survey on the UI
 * thread, but only if the fragment is still hosted by that activity.
 */
package uk.co.misatix.android.fragments.booking.postbooking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Tracking;

public class EnjoyHoopFragment extends BaseFragment {

	/** Views to interact with the user */
	@BindView(R.id.imageview_enjoyhoop_thumb)
	ImageView thumbIV;

	/**
	 * Do the animation of the thumbs
	 */
	private void doAnimation() {
		// Rotates from 0 to 180 degrees about the image's own centre (0.5 of its width and
		// height), so it flips in place.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		// Fill-after keeps the thumb upside down once the 500 ms spin ends, until the screen
		// changes.
		rotateAnimation.setFillAfter(true);
		// A tension of 2 pulls back before the turn and passes 180 before settling.
		rotateAnimation.setInterpolator(new AnticipateOvershootInterpolator(2f));
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The extra 500 ms sleep runs off the main thread, so the flipped thumb stays
				// visible for about a second in total. An interrupt is only printed, and the
				// switch still goes ahead.
				new Thread(() -> {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Switch to the survey if still attached to the post booking activity
					if (getActivity() != null && getActivity() instanceof PostBookingActivity) {
						getActivity().runOnUiThread(() -> ((PostBookingActivity) getActivity()).switchToSurvey());
					}
				}).start();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		thumbIV.startAnimation(rotateAnimation);
	}

	/**
	 * Create a new instance of this fragment.
	 */
	public static EnjoyHoopFragment newInstance() {
		// Carries no values; the fragment needs no arguments.
		Bundle bundle = new Bundle();
		EnjoyHoopFragment enjoyHoopFragment = new EnjoyHoopFragment();
		enjoyHoopFragment.setArguments(bundle);
		return enjoyHoopFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_enjoy_hoop, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	/**
	 * Handles the onClick event on the No button
	 */
	@OnClick(R.id.button_enjoyhoop_no)
	public void onNoClick() {
		Tracking.trackAction("App Review", "Review Negative", "");
		doAnimation();
	}

	@Override
	public void onStart() {
		super.onStart();
		Tracking.trackScreen("App Review_Request Review");
	}

	/**
	 * Handles the onClick event on the Yes button
	 */
	@OnClick(R.id.button_enjoyhoop_yes)
	public void onYesClick() {
		Tracking.trackAction("App Review", "Review Positive", "");
		// Navigates only when the host is PostBookingActivity.
		if (getActivity() != null && getActivity() instanceof PostBookingActivity) {
			((PostBookingActivity) getActivity()).switchToTellTheWorld();
		}
	}
}
