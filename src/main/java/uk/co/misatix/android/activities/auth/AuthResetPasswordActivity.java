package uk.co.misatix.android.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.FormActivity;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.EmailRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.components.auth.AuthFieldView;
import uk.co.misatix.android.util.Tracking;

/**
 * Asks for the account's email and has the server send a password reset link to it. Social login
 * is not offered here (FormActivity skips it for this screen).
 */
public class AuthResetPasswordActivity extends FormActivity {

    private AuthFieldView emailFieldView;

    private String email;

    /**
     * A null or empty email adds no extra, and the field is left empty.
     */
    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, AuthResetPasswordActivity.class);
        intent.putExtra("title", "Reset Password");
        if (email != null && email.length() > 0) {
            intent.putExtra("email", email);
        }
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_auth_reset_password;
    }

    @Override
    public String getScreenName() {
        return "Auth_Reset Password";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        emailFieldView = findViewById(R.id.email_field);
        if (getIntent().hasExtra("email")) {
            emailFieldView.setText(getIntent().getStringExtra("email"));
        }
    }

    @Override
    protected int validateForm() {
        email = emailFieldView.getText();
        if (email.length() == 0) {
            return R.string.error_auth_enter_email;
        }
        return 0;
    }

    /**
     * On success the user is told to check their email, and the screen closes when the message is
     * dismissed.
     */
    @Override
    protected void createAndExecuteDataCall() {
        ServiceGenerator.INSTANCE.createService(this).resetPassword(new EmailRequest(email))
                .process(result -> {
                    hideProgressBar();
                    if (result instanceof Result.Success) {
                        Tracking.trackAction("Auth", "Reset Password", null);
                        if (!isFinishing()) {
                            showModal("Check your email",
                                    String.format("We have sent a link to reset your password to %s.", email),
                                    (dialog, which) -> finish());
                        }
                    } else {
                        onFail();
                    }
                    return null;
                });
    }
}
