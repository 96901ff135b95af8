/*
 * Signs a user in with email and password as a FormActivity. validateForm builds a LoginRequest
 * from the two fields. It returns the string resource id for the first empty field, or 0 when both
 * are filled. createAndExecuteDataCall sends that request through the API with a SafeCallback
 * aimed at this activity. On success, onExecuteResponse copies data from a stored guest, saves the
 * user, records sign-in events, and then opens a deep link or HomeActivity. validateForm must run
 * before createAndExecuteDataCall, which sends whatever loginRequest was built last.
 */
package uk.co.misatix.android.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.FormActivity;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.requests.LoginRequest;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.api.targets.FullApiTarget;
import uk.co.misatix.android.components.auth.AuthFieldView;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tracking;

public class AuthLoginActivity extends FormActivity implements FullApiTarget<User> {

    @BindView(R.id.email_field)
    AuthFieldView emailFieldView;

    @BindView(R.id.password_field)
    AuthFieldView passwordFieldView;

    private LoginRequest loginRequest;

    public static Intent createIntent(Context context) {
        return createIntent(context, null);
    }

    /**
     * The email extra is added only when it is non-empty, and onCreate checks for that extra to
     * fill in the field. The title extra is always "Sign In".
     */
    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, AuthLoginActivity.class);
        intent.putExtra("title", "Sign In");
        if(email != null && email.length() > 0){
            intent.putExtra("email", email);
        }
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_auth_login;
    }

    @Override
    public String getScreenName() {
        return "Auth_Sign In";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (getIntent().hasExtra("email")) {
            emailFieldView.setText(getIntent().getStringExtra("email"));
        }

        // Stops the window from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @OnClick(R.id.forgot_password)
    protected void onClickForgotPassword() {
        // Puts whatever is currently typed in the email field into the reset screen's intent.
        startActivity(AuthResetPasswordActivity.createIntent(this, emailFieldView.getText()));
    }

    @Override
    public void onAlert(String message) {
        //intentionally blank
    }

    @Override
    public void onFail() {
        super.onFail();
    }

    @Override
    public void onFailedValidation(ErrorResponse errorResponse) {
        super.onFailedValidation(errorResponse);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    protected int validateForm() {
        loginRequest = new LoginRequest(emailFieldView.getText(), passwordFieldView.getText());

        // The email is checked first, so when both fields are empty only the email error is
        // returned.
        if (loginRequest.email.length() == 0) {
            return R.string.error_auth_enter_email;
        } else if (loginRequest.password.length() == 0) {
            return R.string.error_auth_enter_password;
        }

        return 0;
    }

    @Override
    protected void createAndExecuteDataCall() {
        // enqueue runs the call in the background, and the result comes back to this activity
        // through the SafeCallback.
        API.Creator.create(this).login(loginRequest).enqueue(new SafeCallback<>(this));
    }

    @Override
    public void onServiceNotAvailable() {
        //intentionally blank
    }

    @Override
    public void onExecuteResponse(User user) {
        super.onExecuteResponse();

        // Read before user.save below overwrites the stored user, so this still sees any guest
        // saved before sign-in.
        User guestUser = User.from(this);

        if (guestUser != null && guestUser.isGuest()) {
            // The callback gets null as its target, so the result of sending the guest postcode is
            // not handled here. The guest's postcode and saved age choices are also copied onto
            // the signed-in user before it is saved.
            API.Creator.create(this).setPostcode(new PostCodeRequest(guestUser.postcode)).enqueue(new SafeCallback<>(null));
            user.postcode = guestUser.postcode;
            user.ageRanges = AgeChoice.toStringList(AgeChoice.load(this));
        }

        user.save(this);

        Tracking.trackAction("Auth", "Sign In", "Email");
        Tracking.trackAppsflyerEvent(this, "af_login", "af_registration_method", "Email");

        // When checkDeepLink returns true, this screen neither opens home nor finishes.
        if(checkDeepLink()){
            return;
        }

        startActivity(HomeActivity.createIntent(this, false));
        finish();
    }
}
