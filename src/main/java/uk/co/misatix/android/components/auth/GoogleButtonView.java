/*
 * Drives a Google sign-in from a button view. The sign-in client is built at inflation to request
 * email and an ID token for the app's client id, and a click hands the sign-in intent to the
 * listener and registers this view for the result. onResult sends the ID token and email to the
 * app's service; a returned user with an id is signed in and sent to Home, while one without
 * starts newsletter or onboarding registration with a RegisterRequest built from the account.
 * setup must give the host Activity or Fragment before a result arrives, since context lookups and
 * finishing the host go through it.
 */
package uk.co.misatix.android.components.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.tasks.Task;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.auth.AuthNewsletterActivity;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.GoogleLoginRequest;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.requests.RegisterRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.api.targets.ApiTarget;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginCallback;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tracking;

public class GoogleButtonView extends ConstraintLayout implements GoogleLoginCallback {
    /**
     * Created once in init; every click reuses it to build the sign-in intent.
     */
    protected GoogleSignInClient mGoogleSignInClient;

    /**
     * Activity or Fragment from setup; for a Fragment, contextFromHolder uses getContext, which
     * gives null while the Fragment is not attached.
     */
    private Object contextHolder;
    private GoogleLoginListener googleLoginListener;

    public GoogleButtonView(final Context context) {
        super(context);
        init(context);
    }

    public GoogleButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoogleButtonView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Same holder rule as finishParentContext: any non-Activity holder is cast to Fragment, so setup must
     * come before any result arrives.
     */
    private Context contextFromHolder() {
        return contextHolder instanceof Activity
            ? (Activity) contextHolder
            : ((Fragment) contextHolder).getContext();
    }

    /**
     * Inflation comes before binding so button_container exists when the click listener is
     * attached.
     */
    void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_google_button, this, true);

        ButterKnife.bind(this);

        final GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        options.requestEmail();
        // Asking for an ID token with this client id is what lets account.getIdToken return a
        // token later; the same string is sent in GoogleLoginRequest.
        options.requestIdToken(context.getString(R.string.google_client_id));
        this.mGoogleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(context, options.build());
    }

    @OnClick(R.id.button_container)
    public void onButtonClick() {
        // Tracked as Sign Up on every click, even without a listener; a successful login is
        // tracked later as Sign In.
        Tracking.trackAction("Auth", "Sign Up", "Google");

        if (googleLoginListener != null) {
            final Intent signInIntent = this.mGoogleSignInClient.getSignInIntent();
            googleLoginListener.onLoginClick(signInIntent);
            // This view becomes the listener's callback for the result of the intent just handed
            // over.
            googleLoginListener.setGoogleLoginCallback(this);
        }
    }

    public void setup(final Object contextHolder) {
        this.contextHolder = contextHolder;
    }

    public void setGoogleLoginListener(GoogleLoginListener googleLoginListener) {
        this.googleLoginListener = googleLoginListener;
    }

    /**
     * Only a Success result leads anywhere; any other result is dropped without telling a
     * listener.
     */
    @Override
    public void onResult(final Task<GoogleSignInAccount> completedTask) {
        try {
            // If this throws ApiException, the failure is only logged and no listener is told.
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            final GoogleLoginRequest request = new GoogleLoginRequest(getContext().getString(R.string.google_client_id), account.getIdToken(), account.getEmail());

            ServiceGenerator.INSTANCE.createService(contextFromHolder())
                .checkGoogle(request)
                .process(result -> {
                    if (result instanceof Result.Success) {
                        final User user = (User) ((Result.Success) result).getData();
                        final Context context = contextFromHolder();
                        final User localUser = User.from(context);
                        // Example: a server user without an id and a local user with a postcode
                        // leads through registerGoogleUser to AuthNewsletterActivity; with an id
                        // and no local user, logInExistingUser saves the server user and opens
                        // Home.
                        final boolean hasId = user.id != null;

                        if (hasId) {
                            Tracking.trackAction("Auth", "Sign In", "Google");
                            Tracking.trackAppsflyerEvent(context, "af_login", "af_registration_method", "Google");

                            if (localUser != null) {
                                // Existing user who already has a local profile
                                logInExistingUserAfterOnboarding(context, localUser);
                            } else {
                                // Existing user without a local profile
                                logInExistingUser(user, context);
                            }
                        } else {
                            // The registration request carries the account's email, its ID token
                            // and the client id.
                            final RegisterRequest registerRequest = new RegisterRequest();
                            registerRequest.email = account.getEmail();
                            registerRequest.googleToken = account.getIdToken();
                            registerRequest.googleClientID = context.getString(R.string.google_client_id);

                            registerGoogleUser(context, registerRequest);
                        }
                    }

                    return null;
                });
        } catch (final ApiException e) {
            Log.d("log in", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    private void finishParentContext() {
        if (contextHolder instanceof Activity)
            ((Activity) contextHolder).finish();
        else
            ((Fragment) contextHolder).getActivity().finish();
    }

    /**
     * On failure the postcode update still opens Home and closes the host, without saving any
     * user; on success the device's age choices are copied onto the returned user and it is saved
     * first.
     */
    private void logInExistingUserAfterOnboarding(final Context context, final User user) {
        API.Creator.create(context)
                .setPostcode(new PostCodeRequest(user.postcode))
                .enqueue(new SafeCallback<>(new ApiTarget<User>() {
                    @Override
                    public void onFail() {
                        context.startActivity(HomeActivity.createIntent(context, false)
                                .putExtra("LOGIN_FROM_FACEBOOK", true)
                        );

                        finishParentContext();
                    }

                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onExecuteResponse(User user) {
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
     * Example: a local user whose postcode is set goes to AuthNewsletterActivity; otherwise
     * OnBoardingActivity opens. The host is not finished here.
     */
    private void registerGoogleUser(final Context context, final RegisterRequest registerRequest) {
        final User user = User.from(context);
        context.startActivity(user != null && user.postcode != null
                ? AuthNewsletterActivity.createIntent(context, registerRequest, false)
                : OnBoardingActivity.createIntent(context, registerRequest, true)
        );
    }
}
