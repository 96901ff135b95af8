package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * Stands in for com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener (Braintree
 * Android SDK). The stand-in never creates a nonce.
 */
public interface PaymentMethodNonceCreatedListener extends BraintreeListener {
    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}
