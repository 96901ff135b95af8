package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stands in for com.google.android.gms.analytics.Tracker (Google Analytics): takes hits and sends
 * nothing.
 */
public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
