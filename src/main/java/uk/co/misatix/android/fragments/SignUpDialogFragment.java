/*
 * Shows a modal that asks the user to sign up or sign in, with Facebook and Google login buttons
 * and links to the legal pages. A factory method sets the screen name plus either a title flag or
 * a card id. onAttach then logs an analytics event, and onCreateDialog inflates the layout, binds
 * the views and wires each button. Facebook login results arrive through onActivityResult, which
 * passes them to the CallbackManager created in onCreateDialog. The Facebook callbacks disable or
 * re-enable the email sign-in and sign-up buttons while a login is under way.
 */
package uk.co.misatix.android.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.CallbackManager;

import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.activities.auth.AuthLoginActivity;
import uk.co.misatix.android.activities.auth.AuthRegisterActivity;
import uk.co.misatix.android.activities.lists.ListActivity;
import uk.co.misatix.android.components.auth.AuthLegalView;
import uk.co.misatix.android.components.auth.FacebookButtonView;
import uk.co.misatix.android.components.auth.GoogleButtonView;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener;
import uk.co.misatix.android.components.auth.listeners.OnFacebookListener;
import uk.co.misatix.android.components.auth.listeners.OnLegalClickListener;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.util.Tracking;

public class SignUpDialogFragment extends DialogFragment
        implements OnLegalClickListener, OnFacebookListener {

    /**
     * Optional override for the Google button's listener. It takes effect only if set before
     * onCreateDialog runs; otherwise the hosting activity is used.
     */
    private GoogleLoginListener googleLoginListener;

    @BindView(R.id.facebook)
    FacebookButtonView facebookButton;

    @BindView(R.id.google_button)
    GoogleButtonView googleButtonView;

    @BindView(R.id.legal_message)
    AuthLegalView legalMessageView;

    @BindView(R.id.sign_up)
    Button signUpButton;

    @BindView(R.id.sign_in)
    TextView signInButton;

    @BindView(R.id.hoop_account_needed)
    TextView titleTextView;

    private CallbackManager callbackManager;

    /**
     * When true, onCreateDialog replaces the default title with the profile-or-link text.
     */
    private boolean fromProfileOrLink = false;
    private UUID cardId;
    private String screenName;

    private Unbinder unbinder;

    public static SignUpDialogFragment newInstance(String screenName, boolean fromProfileOrLink) {
        SignUpDialogFragment dialogFragment = new SignUpDialogFragment();
        dialogFragment.fromProfileOrLink = fromProfileOrLink;
        dialogFragment.screenName = screenName;
        return dialogFragment;
    }

    public static SignUpDialogFragment newInstance(String screenName, UUID cardId) {
        SignUpDialogFragment dialogFragment = new SignUpDialogFragment();
        dialogFragment.cardId = cardId;
        dialogFragment.screenName = screenName;
        return dialogFragment;
    }

    /**
     * Undoes onFacebookViewClick after a cancelled or failed Facebook login, so the email options
     * can be used again.
     */
    private void resetFacebookButton() {
        signInButton.setEnabled(true);
        signUpButton.setEnabled(true);
        facebookButton.setEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login completes through an activity result, and forwarding it here lets the
        // CallbackManager dispatch it to the Facebook button. callbackManager is created in
        // onCreateDialog, so results must arrive after the dialog has been built.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Logs one event per attach, naming this dialog's screen and the screen the user came
        // from.
        Tracking.track(
                new AnalyticsEvent.Builder(context)
                        .setScreenName(screenName)
                        .setReferer(getReferer())
                        .build());
    }

    /**
     * ListActivity is checked first, so its list-specific screen name takes priority over the
     * general BaseActivity one. Any other host, or no context at all, gives null.
     */
    private String getReferer() {
        Context context = getContext();
        if (context instanceof ListActivity) {
            return ((ListActivity) context).getListScreenName();
        } else if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getScreenName();
        } else return null;
    }

    @OnClick(R.id.sign_in)
    protected void onClickSignIn() {
        Intent intent = AuthLoginActivity.createIntent(getActivity());
        startActivity(intent);
    }

    @OnClick(R.id.close)
    void onCloseClick() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // Inflated with no parent because the dialog window supplies the container. The view must
        // be bound before any bound field below is used.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_sign_up, null);
        builder.setView(view);

        unbinder = ButterKnife.bind(this, view);

        if (fromProfileOrLink) {
            titleTextView.setText(R.string.signup_dialog_fragment_title_from_profile_or_title);
        }

        // Legal Message
        legalMessageView.setupLinks(R.string.component_misc_legal_message, R.color.fragment_dialog_sign_up_auth_legal);
        legalMessageView.setOnLegalClickListener(this);

        // Facebook Button
        callbackManager = CallbackManager.Factory.create();
        facebookButton.setup(this, callbackManager, this);

        // Google Button
        googleButtonView.setup(this);
        if (googleLoginListener != null) {
            googleButtonView.setGoogleLoginListener(googleLoginListener);
        } else {
            // If no listener was set explicitly, the hosting activity must implement
            // GoogleLoginListener, or this cast throws ClassCastException.
            googleButtonView.setGoogleLoginListener((GoogleLoginListener) getActivity());
        }

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onFacebookCancel() {
        resetFacebookButton();
    }

    @Override
    public void onFacebookError() {
        // The alert needs a live context, so it is shown only while the fragment is attached. The
        // buttons are reset in either case.
        if (isAdded()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.component_modal_error_login_title)
                    .setMessage(R.string.component_modal_error_login_body)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
        }
        resetFacebookButton();
    }

    @Override
    public void onFacebookViewClick() {
        // Blocks the email options while a Facebook login is pending; resetFacebookButton turns
        // them back on.
        signInButton.setEnabled(false);
        signUpButton.setEnabled(false);
    }

    @Override
    public void onPrivacyClick() {
        Intent intent = WebActivity.createIntent(getActivity(), "Privacy Policy", "https://vendor.example/app/privacy-policy.html");
        startActivity(intent);
    }

    @OnClick(R.id.sign_up)
    public void onSignUpClick() {
        Intent intent = AuthRegisterActivity.createIntent(getContext());
        // Only signups started from a screen other than the profile modal record an origin. For
        // example, from a host screen named Home the extra is Home-Profile. A null screenName also
        // takes this branch, because equalsIgnoreCase(null) returns false.
        if (!"Auth_Modal_Profile".equalsIgnoreCase(screenName)) {
            intent.putExtra("EXTRA_ORIGIN_SIGNUP", getReferer() + "-Profile");
        }
        startActivity(intent);
    }

    @Override
    public void onTermsClick() {
        Intent intent = WebActivity.createIntent(getActivity(), "Terms of Service", "https://vendor.example/app/terms-of-service.html");
        startActivity(intent);
    }

    /**
     * Must be called before the dialog is created in order to replace the activity as the Google
     * login listener.
     */
    public void setGoogleLoginListener(GoogleLoginListener googleLoginListener) {
        this.googleLoginListener = googleLoginListener;
    }
}
