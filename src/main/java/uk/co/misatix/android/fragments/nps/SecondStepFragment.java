/*
 * Shows the second NPS step. It picks a description from the score passed to newInstance; on
 * continue or skip it sends that score with the typed comment, closes the keyboard and calls the
 * click listener supplied by the caller. The back arrow goes back through the host activity. View
 * fields are bound in onCreateView and released in onDestroyView.
 */
package uk.co.misatix.android.fragments.nps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.NPSRequest;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Screen;

public class SecondStepFragment extends BaseFragment {

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_description)
    TextView textViewDescription;
    @BindView(R.id.edit_text_comment)
    EditText editTextComment;
    @BindView(R.id.button_continue)
    Button buttonContinue;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_view_skip)
    TextView textViewSkip;

    private Unbinder unbinder;
    /**
     * Score carried over from the first step through newInstance; 7 and above selects the
     * high-score text.
     */
    private int npsValue;
    private View.OnClickListener onClickListener;

    public static Fragment newInstance(int npsValue, View.OnClickListener onClickListener) {
        SecondStepFragment fragment = new SecondStepFragment();
        fragment.npsValue = npsValue;
        fragment.onClickListener = onClickListener;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_nps_second_step, container, false);
        unbinder = ButterKnife.bind(this, root);

        // For example a score of 7 shows the high-score description, while 6 shows the low-score
        // one.
        textViewDescription.setText(npsValue >= 7 ? R.string.nps_second_step_high_score_description :
                R.string.nps_second_step_low_score_description);

        // Shared by continue and skip, so both send the score together with the current comment
        // text.
        View.OnClickListener listener = view -> {
            NPSRequest request = new NPSRequest(npsValue, editTextComment.getText().toString());
            // The result is discarded; the flow moves on without waiting for the request to
            // finish.
            ServiceGenerator.INSTANCE.createService(getContext()).sendNPS(request)
                    .process(result -> null);

            Screen.closeKeyboard(getContext(), root);
            // The caller's listener runs last, after the request is started and the keyboard is
            // closed; it is called without a null check, so newInstance must be given one.
            onClickListener.onClick(view);
        };
        buttonContinue.setOnClickListener(listener);

        textViewSkip.setOnClickListener(listener);

        imageViewBack.setOnClickListener(view -> getActivity().onBackPressed());
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
