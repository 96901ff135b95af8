/*
 * Shows a vertical list of free trial classes to pick from, with a disclaimer naming the
 * activity's organiser. newInstance sets the adapter, which carries the booking listener, and the
 * activity directly on the instance. onCreateView then attaches that adapter and formats the
 * disclaimer, and setFreeTrial later feeds the classes into the adapter.
 */
package uk.co.misatix.android.fragments.trial;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.FreeTrialDaySelectorAdapter;
import uk.co.misatix.android.api.responses.FreeTrialResponse;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.activity.Activity;

public class ClassDaySelectorFragment extends BaseFragment {

    private FreeTrialDaySelectorAdapter adapter;
    private Unbinder unbinder;
    private Activity activity;

    @BindView(R.id.recyclerview_classes)
    RecyclerView classesInfoRecyclerView;

    @BindView(R.id.text_view_disclaimer)
    TextView disclaimerTextView;

    public ClassDaySelectorFragment() {
    }

    /**
     * The activity and listener are kept in fields, not in arguments, so onCreateView works only
     * on instances built here.
     */
    public static ClassDaySelectorFragment newInstance(Activity activity, BookingListener bookingListener) {
        ClassDaySelectorFragment fragment = new ClassDaySelectorFragment();
        fragment.adapter = new FreeTrialDaySelectorAdapter(bookingListener);
        fragment.activity = activity;

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_day_selector_free_trial,
                container,
                false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        classesInfoRecyclerView.setLayoutManager(layoutManager);
        classesInfoRecyclerView.setAdapter(adapter);
        // The disclaimer string resource takes the organiser name as its format argument, so
        // activity.organiser must be non-null.
        disclaimerTextView.setText(String.format(getString(R.string.free_trial_day_selector_fragment_disclaimer), activity.organiser.getName()));
        return view;
    }

    /**
     * Clears the bound view fields after the view is gone; unbinder was set in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Works before or after the view exists, because the adapter is created in newInstance;
     * trialResponse must be non-null.
     */
    public void setFreeTrial(FreeTrialResponse trialResponse) {
        adapter.setClasses(trialResponse.getClasses());
    }
}
