/*
 * Shows the full review guidelines under a toolbar whose close icon triggers the activity's back
 * handling. On creation it inflates the layout, binds the toolbar and extends it by the status bar
 * height. onStart records the screen view.
 */
package uk.co.misatix.android.fragments.survey;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class GuidelinesFragment extends BaseFragment {

    @BindView(R.id.survey_toolbar)
    Toolbar toolbar;

    public GuidelinesFragment() {
    }

    /**
     * Prepare view
     */
    private void init() {
        //adjust toolbar
        int statusBarHeight = Screen.getStatusBarHeight(getContext());
        // The toolbar's content is pushed down by the status bar height, and the toolbar is made
        // that much taller, so the area below the padding keeps its original height. For example,
        // a 56px toolbar with a 24px status bar becomes 80px tall with 24px of top padding.
        int padding8 = Screen.convertDpToPixel(8f);
        toolbar.setPadding(padding8, statusBarHeight, 0, 0);
        // Changes the existing layout params in place. This takes effect because init runs before
        // the first layout pass.
        toolbar.getLayoutParams().height += statusBarHeight;
        toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_close, R.color.hoopBlue));
        toolbar.setNavigationOnClickListener((v) -> getActivity().onBackPressed());
    }

    public static GuidelinesFragment newInstance() {
        Bundle args = new Bundle();
        final GuidelinesFragment fragment = new GuidelinesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guidelines, container, false);

        ButterKnife.bind(this, view);
        init();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Tracking.trackScreen("Activity Reviews_Read Review Guidelines");
    }
}
