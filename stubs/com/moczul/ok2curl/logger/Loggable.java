package com.moczul.ok2curl.logger;

/**
 * Stands in for com.moczul.ok2curl.logger.Loggable (ok2curl): receives each curl command line.
 */
public interface Loggable {

    void log(String message);
}
