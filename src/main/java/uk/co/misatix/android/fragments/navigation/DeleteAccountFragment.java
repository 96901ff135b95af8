/*
 * Screen that asks the user to confirm deleting their account. Cancel and the toolbar back arrow
 * both dismiss it while keeping navigation. Delete calls the account-deletion endpoint. On success
 * it wipes the local user, opens the auth screen and sends a null notification token; on failure
 * it shows a retry dialog.
 */
package uk.co.misatix.android.fragments.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.auth.AuthActivity;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.UpdateNotificationTokenRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tint;

public class DeleteAccountFragment extends BaseFragment {
    /**
     * Kept from onCreateView so that onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_delete_account, container, false);
        unbinder = ButterKnife.bind(this, v);

        setUpToolbar();

        return v;
    }

    @OnClick(R.id.button_cancel)
    public void onCancelClicked() {
        delegate.dismissFragmentKeepingNavigation(this);
    }

    @OnClick(R.id.button_delete)
    public void onDeleteClicked() {
        // Captured at click time, so the asynchronous callback still has this Context if the
        // fragment has detached by the time the response arrives. By then getContext would return
        // null.
        final Context finalContext = getContext();

        ServiceGenerator.INSTANCE.createService(finalContext).deleteAccount().process(result -> {
            if (result instanceof Result.Success) {
                User user = User.from(finalContext);
                // Deletion applies only to a signed-in, non-guest user; otherwise this throws
                // before any local data is cleared.
                if (user == null || user.isGuest()) {
                    throw new RuntimeException("Can't delete account, there's no user logged in");
                }

                user.clearData(finalContext);
                finalContext.startActivity(AuthActivity.createIntent(finalContext, false, null));

                // The token result is ignored, so nothing is shown whether this follow-up succeeds
                // or fails.
                ServiceGenerator.INSTANCE.createService(finalContext).updateNotificationToken(new UpdateNotificationTokenRequest(null)).process(
                        tokenResult -> null
                );
            } else {
                // Any result other than Success leaves local data untouched and asks the user to
                // try again.
                DeleteAccountFragment.this
                    .createAndShowDialog("There was a problem deleting your account", "Please try again", null);
            }
            // process takes a function that returns a value; null is returned because nothing uses
            // it.
            return null;
        });
    }

    private void setUpToolbar() {
        // Pads the toolbar below the status bar and grows its height by the same amount, so the
        // toolbar content keeps its full height. For example, a 24 px status bar and a 56 px
        // toolbar give a top padding of 24 and a height of 80.
        int statusBarHeight = uk.co.misatix.android.util.Screen.getStatusBarHeight(getContext());
        int toolbarPaddingSides = uk.co.misatix.android.util.Screen.convertDpToPixel(8);

        toolbar.setPadding(
            toolbarPaddingSides,
            statusBarHeight,
            0,
            0
        );

        toolbar.getLayoutParams().height += statusBarHeight;

        toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, android.R.color.white));
        toolbar.setNavigationOnClickListener(view -> delegate.dismissFragmentKeepingNavigation(DeleteAccountFragment.this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
