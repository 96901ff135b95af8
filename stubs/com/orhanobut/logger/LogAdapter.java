package com.orhanobut.logger;

/**
 * Stands in for com.orhanobut.logger.LogAdapter (orhanobut Logger): decides whether a line is
 * printed and prints it.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
