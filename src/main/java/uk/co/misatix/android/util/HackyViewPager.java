/*
 * Lets the pager keep working when ViewPager's touch interception throws IllegalArgumentException,
 * by treating that touch event as not intercepted.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
         * ViewPager.onInterceptTouchEvent() may throw IllegalArgumentException;
         * in that case the event is not intercepted.
         * */
        try {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e) {
            // Returning false leaves the touch event to the child views instead of ending the
            // gesture with an exception.
            return false;
        }
    }
}
