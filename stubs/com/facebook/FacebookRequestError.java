package com.facebook;

/**
 * Stands in for com.facebook.FacebookRequestError (Facebook SDK): why a Graph request failed.
 */
public final class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
