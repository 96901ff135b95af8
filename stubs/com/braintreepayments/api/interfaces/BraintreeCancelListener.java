package com.braintreepayments.api.interfaces;

/**
 * Stands in for com.braintreepayments.api.interfaces.BraintreeCancelListener (Braintree Android SDK).
 */
public interface BraintreeCancelListener extends BraintreeListener {
    void onCancel(int requestCode);
}
