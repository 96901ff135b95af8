/*
 * Drives a Facebook sign-in from a button view. A click logs out any current Facebook session,
 * shows a spinner and starts a login with public_profile and email read permissions, with this
 * view as the login callback. On success, a Graph me request fetches email and names, a
 * RegisterRequest is built from that JSON and the token, and the app's service checks it. A
 * returned user with an id is signed in and sent to HomeActivity, while a user without one goes to
 * newsletter or onboarding registration. setup must supply the host, CallbackManager and listener
 * before any click, since login, result reporting and finishing the host all read them.
 */
package uk.co.misatix.android.components.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.auth.AuthNewsletterActivity;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.FacebookRequest;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.requests.RegisterRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.api.targets.ApiTarget;
import uk.co.misatix.android.components.auth.listeners.OnFacebookListener;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tracking;

public class FacebookButtonView extends RelativeLayout implements FacebookCallback<LoginResult> {
    /**
     * Set inside the Graph callback in onSuccess and read again by registerFacebookUser when the
     * server reports no account; null until a Graph reply succeeds.
     */
    private RegisterRequest registerRequest;

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.button_content) ConstraintLayout buttonContent;

    /**
     * Holds an Activity or a Fragment instance. Every cast site treats any non-Activity value as Fragment, so
     * other types throw ClassCastException.
     */
    private Object contextHolder;
    /**
     * Given to LoginManager.registerCallback each time a login starts, so login results reach this
     * view's onSuccess, onCancel or onError.
     */
    private CallbackManager callbackManager;
    private OnFacebookListener onFacebookListener;

    public FacebookButtonView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FacebookButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FacebookButtonView(final Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation has to come before binding, because ButterKnife looks up progress_bar,
     * button_content and button_container among this view's children and throws if any is missing.
     */
    void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_facebook_button, this, true);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_container)
    public void onButtonClick() {
        // Without a listener a click does nothing, so the button stays inert until setup has run.
        if (onFacebookListener == null) return;

        // Clears any earlier Facebook session first, so each click starts a new login rather than
        // reusing the current token.
        this.logOutFacebook();

        onFacebookListener.onFacebookViewClick();

        // Disable button so we don't get multiple clicks
        setDisabled();

        // Run login request
        this.requestFacebookLogin();
    }

    @Override
    public void onSuccess(final LoginResult loginResult) {
        // Fetches profile fields asynchronously with the granted token, then runs the server check
        // inside the Graph callback.
        final AccessToken token = loginResult.getAccessToken();

        // Runs when the Graph request finishes; any exception thrown inside, including while
        // building RegisterRequest from the JSON, is tracked as INVALID_RESPONSE and reported as a
        // Facebook error.
        final GraphRequest.GraphJSONObjectCallback callback = (object, response) -> {
            try {
                if (response.getError() != null) {
                    Tracking.trackActionWithExtras("Error", "Facebook", "INVALID_RESPONSE", response.getError().getErrorMessage());
                    this.onFacebookListener.onFacebookError();
                    return;
                }

                // Kept in the field so registerFacebookUser can pass the same data on if the
                // server user comes back without an id.
                this.registerRequest = new RegisterRequest(object, token.getToken());
                final FacebookRequest request = new FacebookRequest(
                        registerRequest.facebookID, registerRequest.facebookToken, registerRequest.email);

                ServiceGenerator.INSTANCE.createService(getContext())
                        .checkFacebook(request)
                        .process(result -> {
                            // Any result that is not Success, whatever its kind, goes to onFail.
                            if (result instanceof Result.Success) {
                                onExecuteResponse((User) ((Result.Success) result).getData());
                            } else {
                                onFail();
                            }

                            return null;
                        });
            } catch (final Exception e) {
                Tracking.trackAction("Error", "Facebook", "INVALID_RESPONSE");
                this.onFacebookListener.onFacebookError();
            }
        };

        final GraphRequest facebookRequest = GraphRequest.newMeRequest(token, callback);

        final Bundle parameters = new Bundle();
        // Limits the me request to email and both names, plus whatever the Graph API returns by
        // default.
        parameters.putString("fields", "email,first_name,last_name");
        facebookRequest.setParameters(parameters);
        facebookRequest.executeAsync();
    }

    /**
     * Picks the next screen from the server user and any locally saved profile. Example: server
     * user with id 42 and User.from returning null leads to logInExistingUser, which saves the
     * server user and opens Home; with a local profile, its postcode is posted first; with no id,
     * registration starts.
     */
    public void onExecuteResponse(final User user) {
        final Context context = getContext();
        final User localUser = User.from(context);
        final boolean hasId = user.id != null;

        if (hasId) {
            Tracking.trackAction("Auth", "Sign In", "Facebook");
            Tracking.trackAppsflyerEvent(context, "af_login", "af_registration_method", "Facebook");
            // In this branch the spinner stays until the postcode call's onPrepare re-enables the
            // button.
            if (localUser != null) {
                // Existing user who already has a local profile
                logInExistingUserAfterOnboarding(context, localUser);
            } else {
                // Existing user without a local profile
                setEnabled();
                logInExistingUser(user, context);
            }
        } else {
            // User isn't registered, but they might have used the app without registering
            setEnabled();
            registerFacebookUser(context);
        }
    }

    /**
     * Used for every non-Success server result; only the listener is told, and the button is left
     * as it is.
     */
    public void onFail() {
        this.onFacebookListener.onFacebookError();
    }

    @Override
    public void onCancel() {
        Tracking.trackAction("Error", "Facebook", "CANCEL");
        this.onFacebookListener.onFacebookCancel();
        // Among the three SDK callbacks, only cancel restores the button itself.
        setEnabled();
    }

    @Override
    public void onError(final FacebookException e) {
        Tracking.trackActionWithExtras("Error", "Facebook", "SDK", e.getMessage());
        this.onFacebookListener.onFacebookError();
    }

    /**
     * Closes the screen hosting the button after Home has been started, so going back does not
     * return to sign-in.
     */
    private void finishParentContext() {
        // A null holder reaches the Fragment branch and fails there, so setup must have been given a
        // non-null holder.
        if (contextHolder instanceof Activity)
            ((Activity) contextHolder).finish();
        else
            ((Fragment) contextHolder).getActivity().finish();
    }

    /**
     * Sends the locally stored postcode to the server; on reply the device's age choices are
     * copied onto the returned user, it is saved, Home opens with LOGIN_FROM_FACEBOOK set and the
     * host closes.
     */
    private void logInExistingUserAfterOnboarding(final Context context, final User user) {
        API.Creator.create(context)
                .setPostcode(new PostCodeRequest(user.postcode))
                .enqueue(new SafeCallback<>(new ApiTarget<User>() {
                    @Override
                    public void onFail() {
                        FacebookButtonView.this.onFacebookListener.onFacebookError();
                    }

                    @Override
                    public void onPrepare() {
                        FacebookButtonView.this.setEnabled();
                    }

                    @Override
                    public void onExecuteResponse(User user) {
                        // The server copy's age ranges are replaced by those stored on the device,
                        // so saving keeps the local choice.
                        user.ageRanges = AgeChoice.toStringList(AgeChoice.load(context));
                        user.save(context);

                        context.startActivity(HomeActivity.createIntent(context, false)
                                .putExtra("LOGIN_FROM_FACEBOOK", true)
                        );

                        finishParentContext();
                    }
                }));
    }

    /**
     * Saves the server user as the local profile before opening Home, so a later User.from finds
     * it.
     */
    private void logInExistingUser(final User user, final Context context) {
        user.save(context);
        context.startActivity(HomeActivity.createIntent(context, false));
        finishParentContext();
    }

    /**
     * Example: a local user whose postcode is set goes to AuthNewsletterActivity; no local user,
     * or one with a null postcode, goes to OnBoardingActivity. The host screen is not finished
     * here.
     */
    private void registerFacebookUser(final Context context) {
        final User user = User.from(context);
        context.startActivity(user != null && user.postcode != null
                ? AuthNewsletterActivity.createIntent(context, this.registerRequest, false)
                : OnBoardingActivity.createIntent(context, this.registerRequest, true)
        );
    }

    private void requestFacebookLogin() {
        // Set the permissions for Facebook
        final List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile");
        permissionNeeds.add("email");

        // Login has to start from whichever host setup received, Activity or Fragment.
        if (contextHolder instanceof Activity)
            LoginManager.getInstance().logInWithReadPermissions(((Activity) contextHolder), permissionNeeds);
        else
            LoginManager.getInstance().logInWithReadPermissions(((Fragment) contextHolder), permissionNeeds);

        // Set the callback
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    private void logOutFacebook() {
        if (AccessToken.getCurrentAccessToken() != null)
            LoginManager.getInstance().logOut();
    }

    private void setDisabled() {
        buttonContent.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        // SRC_IN makes the spinner take the tint colour while keeping the drawable's shape.
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.component_facebook_button_view_indeterminate_tint),
                android.graphics.PorterDuff.Mode.SRC_IN
        );
    }

    /**
     * Not an override of View.setEnabled(boolean): it only swaps the content and spinner
     * visibility back and leaves the view's enabled flag untouched.
     */
    public void setEnabled() {
        buttonContent.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /**
     * Must be called before the first click. The holder must be an Activity or a Fragment.
     */
    public void setup(final Object contextHolder, final CallbackManager facebookCallbackManager, final OnFacebookListener onFacebookListener) {
        this.contextHolder = contextHolder;
        this.callbackManager = facebookCallbackManager;
        this.onFacebookListener = onFacebookListener;
    }
}
