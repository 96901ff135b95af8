/*
 * Shows the "What's On" home feed and reports which cards the user has actually seen.
 * `createAdapter` builds a `HomeAdapter` from the home API call and attaches a scroll listener.
 * When scrolling stops, that listener runs `trackVisibleCards`, which asks the adapter for the
 * entities in the visible range and sends each one to tracking at most once per process. On first
 * creation a delayed slide-up animation is played on the list.
 */
package uk.co.misatix.android.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.HomeAdapter;
import uk.co.misatix.android.adapters.listeners.OnHomeDateClickListener;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.fragments.CollectionFragment;
import uk.co.misatix.android.models.analytics.ViewedEntity;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Track;

public class HomeFragment extends CollectionFragment {

    /**
     * Passed to the adapter for date taps; it is only set through `newInstance`, so an instance
     * created any other way hands the adapter null.
     */
    private OnHomeDateClickListener onHomeDateClickListener;
    private boolean isFirstTime = true;
    /**
     * Static, so the set of already-reported entity IDs is shared by every `HomeFragment` and
     * lasts as long as the process. An entity scrolled past twice is therefore reported only once.
     */
    private static List<UUID> viewedEventIDs = new ArrayList<>();

    public static HomeFragment newInstance(OnHomeDateClickListener onHomeDateClickListener) {
        final HomeFragment result = new HomeFragment();
        result.onHomeDateClickListener = onHomeDateClickListener;
        return result;
    }

    @Override
    public String getFragmentReferer() {
        return "What's On";
    }

    /**
     * Takes the first and last visible positions from the layout manager and asks the adapter
     * which entities lie between them. Each unseen ID is recorded and, while the fragment is
     * attached, sent to tracking.
     */
    private void trackVisibleCards() {
        Context context = getContext();

        if (context == null)
            return;

        // The cast relies on `createAdapter` having installed a `HomeAdapter`.
        List<ViewedEntity> viewedEntities = ((HomeAdapter) adapter).getVisibleEntities(User.getSessionID(context), layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());

        for (ViewedEntity viewedEntity : viewedEntities) {
            if (viewedEventIDs.contains(viewedEntity.getEntityID()))
                continue;

            viewedEventIDs.add(viewedEntity.getEntityID());

            if (isAdded())
                Track.INSTANCE.addViewEntity(viewedEntity, context);
        }
    }

    @Override
    public void createAdapter() {
        String referer = getFragmentReferer();
        Call<GenericListResponse> call = createApiCall();

        adapter = new HomeAdapter(call, referer, onHomeDateClickListener, getContext());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // State 0 is `RecyclerView.SCROLL_STATE_IDLE`, so cards are tracked only once the
                // list has come to rest, not during a fling.
                if (newState == 0) {
                    trackVisibleCards();
                }
            }
        });
    }

    @Override
    protected Call<GenericListResponse> createApiCall() {
        String age = AgeChoice.loadSelectedAges(getContext());
        // The dummy parameter is the string "true" when `SafeCallback.dummy` is on and null
        // otherwise.
        String dummy = SafeCallback.dummy ? "true" : null;

        return API.Creator.create(getContext()).home(age, dummy);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag belongs to the instance, so each new `HomeFragment` plays the animation once on
        // its first `onCreate`.
        if(isFirstTime){
            isFirstTime = false;
            // A background thread waits 100 ms and then posts to the UI thread. By then the view
            // and list may exist, and both are checked before the slide-up animation starts.
            Thread thread = new Thread(()-> {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    if (getActivity() != null){
                        getActivity().runOnUiThread(()->{
                            if (getView() != null && recyclerView != null && getActivity() != null)
                                recyclerView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_animation));
                        });
                    }
                } catch (NullPointerException exception){
                }

            });
            thread.start();
        }
    }
}
