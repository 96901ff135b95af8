package uk.co.misatix.android.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import timber.log.Timber;

/**
 * Vertical LinearLayoutManager for the card lists. Their adapters replace and append items while
 * the list lays out, so RecyclerView's "Inconsistency detected" IndexOutOfBoundsException during
 * layout is caught and logged instead of crashing; the next layout pass draws the new items.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "RecyclerView inconsistency while laying out the list");
        }
    }

    /**
     * Predictive animations are off: they are what trips over items changed during layout.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
