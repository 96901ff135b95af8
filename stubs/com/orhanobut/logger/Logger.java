package com.orhanobut.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for com.orhanobut.logger.Logger (orhanobut Logger): hands each line to every added
 * adapter that accepts it.
 */
public final class Logger {

    private static final List<LogAdapter> ADAPTERS = new ArrayList<>();

    private Logger() {
    }

    public static synchronized void addLogAdapter(LogAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("adapter");
        }
        ADAPTERS.add(adapter);
    }

    public static synchronized void log(int priority, String tag, String message, Throwable throwable) {
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text.isEmpty() ? Log.getStackTraceString(throwable)
                    : text + " : " + Log.getStackTraceString(throwable);
        }
        if (text.isEmpty()) {
            text = "Empty/NULL log message";
        }
        for (LogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, text);
            }
        }
    }
}
