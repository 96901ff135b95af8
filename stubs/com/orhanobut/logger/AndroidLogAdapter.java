package com.orhanobut.logger;

/**
 * Stands in for com.orhanobut.logger.AndroidLogAdapter (orhanobut Logger): passes every line to
 * its format strategy, which prints through android.util.Log.
 */
public class AndroidLogAdapter implements LogAdapter {

    private final FormatStrategy formatStrategy;

    public AndroidLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
