/*
 * Serves as the abstract base for form screens. On creation it restyles the toolbar and wires the
 * Facebook and Google login buttons, skipping either step for certain subclasses. The done button
 * or menu item runs validateForm: a positive result shows an error, otherwise a please-wait modal
 * appears and createAndExecuteDataCall runs. Activity results are split by request code between
 * the Google sign-in callback and Facebook's CallbackManager. A Branch deep link, when present,
 * opens its route and finishes the activity.
 */
package uk.co.misatix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import io.branch.referral.Branch;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.auth.AuthRegisterActivity;
import uk.co.misatix.android.activities.auth.AuthResetPasswordActivity;
import uk.co.misatix.android.activities.events.EventReportActivity;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.app.Destination;
import uk.co.misatix.android.components.auth.FacebookButtonView;
import uk.co.misatix.android.components.auth.GoogleButtonView;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginCallback;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener;
import uk.co.misatix.android.components.auth.listeners.OnFacebookListener;
import uk.co.misatix.android.util.Tint;

/**
 * Class {@link FormActivity}.
 * <p>
 * Base class for Activity containing form elements and a done button.
 * <p>
 * This Activity has the given {@link CallbackManager} integrated to process
 * the facebook result on an {@link FormActivity}.
 */
public abstract class FormActivity extends BaseActivity implements OnFacebookListener, GoogleLoginListener {

    /**
     * The request code sent with the Google sign-in intent in onLoginClick; onActivityResult uses
     * it to separate that result from Facebook's.
     */
    private static final int RC_SIGN_IN = 10;

    //////// UI ELEMENTS ////////
    @BindView(R.id.done_button) Button doneButton;
    @BindView(R.id.facebook_button) FacebookButtonView facebookButton;
    @BindView(R.id.google_button) GoogleButtonView googleButtonView;
    @BindView(R.id.form_container) ViewGroup formContainer;

    //////// FACEBOOK CALLBACK MANAGER ////////
    CallbackManager callbackManager;

    /**
     * Supplied through setGoogleLoginCallback. It must be set before an RC_SIGN_IN result arrives,
     * because onActivityResult calls it directly.
     */
    private GoogleLoginCallback googleLoginCallback;

    /**
     * checks to see if we have arrived from a deep link.
     * if so navigates to the destination
     *
     * @return true if deeplink destination has been successfully opened
     */
    public boolean checkDeepLink() {
        JSONObject firstParams = Branch.getInstance().getFirstReferringParams();
        try {
            // JSONObject.get throws JSONException when the key is absent; the exception is printed
            // and the method returns false.
            String openRoute = firstParams.get("$android_deeplink_path").toString();
            // An empty path is treated the same as no link.
            if (openRoute != null && !openRoute.isEmpty()) {
                // openDeepLink also finishes this activity.
                openDeepLink(openRoute);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    //////// FORM ////////
    protected void hideProgressBar() {
        dismissPleaseWaitModal();
    }

    //////// SUPER ACTIVITY ////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            googleLoginCallback.onResult(task);
        } else {
            // Every other request code goes to Facebook's CallbackManager. That manager is created
            // only when onCreate sets up the login buttons.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    //////// LAYOUT CLICK METHOD ////////
    public void onClickDone(MenuItem item) {
        // The menu-item path runs the same validation as the button.
        onClickDone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventReportActivity keeps the inherited toolbar look. Every other form gets the contrast
        // status bar colour, a tinted back arrow and a charcoal title, so its layout must provide
        // a toolbar.
        if (!(this instanceof EventReportActivity)) {
            colorStatusBar(R.color.status_bar_contrast_white_toolbar);
            getToolbar().setNavigationIcon(Tint.tintDrawable(this, R.drawable.icon_backarrow_android, R.color.hoopBlue));
            getToolbar().setTitleTextColor(getResources().getColor(R.color.charcoal));
        }

        // For subclasses other than these two, the layout must bind facebook_button and
        // google_button.
        if (!(this instanceof AuthResetPasswordActivity) && !(this instanceof EventReportActivity)) {
            // Initialize the callback manager
            callbackManager = CallbackManager.Factory.create();
            // Initialize the facebook login ///
            facebookButton.setup(this, callbackManager, this);

            googleButtonView.setup(this);
            // The activity serves as the GoogleLoginListener through onLoginClick and
            // setGoogleLoginCallback.
            googleButtonView.setGoogleLoginListener(this);
        }
    }

    ///////////// FACEBOOK ///////////

    protected void onExecuteResponse() {
        hideProgressBar();
    }

    @Override
    public void onFacebookCancel() {
        // Enable the facebook button
        doneButton.setEnabled(true);
        // Cancelling re-enables the done button, which onFacebookViewClick disabled, and the
        // Facebook button.
        facebookButton.setEnabled();
    }

    @Override
    public void onFacebookError() {
        if (!isFinishing()) {
            showModal(getResources().getString(R.string.component_modal_error_login_title),
                    getResources().getString(R.string.component_modal_error_login_body));
        }

        // Enable the facebook button
        doneButton.setEnabled(true);
        facebookButton.setEnabled();
    }

    /**
     * Only the done button is disabled here; onFacebookCancel and onFacebookError re-enable it.
     */
    @Override
    public void onFacebookViewClick() {
        // Disable the buttons
        doneButton.setEnabled(false);
    }

    public void onFail() {
        // The please-wait modal is dismissed before the generic error toast appears.
        hideProgressBar();
        Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailedValidation(ErrorResponse errorResponse) {
        // The wait modal is hidden first. Unlike BaseActivity's toast, the message then appears in
        // a modal with the login-error title.
        hideProgressBar();
        if (errorResponse != null && errorResponse.message != null) {
            showError(errorResponse.message);
        }
    }

    @Override
    public void onLoginClick(Intent intent) {
        startActivityForResult(intent, RC_SIGN_IN);
    }

    public void onPrepare() {
        //EMPTY
    }

    public void openDeepLink(String destinationRoute) {
        Destination.openRoute(this, destinationRoute);
        // The form closes once the route has been opened.
        finish();
    }

    @Override
    public void setGoogleLoginCallback(GoogleLoginCallback callback) {
        this.googleLoginCallback = callback;
    }

    /**
     * Show error
     * @param errorMessage
     */
    protected void showError(String errorMessage) {
        showModal(getResources().getString(R.string.component_modal_error_login_title), errorMessage);
    }

    @Override
    protected int getContentView() {
        // Subclasses must override this with a real layout id, because BaseActivity.onCreate
        // passes the value to setContentView.
        return 0;
    }

    /////////// VALIDATION ////////////
    @Optional
    @OnClick(R.id.done_button)
    public void onClickDone() {
        int validationError = validateForm();
        // A positive result is treated as a string resource id and shown through showError(int); 0
        // or a negative value means the form passes.
        if (validationError > 0) {
            showError(validationError);
        } else {
            // AuthRegisterActivity skips the wait modal; every other form shows it before the data
            // call, and hideProgressBar dismisses it.
            if (!(this instanceof AuthRegisterActivity)) {
                showPleaseWaitModal();
            }
            createAndExecuteDataCall();
        }
    }

    /**
     * Should be implemented to create data calls and execute them. Called when the user has filled
     * in the form fields and they are ready to be sent to the api
     */
    protected abstract void createAndExecuteDataCall();

    protected void showError(int errorMessageResource) {
        // Resolves the resource id to text so both error paths share one modal.
        showError(getString(errorMessageResource));
    }

    protected int validateForm() {
        // The default of 0 means every form passes validation unless a subclass overrides this.
        return 0;
    }
}
