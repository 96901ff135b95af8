/*
 * Profile screen for choosing the distance unit. The unit view starts with the stored user setting
 * and reports each change through onDistanceUnitChanged into a pending field. Only the done button
 * writes that pending value back to the user settings. The toolbar back arrow dismisses the screen
 * without saving.
 */
package uk.co.misatix.android.fragments.navigation;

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
import uk.co.misatix.android.components.profile.ProfileDistanceUnitView;
import uk.co.misatix.android.components.profile.listeners.OnDistanceUnitViewClickListener;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Session;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

/**
 * Lets the user choose the distance unit and saves it when done is clicked.
 */
public class DistanceFragment extends BaseFragment implements OnDistanceUnitViewClickListener {
    private Unbinder unbinder;

    @BindView(R.id.distance_unit)
    ProfileDistanceUnitView distanceUnitView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Pending choice. Null means no change has been reported since the view was created, and then
     * done saves nothing.
     */
    User.DistanceUnit distanceUnit = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_distance, container, false);
        unbinder = ButterKnife.bind(this, v);

        setUpToolbar();

        Tracking.trackScreen("Profile_Distance Unit");

        // The listener is attached before the initial unit is set. If the view reports that
        // initial value, the pending unit equals the stored one, and done saves it unchanged.
        distanceUnitView.setOnDistanceUnitViewClickListener(this);
        distanceUnitView.setDistanceUnit(User.getDistanceUnit(getContext()));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDistanceUnitChanged(User.DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    private void setUpToolbar() {
        // Same toolbar sizing as the other navigation screens: a 24 px status bar turns a 56 px
        // toolbar into 80 px with 24 px of top padding.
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
        toolbar.setNavigationOnClickListener(view -> delegate.dismissFragmentKeepingNavigation(DistanceFragment.this));
    }

    @OnClick(R.id.done)
    public void onDoneClick() {
        // Only a reported change is saved and announced with a snack bar; otherwise the screen
        // simply closes.
        if (distanceUnit != null) {
            User.setDistanceUnit(getContext(), distanceUnit);

            // The session entry under "Classes" is removed only when a new unit is saved.
            Session.remove("Classes");

            delegate.dismissFragmentAndShowSnackBar(
                this,
                getString(R.string.distance_fragment_distance_update)
            );
        } else {
            delegate.dismissFragment(this);
        }
    }
}
