package com.facebook;

/**
 * Stands in for com.facebook.FacebookException (Facebook SDK).
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
