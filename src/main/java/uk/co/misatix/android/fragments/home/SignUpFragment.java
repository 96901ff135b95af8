/*
 * Offers sign-in, registration, Facebook and Google login on the home screen, along with links to
 * the terms and privacy pages. `setupViews` wires the legal text, creates the Facebook callback
 * manager and registers the host `HomeActivity` as the Google login listener. Facebook results
 * come in through `onActivityResult` and are passed to the callback manager. While a Facebook
 * login is in progress the other two buttons stay disabled, and cancel or error enables them
 * again.
 */
package uk.co.misatix.android.fragments.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.CallbackManager;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.activities.auth.AuthLoginActivity;
import uk.co.misatix.android.activities.auth.AuthRegisterActivity;
import uk.co.misatix.android.components.auth.AuthLegalView;
import uk.co.misatix.android.components.auth.FacebookButtonView;
import uk.co.misatix.android.components.auth.GoogleButtonView;
import uk.co.misatix.android.components.auth.listeners.OnFacebookListener;
import uk.co.misatix.android.components.auth.listeners.OnLegalClickListener;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Tracking;

public class SignUpFragment extends BaseFragment implements OnLegalClickListener, OnFacebookListener {
    //FIELDS
    private CallbackManager callbackManager;
    /**
     * Kept so that `onDestroyView` can release the bound views.
     */
    private Unbinder unbinder;

    //VIEWS
    @BindView(R.id.sign_in)
    TextView signInButton;
    @BindView(R.id.sign_up)
    Button signUpButton;
    @BindView(R.id.legal_message)
    AuthLegalView legalMessageView;
    @BindView(R.id.facebook)
    FacebookButtonView facebookButton;
    @BindView(R.id.google_button)
    GoogleButtonView googleButtonView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_sign_up, container, false);
        unbinder = ButterKnife.bind(this, v);
        setupViews();
        // The screen is reported under the "Saved Events" name each time the view is created.
        Tracking.trackScreen("Saved Events");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.sign_in)
    protected void onClickSignIn() {
        Intent loginIntent = AuthLoginActivity.createIntent(getActivity());
        startActivity(loginIntent);
    }

    @OnClick(R.id.sign_up)
    public void onSignUpClick() {
        Intent registerIntent = AuthRegisterActivity.createIntent(getContext());
        // The extra records where the sign-up started so the registration screen receives it.
        registerIntent.putExtra("EXTRA_ORIGIN_SIGNUP", "What's On-Saved Events");
        startActivity(registerIntent);
    }

    @Override
    public void onFacebookViewClick() {
        // These stay disabled until `resetFacebookButton` runs on cancel or error.
        signInButton.setEnabled(false);
        signUpButton.setEnabled(false);
    }

    @Override
    public void onTermsClick() {
        startActivity(WebActivity.createIntent(getActivity(), "Terms of Service",
                "https://legal.example/app/terms-of-service.html"));
    }

    @Override
    public void onPrivacyClick() {
        startActivity(WebActivity.createIntent(getActivity(), "Privacy Policy",
                "https://legal.example/app/privacy-policy.html"));
    }

    @Override
    public void onFacebookCancel() {
        resetFacebookButton();
    }

    @Override
    public void onFacebookError() {
        // The error modal is only shown while attached, and it relies on the host being a
        // `BaseActivity`; the buttons are reset either way.
        if (isAdded())
            ((BaseActivity) getActivity()).showModal(getResources().getString(R.string.component_modal_error_login_title), getResources().getString(R.string.component_modal_error_login_body));

        resetFacebookButton();
    }

    //HELPERS
    private void setupViews() {
        legalMessageView.setupLinks(R.string.component_misc_legal_message, R.color.component_modal_auth_message);
        legalMessageView.setOnLegalClickListener(this);

        callbackManager = CallbackManager.Factory.create();
        facebookButton.setup(this, callbackManager, this);
        googleButtonView.setup(this);
        // Requires the host activity to be a `HomeActivity`, which receives the Google login
        // result.
        googleButtonView.setGoogleLoginListener((HomeActivity) getActivity());
    }

    /**
     * Enables sign-in and sign-up again and restores the Facebook button.
     */
    private void resetFacebookButton() {
        signInButton.setEnabled(true);
        signUpButton.setEnabled(true);
        facebookButton.setEnabled();
    }
}
