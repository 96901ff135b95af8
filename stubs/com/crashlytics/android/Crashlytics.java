package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stands in for com.crashlytics.android.Crashlytics (Crashlytics crash reporting). Crash reporting
 * does nothing here: logs, exceptions and user ids are dropped.
 */
public class Crashlytics extends Kit {

    public static void log(String msg) {
    }

    public static void log(int priority, String tag, String msg) {
    }

    public static void logException(Throwable throwable) {
    }

    public static void setUserIdentifier(String identifier) {
    }
}
