package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * Stands in for com.appsflyer.AppsFlyerLib (AppsFlyer attribution SDK). Attribution does nothing
 * here: nothing is tracked or sent.
 */
public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        return this;
    }

    public void setCustomerUserId(String id) {
    }

    public void startTracking(Application application) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
