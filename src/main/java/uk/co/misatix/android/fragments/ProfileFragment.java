/*
 * Profile screen that binds its navigation views and handles the delete-account and sign-out taps.
 * When there is no signed-in, non-guest user it hides the delete-account row and tracks a
 * different screen name. Sign-out shows guests a sign-up dialog; for other users it clears local
 * user data, opens the auth screen and sends a notification-token update carrying null. The delete
 * handler and the guest sign-out path cast the host to HomeActivity.
 */
package uk.co.misatix.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.UpdateNotificationTokenRequest;
import uk.co.misatix.android.components.navigation.HomeNavigationAboutView;
import uk.co.misatix.android.components.navigation.HomeNavigationAccessView;
import uk.co.misatix.android.components.navigation.HomeNavigationLegalView;
import uk.co.misatix.android.components.navigation.HomeNavigationProfileView;
import uk.co.misatix.android.fragments.navigation.DeleteAccountFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tracking;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.profile_view) HomeNavigationProfileView profileView;
    @BindView(R.id.about_view) HomeNavigationAboutView aboutView;
    @BindView(R.id.legal_view) HomeNavigationLegalView legalView;
    @BindView(R.id.access_view) HomeNavigationAccessView accessView;
    @BindView(R.id.delete_account_view) FrameLayout deleteAccountView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, content);

        Tracking.trackAction("Navigation", "Profile", null);
        User user = User.from(getContext());
        if (user != null && !user.isGuest()) {
            Tracking.trackScreen("Profile_Overview");
        } else {
            deleteAccountView.setVisibility(View.GONE);
            Tracking.trackScreen("Profile_No Account");
        }

        // The profile view gets this fragment's child fragment manager, so fragments it adds
        // through it are tied to this fragment's lifecycle.
        profileView.fragmentManager = getChildFragmentManager();
        return content;
    }

    @OnClick(R.id.delete_account_view) public void onDeleteAccountClick() {
        Context context = getContext();
        User user = User.from(context);
        // onCreateView hides this row for such users, so reaching this point with one breaks that
        // rule and throws.
        if (user == null || user.isGuest()) {
            throw new RuntimeException("User shouldn't be null or a guest when trying to delete an account");
        }
        HomeActivity baseActivity = (HomeActivity) context;
        DeleteAccountFragment deleteAccountFragment = new DeleteAccountFragment();
        // Relies on the context being a HomeActivity; any other host makes the cast throw
        // ClassCastException.
        baseActivity.addFragment(deleteAccountFragment, R.id.layout_navigation_fragments_container, false, true);
    }

    @OnClick(R.id.buttonSignOut) public void onSignOutClick() {
        Context context = getContext();
        User user = User.from(context);
        if (user == null) {
            throw new RuntimeException("User shouldn't be null when trying to sign out!");
        }
        if (user.isGuest()) {
            SignUpDialogFragment signUpDialogFragment = SignUpDialogFragment.newInstance("Auth_Modal_Profile", true);
            signUpDialogFragment.setGoogleLoginListener((HomeActivity) getActivity());
            signUpDialogFragment.show(((BaseActivity) context).getSupportFragmentManager(), "dialog");
        } else {
            // Local data is cleared before the auth screen starts; the token request then goes out
            // with its result ignored, because the callback just returns null.
            user.clearData(context);
            context.startActivity(AuthActivity.createIntent(context, false, null));
            Tracking.trackAction("Navigation", "Logout", null);

            ServiceGenerator.INSTANCE.createService(getContext())
                    .updateNotificationToken(new UpdateNotificationTokenRequest(null)).process(result -> null);
        }
    }

}
