/*
 * Lets the user edit the stored home postcode, sends it to the server, then saves the returned
 * user and closes with a message. The field is pre-filled from the stored user and passes through
 * AllCaps and AlphaNumericInputFilter. The keyboard's enter or done action, or the done button,
 * calls onDoneClick, which enqueues the request through SafeCallback with this fragment as the
 * target. The target methods receive the outcome: onPrepare closes the keyboard, onExecuteResponse
 * stores the user and rebuilds navigation, and the failure methods show dialogs. The target
 * methods that touch the UI return early once the fragment is detached.
 */
package uk.co.misatix.android.fragments.navigation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.api.targets.FullApiTarget;
import uk.co.misatix.android.app.Const;
import uk.co.misatix.android.components.auth.AuthFieldView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.AlphaNumericInputFilter;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Session;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class PostcodeFragment extends BaseFragment implements FullApiTarget<User> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.postcode)
    AuthFieldView postcodeView;

    private Unbinder unbinder;

    /**
     * Closes this screen through the delegate and shows the postcode-updated message.
     */
    private void goToHomeScreen() {
        delegate.dismissFragmentAndShowSnackBar(PostcodeFragment.this, getString(R.string.postcode_fragment_postcode_update));
    }

    private void setUpToolbar() {
        int statusBarHeight = Screen.getStatusBarHeight(getContext());
        int leftInset = Screen.convertDpToPixel(8.0F);

        // Uses the same status-bar offset as the payment screen: the padding and the height both
        // grow by the status bar height.
        toolbar.setPadding(leftInset, statusBarHeight, 0, 0);
        toolbar.getLayoutParams().height += statusBarHeight;
        toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, android.R.color.white));
        toolbar.setNavigationOnClickListener(view -> {
            Screen.closeKeyboard(getContext(), postcodeView);
            // Give the keyboard time to close before dismissing
            new Handler().postDelayed(() -> delegate.dismissFragmentKeepingNavigation(PostcodeFragment.this), 250L);
        });
    }

    //region ApiTarget
    @Override
    public void onAlert(String code) {
        // Only codes found in Const.headersMap are tracked and shown in the activity's alert
        // modal; any other code is dropped. The cast needs HomeActivity to be the host.
        if (!isAdded()) {
            return;
        }

        if (Const.headersMap.containsKey(code)) {
            Tracking.trackAction("Error", "Outside", null);
            ((HomeActivity) getActivity()).showAlertModalByCode(code);
        }
    }

    /**
     * Service-unavailable and authorization failures get no reaction, and the screen stays as it
     * is.
     */
    @Override
    public void onServiceNotAvailable() {
    }

    @Override
    public void onFailedAuthorization(ErrorResponse errorResponse) {
    }

    @Override
    public void onFailedValidation(ErrorResponse errorResponse) {
        if (!isAdded())
            return;

        // Shows the server's message with one dismiss button whose listener does nothing.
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

        // Any other failure shows a generic network error message with the same empty dismiss
        // button.
        createAndShowDialog(
                getString(R.string.network_error),
                getString(R.string.got_it),
                (dialogInterface, i) -> {
                });
    }

    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_postcode, container, false);
        unbinder = ButterKnife.bind(this, view);

        setUpToolbar();

        // Pan mode moves the window rather than resizing it, so the focused postcode field stays
        // visible while the keyboard is up.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        postcodeView.setText(User.from(getContext()).postcode);

        // AllCaps runs first, so typing "sw1a" shows "SW1A" before the second filter sees the
        // text.
        postcodeView.getEditText().setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new AlphaNumericInputFilter()
        });
        postcodeView.getEditText().setOnEditorActionListener((textView, i, keyEvent) -> {
            // Because && binds tighter than ||, this means "an enter key event, or the done
            // action". It submits only if the text has something besides whitespace: "  " is
            // ignored, while "SW1A 1AA" is sent through getText() with the space left in.
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || i == EditorInfo.IME_ACTION_DONE) {
                if (!postcodeView.getText().replaceAll("\\s+", "").isEmpty()) {
                    onDoneClick();
                }
            }

            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });

        postcodeView.requestFocus();

        Tracking.trackScreen("Profile_Home Postcode");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Ignores clicks unless the fragment is both added and resumed, so a tap while it is paused or
     * leaving sends nothing. The result comes back through the target methods.
     */
    @OnClick(R.id.done)
    public void onDoneClick() {
        if (!isAdded() || !isResumed()) return;

        PostCodeRequest request = new PostCodeRequest(postcodeView.getText());

        API.Creator
                .create(getActivity())
                .setPostcode(request)
                .enqueue(new SafeCallback<>(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the keyboard on pause to match the keyboard that onResume opens.
        Screen.closeKeyboard(this.getContext(), postcodeView);
    }

    //region FullApiTarget
    @Override
    public void onPrepare() {
        if (!isAdded()) {
            return;
        }
        // Closes the keyboard as soon as the request starts.
        Screen.closeKeyboard(this.getContext(), postcodeView);
    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();

        // Opens the keyboard on every resume, so leaving and coming back brings it up again.
        Screen.openKeyboard(this.getContext());
    }

    @Override
    public void onExecuteResponse(User response) {
        if (!isAdded()) {
            return;
        }

        User user = response;
        // The server's user is stored before the field is set, so later User.from reads, such as
        // ProfileDetailsFragment's done action, see the new postcode.
        user.save(getContext());
        postcodeView.setText(user.postcode);

        // Puts a true value into the session under the feed-refresh key before the screen closes.
        Session.putObject("EXTRA_POSTCODE_CHANGED_REFRESH_FEED", true);

        // We no longer need the force-postcode flag
        Preferences.from(getContext()).remove("FORCE_POSTCODE");

        ((HomeActivity) getActivity()).setupBottomNavigation();
        // Bottom navigation has already been rebuilt for the new state at this point, and only
        // then does the screen close with its message.
        goToHomeScreen();
    }
}
