package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Stands in for com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem (AHBottomNavigation): one
 * tab of the bottom bar, a title and an icon given as a resource or a drawable.
 */
public class AHBottomNavigationItem {

    private final String title;
    private final int drawableRes;
    private final Drawable drawable;

    public AHBottomNavigationItem(String title, int resource) {
        this.title = title;
        this.drawableRes = resource;
        this.drawable = null;
    }

    public AHBottomNavigationItem(String title, Drawable drawable) {
        this.title = title;
        this.drawableRes = 0;
        this.drawable = drawable;
    }

    public String getTitle(Context context) {
        return title;
    }

    public Drawable getDrawable(Context context) {
        if (drawable != null) {
            return drawable;
        }
        return drawableRes != 0 ? ContextCompat.getDrawable(context, drawableRes) : null;
    }
}
