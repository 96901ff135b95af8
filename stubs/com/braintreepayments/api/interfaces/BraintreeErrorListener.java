package com.braintreepayments.api.interfaces;

/**
 * Stands in for com.braintreepayments.api.interfaces.BraintreeErrorListener (Braintree Android SDK).
 */
public interface BraintreeErrorListener extends BraintreeListener {
    void onError(Exception error);
}
