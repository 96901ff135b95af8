/*
 * Finishes sign-up after the newsletter question. The yes and no buttons record the answer.
 * Registration then starts at once if the stored user already has notifications on; otherwise
 * AuthNotificationFragment is shown first. createAccount fills the RegisterRequest from the launch
 * intent with the stored postcode, both choices and the saved age ranges, and sends it.
 * Result.Success goes to onExecuteResponse and any other result goes to onFail. On success the
 * user is saved, sign-up events are tracked, and the screen moves to a deep link, a SurveyFragment
 * or home.
 */
package uk.co.misatix.android.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.RegisterRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.app.Destination;
import uk.co.misatix.android.fragments.booking.postbooking.SurveyFragment;
import uk.co.misatix.android.fragments.onboarding.AuthNotificationFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.booking.SurveyRequest;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.Survey;
import uk.co.misatix.android.models.user.SurveyOption;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tracking;

public class AuthNewsletterActivity extends BaseActivity {

    @BindViews({R.id.button_newsletter_yes, R.id.button_newsletter_no})
    List<Button> buttons;

    @BindView(R.id.textview_onboarding_newsletter_title)
    TextView titleTV;

    private RegisterRequest registerRequest;
    /**
     * Set by whichever button was tapped, before goToNotification runs. It stays false until a
     * button is tapped.
     */
    private boolean didAcceptNewsletter = false;

    /**
     * The request travels as a serializable extra and onCreate reads it back. The title text comes
     * from a string resource.
     */
    public static Intent createIntent(Context context, RegisterRequest registerRequest, boolean loginFromFacebook) {
        Intent intent = new Intent(context, AuthNewsletterActivity.class);
        intent.putExtra("registerRequest", registerRequest);
        intent.putExtra("title", context.getString(R.string.onboarding_newsletter));
        intent.putExtra("LOGIN_FROM_FACEBOOK", loginFromFacebook);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_auth_newsletter;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerRequest = (RegisterRequest) getIntent().getSerializableExtra("registerRequest");

        User user = User.from(this);

        // Needs a stored user, because its areaName fills the title's format argument.
        titleTV.setText(getString(R.string.onboarding_newsletter_title, user.areaName));
    }

    @OnClick(R.id.button_newsletter_yes)
    public void onYesClick() {
        didAcceptNewsletter = true;
        goToNotification();
    }

    @OnClick(R.id.button_newsletter_no)
    public void onNoClick() {
        didAcceptNewsletter = false;
        goToNotification();
    }

    private void goToNotification() {
        User user = User.from(this);
        // If the stored user already has notifications on, registration starts right away with
        // notifications allowed. Otherwise the notification fragment goes into the container
        // first.
        if (user != null && user.notifications) {
            createAccount(true);
        } else {
            replaceFragment(AuthNotificationFragment.Companion.newInstance());
        }
    }

    /**
     * Disables both buttons and shows the wait modal before the request starts. Only onFail turns
     * the buttons back on.
     */
    public void createAccount(boolean notificationAllowed) {
        disableInput();
        showPleaseWaitModal();

        createAccount(didAcceptNewsletter, notificationAllowed);
    }

    public void openDeepLink(String deepLink) {
        Destination.openRoute(this, deepLink);
        finish();
    }

    public boolean checkDeepLink() {
        // JSONObject.get throws JSONException when the path key is missing. That exception is
        // caught, so the method returns false and the normal flow carries on. When a path is
        // found, its route opens and this activity finishes.
        JSONObject latestReferringParams = Branch.getInstance().getLatestReferringParams();

        try {
            String activityPath = latestReferringParams.get("$android_deeplink_path").toString();
            if (activityPath != null && !activityPath.isEmpty()) {
                openDeepLink(activityPath);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void goToHome() {
        // Clears the task so that home becomes its root and Back cannot return to sign-up.
        startActivity(HomeActivity.createIntent(this, false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    public void sendSurvey(Survey survey, List<SurveyOption> options, String freeText, boolean recontact) {
        List<String> optionIds = new ArrayList<>();
        // A null options list sends an empty list of ids. The result of the call is ignored.
        if (options != null) {
            for (SurveyOption option : options) {
                optionIds.add(option.getId());
            }
        }
        SurveyRequest request = new SurveyRequest(survey.getId(), optionIds, freeText, recontact);
        ServiceGenerator.INSTANCE.createService(this).sendSurvey(request).process(result -> null);
    }

    public void onExecuteResponse(User user) {

        hideProgressBar();

        if (getIntent().hasExtra("EXTRA_ORIGIN_SIGNUP")) {
            String originExtra = getIntent().getStringExtra("EXTRA_ORIGIN_SIGNUP");
            // Splits the origin on "-": the first part is the referer and the second is the event
            // field. For example, "Home-Banner" gives referer "Home" and field "Banner".
            String[] tokens = originExtra.split("-");
            Tracking.track(new AnalyticsEvent.Builder(this).setEventFields("No Account", "Convert", tokens[1]).setReferer(tokens[0]).build());
        }

        user.save(this);

        // A request without a facebookID is counted as an email sign-up.
        String trackingMethod = registerRequest.facebookID == null ? "Email" : "Facebook";
        Tracking.trackAction("Onboarding", "Completed", null);
        Tracking.trackAction("Auth", "Sign Up", trackingMethod);
        Tracking.trackAppsflyerEvent(this, "afcompleteregistration", "af_registration_method", trackingMethod);
        AppEventsLogger.newLogger(this).logEvent("fb_mobile_complete_registration");

        // A deep link takes priority over both the survey and home.
        if (checkDeepLink()) {
            return;
        }

        if (user.getSurvey() != null) {
            replaceFragment(SurveyFragment.Companion.newInstance(user.getSurvey(), false, false));
        } else {
            goToHome();
        }
    }

    public void onFail() {
        hideProgressBar();
        Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show();
        enableInput();
    }

    private void createAccount(boolean byNewsletter, boolean notificationAllowed) {
        User user = User.from(this);
        // Without a stored user, the request keeps whatever postcode it arrived with.
        if (user != null) {
            registerRequest.postcode = user.postcode;
        }

        registerRequest.newsletter = byNewsletter;
        registerRequest.notifications = notificationAllowed;
        registerRequest.ageRanges = AgeChoice.toStringList(AgeChoice.load(this));

        ServiceGenerator.INSTANCE.createService(this).register(registerRequest)
                .process(result -> {
                    // Success data is cast to User and passed on. Every other result goes to
                    // onFail.
                    if (result instanceof Result.Success) {
                        onExecuteResponse(((Result.Success<User>) result).getData());
                    } else {
                        onFail();
                    }
                    return null;
                });
    }

    protected void hideProgressBar() {
        dismissPleaseWaitModal();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        // While the survey is showing, Back opens home, and the default back handling still runs
        // afterwards.
        if (fragment != null && fragment instanceof SurveyFragment) {
            goToHome();
        }
        super.onBackPressed();
    }

    private void disableInput() {
        ButterKnife.apply(buttons, (button, index) -> button.setEnabled(false));
    }

    private void enableInput() {
        ButterKnife.apply(buttons, (button, index) -> button.setEnabled(true));
    }
}
