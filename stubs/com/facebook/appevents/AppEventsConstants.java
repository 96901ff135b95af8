package com.facebook.appevents;

/**
 * Stands in for com.facebook.appevents.AppEventsConstants (Facebook SDK app events): the parameter
 * names the app puts on its events.
 */
public final class AppEventsConstants {

    public static final String EVENT_PARAM_CURRENCY = "fb_currency";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String EVENT_PARAM_NUM_ITEMS = "fb_num_items";

    private AppEventsConstants() {
    }
}
