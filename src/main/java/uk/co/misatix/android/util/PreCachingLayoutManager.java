package uk.co.misatix.android.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Grid layout manager that lays out an extra amount of space beyond the visible area, so items are
 * created before they scroll into view. It also catches IndexOutOfBoundsException thrown during
 * child layout.
 */
public class PreCachingLayoutManager extends GridLayoutManager {

    private Context context;

    private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 5000;
    /**
     * -1 means no value was set. Any value of zero or below falls back to the default.
     */
    private int extraLayoutSpace = -1;

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreCachingLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PreCachingLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public PreCachingLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * setExtraLayoutSpace(800) gives 800, while setExtraLayoutSpace(0) or no call at all gives
     * 5000.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {

        // If user specified something then go with that.
        if (this.extraLayoutSpace > 0) {
            return this.extraLayoutSpace;
        }

        // Else returns its own value
        return DEFAULT_EXTRA_LAYOUT_SPACE;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the exception is thrown, this layout pass ends without finishing the child
            // layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            /* IndexOutOfBoundsException during layout is ignored */
        }
    }
}
