/*
 * Reports scroll movement as deltas: every scroll change is passed to an optional listener as the
 * horizontal and vertical distance moved since the previous position.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView behaviour runs first; the listener is notified after it.
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnScrollChangedListener != null) {
            // Passes the difference, not the position; for example, a scroll from y 100 to 130
            // gives dt 30, and scrolling back up gives a negative value.
            mOnScrollChangedListener.onScrollChanged(l - oldl, t - oldt);
        }

    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int dl, int dt);
    }

}
