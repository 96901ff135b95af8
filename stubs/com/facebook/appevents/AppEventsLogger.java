package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stands in for com.facebook.appevents.AppEventsLogger (Facebook SDK app events). Analytics do
 * nothing here: events are dropped.
 */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
    }

    public void logEvent(String eventName, Bundle parameters) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
    }
}
