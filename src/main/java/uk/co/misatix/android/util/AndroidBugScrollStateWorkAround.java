/*
 * RecyclerView subclass whose only behaviour change is in touch interception. The three
 * constructors pass straight through to RecyclerView, so the view can be built in code or inflated
 * from layout XML.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

// Stops a settling scroll on touch down so the touch reaches the items instead of being swallowed.
public class AndroidBugScrollStateWorkAround extends RecyclerView {

    public AndroidBugScrollStateWorkAround(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidBugScrollStateWorkAround(Context context) {
        super(context);
    }

    public AndroidBugScrollStateWorkAround(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The state is read before the super call because super.onInterceptTouchEvent may change
        // it while handling this event.
        boolean wasScrolling = getScrollState() == RecyclerView.SCROLL_STATE_SETTLING;
        final boolean result = super.onInterceptTouchEvent(e);

        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && wasScrolling) {
            // On a down during settling, ancestors may intercept again and false is returned so
            // the children receive the touch; any other event keeps RecyclerView's own decision.
            getParent().requestDisallowInterceptTouchEvent(false);
            stopScroll();
            return false;
        } else {
            return result;
        }
    }
}
