/*
 * Lays out the items as equal-width cells, each an icon over a title, in a horizontal
 * LinearLayout. Every cell is rebuilt on each addItem or removeAllItems, and updateItems recolours
 * the cells after each selection or style change. Taps and setCurrentItem both go through
 * selectItem, so the listener decides whether a new position is kept. Titles of unselected cells
 * are hidden once there are more than three items, unless titles are forced.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for com.aurelhubert.ahbottomnavigation.AHBottomNavigation (AHBottomNavigation): a
 * bottom bar that shows its items side by side, each an icon over a title, and reports taps to its
 * OnTabSelectedListener. Selecting the current item again reports it with wasSelected true; a
 * listener that returns false for a new item keeps the old selection.
 */
public class AHBottomNavigation extends LinearLayout {

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private int currentItem = 0;
    private int defaultBackgroundColor = Color.WHITE;
    private int accentColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    private boolean forceTitlesDisplay;
    private boolean forceTint;

    public AHBottomNavigation(Context context) {
        super(context);
        init();
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        createItems();
    }

    public void removeAllItems() {
        items.clear();
        createItems();
    }

    public int getItemsCount() {
        return items.size();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        selectItem(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setUseElevation(boolean useElevation) {
        setElevation(useElevation ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()) : 0);
    }

    public void setDefaultBackgroundColor(int color) {
        this.defaultBackgroundColor = color;
        setBackgroundColor(color);
    }

    public void setAccentColor(int color) {
        this.accentColor = color;
        updateItems();
    }

    public void setInactiveColor(int color) {
        this.inactiveColor = color;
        updateItems();
    }

    public void setForceTitlesDisplay(boolean forceTitlesDisplay) {
        this.forceTitlesDisplay = forceTitlesDisplay;
        updateItems();
    }

    public void setForceTint(boolean forceTint) {
        this.forceTint = forceTint;
        updateItems();
    }

    private void selectItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (position == currentItem) {
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(position, true);
            }
            return;
        }
        if (tabSelectedListener != null && !tabSelectedListener.onTabSelected(position, false)) {
            return;
        }
        currentItem = position;
        updateItems();
    }

    private void createItems() {
        removeAllViews();
        icons.clear();
        titles.clear();
        setBackgroundColor(defaultBackgroundColor);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            AHBottomNavigationItem item = items.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectItem(position);
                }
            });
            ImageView icon = new ImageView(getContext());
            Drawable drawable = item.getDrawable(getContext());
            icon.setImageDrawable(drawable != null ? drawable.mutate() : null);
            TextView title = new TextView(getContext());
            title.setText(item.getTitle(getContext()));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.addView(icon);
            cell.addView(title);
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            icons.add(icon);
            titles.add(title);
        }
        updateItems();
    }

    private void updateItems() {
        for (int i = 0; i < icons.size(); i++) {
            boolean selected = i == currentItem;
            int color = selected ? accentColor : inactiveColor;
            titles.get(i).setTextColor(color);
            titles.get(i).setVisibility(selected || forceTitlesDisplay || items.size() <= 3 ? VISIBLE : GONE);
            Drawable drawable = icons.get(i).getDrawable();
            if (drawable != null) {
                if (forceTint) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    drawable.clearColorFilter();
                }
            }
            icons.get(i).setSelected(selected);
        }
    }
}
