package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stands in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics). Analytics do
 * nothing here: trackers send no hits.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
    }
}
