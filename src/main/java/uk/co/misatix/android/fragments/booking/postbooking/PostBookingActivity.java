package uk.co.misatix.android.fragments.booking.postbooking;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.transition.TransitionInflater;
import android.support.transition.Fade;
import android.support.transition.TransitionSet;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.booking.BookingResponse;
import uk.co.misatix.android.models.booking.SurveyRequest;
import uk.co.misatix.android.models.user.Survey;
import uk.co.misatix.android.models.user.SurveyOption;
import uk.co.misatix.android.util.Tracking;

/**
 * Hosts the post-booking flow: completed transaction, then the enjoy screen or the survey, then
 * tell the world, the store review or home. It also handles calendar permission requests for its
 * fragments.
 */
public class PostBookingActivity extends BaseActivity implements CalendarPermissionListener {

	/** Default request code to open the rating after booking */
	private static final int RATING_CODE = 10;

	/** Extras required to start this activity */
	private static final String EXTRA_BOOKING_RESPONSE = "EXTRA_BOOKING_RESPONSE";
	private static final String EXTRA_ACTIVITY = "EXTRA_ACTIVITY";

	/** Code to provide callback for permission result */
	public static final int CALENDAR_PERMISSION = 42;


	/** Local variables to save the state */
	private BookingResponse bookingResponse;
	/**
	 * Only one pending callback is held; a new request replaces it.
	 */
	private kotlin.jvm.functions.Function0<Unit> permissionResult;

	/**
	 * Create an intent to start this activity
	 */
	public static Intent createIntent(Context context, BookingResponse bookingResponse, Activity activity) {
		Intent intent = new Intent(context, PostBookingActivity.class);
		intent.putExtra(EXTRA_BOOKING_RESPONSE, bookingResponse);
		intent.putExtra(EXTRA_ACTIVITY, activity);
		return intent;
	}

