package com.braintreepayments.api.models;

/**
 * Stands in for com.braintreepayments.api.models.PaymentMethodNonce (Braintree Android SDK): the
 * one-time reference to a payment method that the server charges.
 */
public abstract class PaymentMethodNonce {

    private final String nonce;

    protected PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
