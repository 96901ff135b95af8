/*
 * Shows the first step of an NPS survey. The user picks a score on an NpsView, which lights up the
 * continue button and stores the score, and continuing hands that score to the listener given to
 * newInstance. Skipping sends an empty NPSRequest and backs out through the host activity. Views
 * are bound in onCreateView and released in onDestroyView through the stored Unbinder.
 */
package uk.co.misatix.android.fragments.nps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.NPSRequest;
import uk.co.misatix.android.components.misc.NpsView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tracking;

public class FirstStepFragment extends BaseFragment {

    @BindView(R.id.layout_nps)
    NpsView layoutNps;
    @BindView(R.id.button_continue)
    Button buttonContinue;
    @BindView(R.id.text_view_skip)
    TextView textViewSkip;

    /**
     * Score last reported by the NpsView; stays null until the user picks one, and is what
     * onContinue receives when continue is tapped.
     */
    Integer npsValue = null;

    private Unbinder unbinder;
    /**
     * Receives the chosen score on continue; set only by newInstance and checked for null before
     * each use.
     */
    private OnNpsChangeListener onNpsChangeListener;

    public static FirstStepFragment newInstance(OnNpsChangeListener onNpsChangeListener) {
        FirstStepFragment fragment = new FirstStepFragment();
        fragment.onNpsChangeListener = onNpsChangeListener;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_nps_first_step, container, false);
        unbinder = ButterKnife.bind(this, root);

        // Dimmed at first; the NpsView callback below restores full alpha and enables the button
        // once a score arrives.
        buttonContinue.setAlpha(0.3f);
        layoutNps.setNpsListener(new OnNpsChangeListener() {
            @Override
            public void onValueChange(int value) {
                buttonContinue.setAlpha(1);
                buttonContinue.setEnabled(true);
                npsValue = value;
            }

            @Override
            public void onContinue(int value) {

            }
        });

        buttonContinue.setOnClickListener(view -> {
            if (onNpsChangeListener != null) {
                onNpsChangeListener.onContinue(npsValue);
            }
        });

        textViewSkip.setOnClickListener(view -> {
            // The response is ignored, and the screen closes straight after the request is started
            // rather than waiting for it.
            ServiceGenerator.INSTANCE.createService(getContext()).sendNPS(new NPSRequest()).process(result -> null);
            getActivity().onBackPressed();
        });

        Screen.closeKeyboard(getContext(), root);

        // Hands a Social, NPS, View analytics event to Tracking.trackActionOnce whenever this view
        // is built.
        Tracking.trackActionOnce(new AnalyticsEvent.Builder(getContext())
                .setEventFields("Social",
                        "NPS",
                        "View")
                .build());

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views after its view is gone; the
        // binding throws if unbound a second time.
        unbinder.unbind();
    }

    public interface OnNpsChangeListener {

        void onValueChange(int value);

        void onContinue(int value);
    }
}
