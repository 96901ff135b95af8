/*
 * Shows the user's name, email and password-change fields, sends edits to the server, and closes
 * with a message on success. onCreateView fills the views from the stored user, hiding the email
 * row when there is no email and the password section when the user has no password. onDoneClick
 * checks both names, adds the password pair only when either password box has text, and enqueues
 * the update through SafeCallback with this fragment as the target. onExecuteResponse stores the
 * returned user, resets the fields, and picks the success message from the response status.
 */
package uk.co.misatix.android.fragments.navigation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.requests.UpdateUserRequest;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.api.responses.UpdateUserResponse;
import uk.co.misatix.android.api.targets.FullApiTarget;
import uk.co.misatix.android.components.profile.ProfileChangePasswordView;
import uk.co.misatix.android.components.profile.ProfileEditView;
import uk.co.misatix.android.components.profile.ProfileEmailView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class ProfileDetailsFragment extends BaseFragment implements FullApiTarget<UpdateUserResponse> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_profile)
    ProfileEditView profileEditView;
    @BindView(R.id.email_profile)
    ProfileEmailView profileEmailView;
    @BindView(R.id.change_password)
    ProfileChangePasswordView profileChangePasswordView;

    private Unbinder unbinder;

    private void setUpToolbar() {
        int statusBarHeight = Screen.getStatusBarHeight(getContext());
        int leftInset = Screen.convertDpToPixel(8.0F);

        toolbar.setPadding(leftInset, statusBarHeight, 0, 0);
        toolbar.getLayoutParams().height += statusBarHeight;
        toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, android.R.color.white));
        // The back arrow closes the keyboard and then dismisses after 250 ms, the same pattern
        // PostcodeFragment uses.
        toolbar.setNavigationOnClickListener(view -> {
            Screen.closeKeyboard(getContext(), profileEditView);

            new Handler().postDelayed(() -> delegate.dismissFragmentKeepingNavigation(ProfileDetailsFragment.this), 250L);
        });
    }

    //region ApiTarget
    @Override
    public void onAlert(String code) {
        // Unlike PostcodeFragment, every alert code goes straight to the activity's modal, with no
        // lookup and no tracking.
        if (!isAdded()) {
            return;
        }

        ((HomeActivity) getActivity()).showAlertModalByCode(code);
    }

    /**
     * Service-unavailable and authorization failures leave the screen unchanged.
     */
    @Override
    public void onServiceNotAvailable() {
    }

    @Override
    public void onFailedAuthorization(ErrorResponse errorResponse) {
    }

    @Override
    public void onFailedValidation(ErrorResponse errorResponse) {

        if (!isAdded()) {
            return;
        }

        // Shows the server's validation message with one dismiss button that does nothing.
        createAndShowDialog(
                errorResponse.message,
                getString(R.string.got_it),
                (dialogInterface, i) -> {
                });
    }

    @Override
    public void onFail() {
        if (!isAdded())
            return;

        createAndShowDialog(
                getString(R.string.network_error),
                getString(R.string.got_it),
                (dialogInterface, i) -> {
                });
    }

    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_profile_details, container, false);
        unbinder = ButterKnife.bind(this, view);

        setUpToolbar();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        User user = User.from(getContext());


        // The email row shows only for a non-null, non-empty email; an empty string hides it.
        if (user != null && user.email != null && user.email.length() > 0) {
            profileEmailView.setupView(user.email);
            profileEmailView.setVisibility(View.VISIBLE);
        } else {
            profileEmailView.setVisibility(View.GONE);
        }
        profileEditView.setUser(user);

        // Hide the password change entry if the user has no current password
        if(!user.hasPassword) {
            profileChangePasswordView.setVisibility(View.GONE);
        }

        Tracking.trackScreen("Profile_Details");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Copies the stored postcode into the request, so the update carries the current value instead
     * of leaving it out.
     */
    @OnClick(R.id.done)
    public void onDoneClick() {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();
        updateUserRequest.firstName = profileEditView.getFirstName();
        updateUserRequest.lastName = profileEditView.getLastName();
        updateUserRequest.postcode = User.from(getContext()).postcode;

        // Each empty name shows its own toast, so two empty names show two toasts. The combined
        // check then stops the method before any request is sent.
        if(updateUserRequest.firstName.length() == 0) {
            Toast.makeText(getContext(), R.string.error_auth_enter_first_name, Toast.LENGTH_SHORT).show();
        }

        if(updateUserRequest.lastName.length() == 0) {
            Toast.makeText(getContext(), R.string.error_auth_enter_last_name, Toast.LENGTH_SHORT).show();
        }

        if(updateUserRequest.firstName.length() == 0 || updateUserRequest.lastName.length() == 0) {
            return;
        }

        String currentPassword = profileChangePasswordView.getCurrentPassword();
        String newPassword = profileChangePasswordView.getNewPassword();

        // The password fields are set only when at least one box has text. A current password with
        // an empty new one is still sent, and when both are empty the two fields are left unset
        // here.
        if(currentPassword.length() > 0 || newPassword.length() > 0) {
            updateUserRequest.existingPassword = currentPassword;
            updateUserRequest.updatedPassword = newPassword;
        }

        API.Creator
                .create(getContext())
                .updateUser(updateUserRequest)
                .enqueue(new SafeCallback<>(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the keyboard on pause, using the password view as the anchor.
        Screen.closeKeyboard(this.getContext(), profileChangePasswordView);
    }

    //region FullApiTarget
    @Override
    public void onPrepare() {
        if (!isAdded()) {
            return;
        }
        // Closes the keyboard as soon as the request starts.
        Screen.closeKeyboard(this.getContext(), profileEditView);
    }
    //endregion

    @Override
    public void onExecuteResponse(UpdateUserResponse response) {
        if (!isAdded()) {
            return;
        }

        // Gives the returned user the context before saving it, then reloads the name fields and
        // empties both password boxes.
        response.user.setContext(getContext());
        response.user.save(getContext());
        profileEditView.setUser(response.user);
        profileChangePasswordView.clear();

        String text;
        // Any status other than exactly "updatedProfile" shows the password-updated message.
        if (response.status.equals("updatedProfile")) {
            text = getContext().getString(R.string.profile_updated);
        } else {
            text = getContext().getString(R.string.password_updated);
        }
        delegate.dismissFragmentAndShowSnackBar(ProfileDetailsFragment.this, text);
    }
}
