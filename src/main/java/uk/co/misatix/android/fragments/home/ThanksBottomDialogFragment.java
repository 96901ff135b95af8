/*
 * Bottom-sheet dialog that shows one of several thank-you or review messages, chosen by an integer
 * type. newInstance stores the type both in a field and in the arguments bundle. onCreateView
 * reads the type back from the arguments and fills the title and subtitle from the matching string
 * resources.
 */
package uk.co.misatix.android.fragments.home;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;

public class ThanksBottomDialogFragment extends BottomSheetDialogFragment {
    @BindView(R.id.textview_thanks_bottom_sheet_title)
    TextView titleTV;
    @BindView(R.id.textview_thanks_bottom_sheet_subtitle)
    TextView subtitleTV;

    /**
     * Read in onCreateView, where the arguments bundle takes priority over this field. A fragment
     * recreated through the empty constructor therefore still gets its type from the saved
     * arguments.
     */
    private int modalType=0; // default 0. thanks = 1

    public ThanksBottomDialogFragment() {
        // Required empty public constructor
    }

    public static ThanksBottomDialogFragment newInstance(int type) {
        ThanksBottomDialogFragment fragment = new ThanksBottomDialogFragment();
        fragment.modalType = type;
        Bundle args = new Bundle();
        args.putInt("modal_type", type);
        // Arguments survive recreation of the fragment, while the plain field set above does not.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here because the dialog exists by this point. The style sets the enter and
        // exit animation of the sheet's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.bottomDialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_thanks_bottom_sheet, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The current field value is the fallback when the key is absent. For example,
            // newInstance(3) stores 3, and this line reads 3 back.
            modalType = getArguments().getInt("modal_type", modalType);
        }

        // A type with no case, including the default 0, leaves the layout's own texts in place.
        switch(modalType){
            case 1: // Thanks / get insights
                titleTV.setText(getString(R.string.home_bottom_sheet_title_thanks));
                subtitleTV.setText(getString(R.string.home_bottom_sheet_body_insights));
                break;
            case 2:
                titleTV.setText(getString(R.string.home_bottom_sheet_title_good_day));
                // Only this type has no body text, so the subtitle is removed from the layout
                // instead of being left blank.
                subtitleTV.setVisibility(View.GONE);
                break;
            case 3:
                titleTV.setText(getString(R.string.home_bottom_sheet_title_activity_review));
                subtitleTV.setText(getString(R.string.home_bottom_sheet_body_activity_review));
                break;
            case 4:
                titleTV.setText(getString(R.string.home_bottom_sheet_title_activity_review_missed));
                subtitleTV.setText(getString(R.string.home_bottom_sheet_body_activity_review_great_day));
                break;
        }
        return view;
    }

}
