package com.orhanobut.logger;

/**
 * Stands in for com.orhanobut.logger.FormatStrategy (orhanobut Logger): turns one log call into
 * printed output.
 */
public interface FormatStrategy {

    void log(int priority, String tag, String message);
}
