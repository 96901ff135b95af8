/*
 * Runs onboarding as fragment steps in one container, starting with the postcode step on a fresh
 * start and moving on to the age info and age selector steps through the public goTo methods. The
 * completed flag, set only through onCompletion, decides whether a guest user's data is wiped when
 * the user backs out of the first step or the screen is destroyed. finishOnboarding picks the next
 * screen from the launching intent's extras. A back stack listener recolours the status bar while
 * the age selector step is showing.
 */
package uk.co.misatix.android.activities.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.activities.auth.AuthNewsletterActivity;
import uk.co.misatix.android.activities.auth.AuthRegisterActivity;
import uk.co.misatix.android.activities.listeners.OnOnBoardingEventListener;
import uk.co.misatix.android.api.requests.RegisterRequest;
import uk.co.misatix.android.fragments.OnFragmentSignal;
import uk.co.misatix.android.fragments.onboarding.OnBoardingAgeSelectorFragment;
import uk.co.misatix.android.fragments.onboarding.OnBoardingAgeSelectorInfoFragment;
import uk.co.misatix.android.fragments.onboarding.OnBoardingPostcodeFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tracking;

public class OnBoardingActivity extends BaseActivity implements OnFragmentSignal, OnOnBoardingEventListener {
    /**
     * Stays false until onCompletion runs; while false, leaving the flow wipes a guest user's
     * data.
     */
    private boolean completed = false;

    /**
     * The extra keys must match the ones finishOnboarding reads; the register request is read back
     * with getSerializableExtra.
     */
    public static Intent createIntent(final Context context, final RegisterRequest registerRequest, final boolean startFromFacebook) {
        final Intent intent = new Intent(context, OnBoardingActivity.class);
        intent.putExtra("registerRequest", registerRequest);
        intent.putExtra("LOGIN_FROM_FACEBOOK", startFromFacebook);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_onboarding;
    }

    /**
     * Only a guest who has not completed onboarding loses data; a null user, a non-guest or a
     * completed flow keeps everything.
     */
    private void clearDataIfNotFinished() {
        User user = User.from(this);

        if (user != null && user.isGuest() && !completed) {
            user.clearData(this);
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The postcode step starts a fresh onboarding; a recreated one keeps its restored steps.
        if (savedInstanceState == null) {
            goToPostCode();
        }
        // Registered on every create, including recreation, because each activity instance has its
        // own listener.
        listenToChangeStatusBarColor();
    }

    /**
     * After each back stack change, the fragment now in the container decides the colour: hoopBlue
     * for the age selector, and the contrast white for every other step.
     */
    private void listenToChangeStatusBarColor() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(() -> {
            final Fragment fragment = fragmentManager.findFragmentById(R.id.container);
            if (fragment != null && fragment instanceof OnBoardingAgeSelectorFragment) {
                colorStatusBar(R.color.hoopBlue);
            } else {
                colorStatusBar(R.color.status_bar_contrast_white_toolbar);
            }
        });
    }

    /**
     * Marks completion before navigating so that the later back press or destroy of this activity
     * leaves the guest data alone; the tracking event is sent in every branch.
     */
    public void finishOnboarding() {
        onCompletion();
        // Only the presence of the extra counts, not its value; this branch just closes the flow
        // and returns to the caller.
        if (getIntent().hasExtra("FIX_EMPTY_POSTCODE")) {
            finish();
        } else {
            if (getIntent().getBooleanExtra("LOGIN_FROM_FACEBOOK", false)) {
                startActivity(AuthNewsletterActivity.createIntent(this,
                        (RegisterRequest) getIntent().getSerializableExtra("registerRequest"), true));
                finish();
            } else {
                // Unlike the other branches, this one does not finish, so onboarding stays beneath
                // the registration screen.
                startActivity(AuthRegisterActivity.createIntent(this));
            }
        }

        Tracking.trackAction("Onboarding", "End", null);
    }

    public void goToAgeInfo() {
        Tracking.trackScreen("Onboarding_Ages_Start");
        replaceFragment(new OnBoardingAgeSelectorInfoFragment(), null);
    }

    public void goToAgeSelector() {
        replaceFragment(new OnBoardingAgeSelectorFragment(), null);
    }

    public void goToPostCode() {
        replaceFragment(new OnBoardingPostcodeFragment(), null);
    }

    @Override
    public void onBackPressed() {
        // Closes the keyboard first so it does not remain open over the previous step or the auth
        // screen.
        Screen.closeKeyboard(this, findViewById(R.id.container));
        // With one entry or none, the back press would pop to an empty container, so it leaves
        // onboarding for the auth screen instead, wiping unfinished guest data first.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            clearDataIfNotFinished();
            final Intent startIntent = AuthActivity.createIntent(this);
            startActivity(startIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCompletion() {
        completed = true;
    }

    @Override
    protected void onDestroy() {
        // A real destroy wipes unfinished guest data; this can repeat a wipe already done by
        // onBackPressed.
        super.onDestroy();
        // A recreated screen (rotation) goes on with the same guest.
        if (!isChangingConfigurations()) {
            clearDataIfNotFinished();
        }
    }
}
