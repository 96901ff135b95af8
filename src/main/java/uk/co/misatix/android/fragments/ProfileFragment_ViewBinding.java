/*
 * Connects a ProfileFragment to its inflated layout. The constructor looks up five required child
 * views by id and stores them in the fragment's fields. It also attaches click listeners to the
 * delete-account and access views, and these call back into the fragment. unbind reverses this: it
 * clears the fragment's view fields and detaches both listeners, and it can run only once per
 * binding. The binding keeps its own references to the two clickable views because the fragment's
 * fields are nulled before the listeners are removed.
 */
package uk.co.misatix.android.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.navigation.HomeNavigationAboutView;
import uk.co.misatix.android.components.navigation.HomeNavigationAccessView;
import uk.co.misatix.android.components.navigation.HomeNavigationLegalView;
import uk.co.misatix.android.components.navigation.HomeNavigationProfileView;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as already cleared.
     */
    private ProfileFragment target;
    private View deleteAccountClickableView;
    private View accessClickableView;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.profileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'profileView'", HomeNavigationProfileView.class);
        target.aboutView = Utils.findRequiredViewAsType(source, R.id.about_view, "field 'aboutView'", HomeNavigationAboutView.class);
        target.legalView = Utils.findRequiredViewAsType(source, R.id.legal_view, "field 'legalView'", HomeNavigationLegalView.class);
        View view;
        // A single lookup serves both the field and the click handler. If the id is missing from
        // source, the exception thrown includes this description string.
        view = Utils.findRequiredView(source, R.id.delete_account_view, "field 'deleteAccountView' and method 'onDeleteAccountClick'");
        target.deleteAccountView = Utils.castView(view, R.id.delete_account_view, "field 'deleteAccountView'", FrameLayout.class);
        deleteAccountClickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteAccountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.access_view, "field 'accessView' and method 'onSignOutClick'");
        target.accessView = Utils.castView(view, R.id.access_view, "field 'accessView'", HomeNavigationAccessView.class);
        accessClickableView = view;
        // A tap on the access view calls the sign-out handler. The debouncing listener drops
        // repeat taps that arrive before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignOutClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second call throws rather than passing silently, because the clickable views below
        // would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileView = null;
        target.aboutView = null;
        target.legalView = null;
        target.deleteAccountView = null;
        target.accessView = null;

        deleteAccountClickableView.setOnClickListener(null);
        deleteAccountClickableView = null;
        accessClickableView.setOnClickListener(null);
        accessClickableView = null;
    }
}