	/**
	 * Ask for permission to read and write the calendar
	 */
	@Override
	public void askForPermission(kotlin.jvm.functions.Function0<Unit> result) {
		android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, CALENDAR_PERMISSION);
		// Run by onRequestPermissionsResult when CALENDAR_PERMISSION comes back granted.
		permissionResult = result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RATING_CODE) {
			switchToHome(false);
		}
	}

	@Override
	public void onBackPressed() {
		// At a value of 1 or less, back counts as skipping: an empty survey is sent and home opens
		// with the back stack cleared.
		if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			Tracking.trackAction("Survey", "Skip", "");
			sendSurvey(bookingResponse.getSurvey(), null, null, false);
			switchToHome(true);
		} else {
			dismissKeyboard();
			super.onBackPressed();
			// Passing 0 and 0 removes the animation when the screen is popped.
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Try and get the booking response
		bookingResponse = (BookingResponse) getIntent().getSerializableExtra(EXTRA_BOOKING_RESPONSE);

		// If no booking response, go back home
		if (bookingResponse == null) {
			// The return is required, since switchToCompletedTransaction reads bookingResponse.
			switchToHome(true);
			return;
		}

		// Switch to completed transaction
		switchToCompletedTransaction();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == CALENDAR_PERMISSION) {
			// An empty result leaves the callback uncalled. Only the first entry, READ_CALENDAR,
			// is checked.
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && permissionResult != null) permissionResult.invoke();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tracking.trackScreen("Basket_Survey");
	}

	/**
	 * Send to the play store and open the rating
	 */
	public void openReview() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent openPlayStore = new Intent(Intent.ACTION_VIEW, uri);
		// The store opens as its own document and task and is kept out of history.
		openPlayStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivityForResult(openPlayStore, RATING_CODE);
		} catch (ActivityNotFoundException e) {
			startActivityForResult(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=uk.co.misatix.android")), RATING_CODE);
		}
	}

	/**
	 * Send the survey back to the api
	 */
	public void sendSurvey(Survey survey, List<SurveyOption> options, String message, boolean tellClub) {
		// Map list of survey options to ID
		List<String> ids = new ArrayList<>();
		// Null options send an empty ID list rather than null.
		if (options != null) {
			for (SurveyOption option : options) {
				ids.add(option.getId());
			}
		}
		SurveyRequest surveyRequest = new SurveyRequest(survey.getId(), ids, message, tellClub);
		// The response is ignored, so a failed send is not retried or shown.
		ServiceGenerator.INSTANCE.createService(PostBookingActivity.this).sendSurvey(surveyRequest).process(result -> null);
	}

	/**
	 * Show fragment to be completed on a completed transaction
	 */
	public void switchToCompletedTransaction() {
		// EXTRA_ACTIVITY must be present, because the fragment reads its fields when its view is
		// created.
		replaceFragment(CompletedTransactionFragment.newInstance((Activity) getIntent().getSerializableExtra(EXTRA_ACTIVITY), bookingResponse.getCalendarInstances(), this));
	}

	/**
	 * Return to the home activity when the user is finished with the transaction
	 */
	public void switchToHome(boolean clearBackStack) {
		// Pick the flag passed to the home activity
		int flags;
		if (clearBackStack) {
			// HomeActivity.createIntent reads this value: 2 when the back stack is to be cleared,
			// 1 otherwise.
			flags = 2;
		} else {
			flags = 1;
		}

		// Load the home activity, set flags and finish
		startActivity(HomeActivity.createIntent(PostBookingActivity.this, flags));
		finish();
	}

	/**
	 * Show the next fragment in the post booking process - either the enjoy hoop fragment or the survey
	 * depending on whether the API request requestReview
	 */
	public void switchToNextScreen() {
		// Needs a non-null survey in the booking response.
		if (bookingResponse.getSurvey().getRequestReview()) {
			// Show the enjoy fragment first
			replaceFragment(EnjoyHoopFragment.newInstance());
		} else {
			// Switch to the survey
			replaceFragment(SurveyFragment.Companion.newInstance(bookingResponse.getSurvey(), false, true));
		}
	}

	/**
	 * Show the survey fragment after the user answers 'no' to enjoy hoop
	 */
	public void switchToSurvey() {
		// Differs from the survey call in switchToNextScreen only in the second argument, which is
		// true here.
		replaceFragment(SurveyFragment.Companion.newInstance(bookingResponse.getSurvey(), true, true));
	}

	/**
	 * Show the 'tell the world' fragment, sharing the thumb image from the enjoy hoop fragment
	 */
	public void switchToTellTheWorld() {
		// Stops early once destroyed, so no transaction is built for a finished activity.
		if (isDestroyed()) return;
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment origin = fragmentManager.findFragmentById(getFragmentContainerId());
		Fragment tellTheWorldFragment = TellTheWorldFragment.newInstance(bookingResponse.getSurvey());
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setReorderingAllowed(true);
		Fade fragmentOutTransition = new Fade();
		fragmentOutTransition.setDuration(100L);
		origin.setExitTransition(fragmentOutTransition);
		TransitionSet set = new TransitionSet();
		set.addTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.move));
		set.setDuration(100L);
		set.setStartDelay(100L);
		tellTheWorldFragment.setSharedElementEnterTransition(set);
		Fade animation = new Fade();
		animation.setStartDelay(200);
		animation.setDuration(100L);
		tellTheWorldFragment.setEnterTransition(animation);
		// Leaves tell the world with no return transition.
		tellTheWorldFragment.setReturnTransition(null);
		// The thumb is looked up in the current layout, so EnjoyHoopFragment must still be
		// showing; otherwise this is null and getTransitionName fails.
		View imageView = findViewById(R.id.imageview_enjoyhoop_thumb);
		fragmentTransaction.addSharedElement(imageView, imageView.getTransitionName());
		fragmentTransaction.replace(R.id.fragment_container, tellTheWorldFragment);
		fragmentTransaction.addToBackStack((String) null);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_post_booking;
	}

	@Override
	protected int getFragmentContainerId() {
		return R.id.fragment_container;
	}
}
