package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Stands in for com.google.android.flexbox.FlexboxLayoutManager (FlexboxLayout): a RecyclerView
 * layout manager; here items are laid out one after another in a vertical list rather than
 * wrapped in rows.
 */
public class FlexboxLayoutManager extends LinearLayoutManager {

    public FlexboxLayoutManager(Context context) {
        super(context);
    }
}
