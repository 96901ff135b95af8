package uk.co.misatix.android.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.FormActivity;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.EmailRequest;
import uk.co.misatix.android.api.requests.RegisterRequest;
import uk.co.misatix.android.api.responses.CheckEmailResponse;
import uk.co.misatix.android.api.requests.UpdateUserRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.api.responses.UpdateUserResponse;
import uk.co.misatix.android.api.targets.ApiTarget;
import uk.co.misatix.android.components.auth.AuthFieldView;
import uk.co.misatix.android.fragments.onboarding.AuthNotificationFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tracking;

/**
 * Sign-up with email and password (Facebook and Google sign-up come from FormActivity). The
 * account is created at once with the stored postcode and ages; the notification question
 * follows, and its answer is saved with updateUser before home opens.
 */
public class AuthRegisterActivity extends FormActivity {

    private AuthFieldView emailFieldView;
    private AuthFieldView passwordFieldView;

    private RegisterRequest registerRequest;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AuthRegisterActivity.class);
        intent.putExtra("title", context.getString(R.string.sign_up));
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_auth_register;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    public String getScreenName() {
        return "Auth_Sign Up";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        emailFieldView = findViewById(R.id.email_field);
        passwordFieldView = findViewById(R.id.password_field);
    }

    /**
     * Returns the string id of the first problem found, or 0 when the form is valid. Email is
     * checked before password. createAndExecuteDataCall sends the request built here.
     */
    @Override
    protected int validateForm() {
        registerRequest = new RegisterRequest();
        registerRequest.email = emailFieldView.getText();
        registerRequest.password = passwordFieldView.getText();

        if (registerRequest.email.length() == 0) {
            return R.string.error_auth_enter_email;
        } else if (registerRequest.password.length() == 0) {
            return R.string.error_auth_enter_password;
        }

        return 0;
    }

    /**
     * The stored (guest) user's postcode and the saved age choices go with the new account. The
     * done button stays disabled while the request runs.
     */
    @Override
    protected void createAndExecuteDataCall() {
        User user = User.from(this);
        if (user != null) {
            registerRequest.postcode = user.postcode;
        }
        registerRequest.ageRanges = AgeChoice.toStringList(AgeChoice.load(this));

        findViewById(R.id.done_button).setEnabled(false);

        // An email that already has an account goes to sign-in with the email filled in.
        ServiceGenerator.INSTANCE.createService(this).checkEmail(new EmailRequest(registerRequest.email))
                .process(result -> {
                    if (result instanceof Result.Success && ((Result.Success<CheckEmailResponse>) result).getData().userExists) {
                        findViewById(R.id.done_button).setEnabled(true);
                        startActivity(AuthLoginActivity.createIntent(this, registerRequest.email));
                    } else {
                        register();
                    }
                    return null;
                });
    }

    private void register() {
        ServiceGenerator.INSTANCE.createService(this).register(registerRequest)
                .process(result -> {
                    if (result instanceof Result.Success) {
                        onRegistered(((Result.Success<User>) result).getData());
                    } else {
                        findViewById(R.id.done_button).setEnabled(true);
                        onFail();
                    }
                    return null;
                });
    }

    private void onRegistered(User user) {
        user.save(this);

        // The extra is "referer-label", as AuthNewsletterActivity reads it.
        if (getIntent().hasExtra("EXTRA_ORIGIN_SIGNUP")) {
            String[] tokens = getIntent().getStringExtra("EXTRA_ORIGIN_SIGNUP").split("-");
            if (tokens.length > 1) {
                Tracking.track(new AnalyticsEvent.Builder(this).setEventFields("No Account", "Convert", tokens[1]).setReferer(tokens[0]).build());
            }
        }
        Tracking.trackAction("Auth", "Sign Up", "Email");
        Tracking.trackAppsflyerEvent(this, "afcompleteregistration", "af_registration_method", "Email");

        replaceFragment(AuthNotificationFragment.Companion.newInstance());
    }

    /**
     * The answer to the notification question. Home opens whatever the result of saving it.
     */
    public void updateUser(boolean notificationAllowed) {
        UpdateUserRequest request = new UpdateUserRequest();
        request.notifications = notificationAllowed;

        API.Creator.create(this).updateUser(request).enqueue(new SafeCallback<>(new ApiTarget<UpdateUserResponse>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onExecuteResponse(UpdateUserResponse updateUserResponse) {
                // The returned user replaces the stored one.
                if (updateUserResponse != null && updateUserResponse.user != null) {
                    updateUserResponse.user.setContext(AuthRegisterActivity.this);
                    updateUserResponse.user.save(AuthRegisterActivity.this);
                }
                finishRegistration();
            }

            @Override
            public void onFail() {
                finishRegistration();
            }
        }));
    }

    private void finishRegistration() {
        // A pending deep link opens instead of home.
        if (checkDeepLink()) {
            return;
        }
        startActivity(HomeActivity.createIntent(this, false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
