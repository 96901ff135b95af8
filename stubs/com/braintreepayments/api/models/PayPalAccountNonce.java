package com.braintreepayments.api.models;

/**
 * Stands in for com.braintreepayments.api.models.PayPalAccountNonce (Braintree Android SDK): the
 * nonce of an approved PayPal account. The stand-in PayPal flow never approves one.
 */
public class PayPalAccountNonce extends PaymentMethodNonce {

    private final String email;

    private PayPalAccountNonce(String nonce, String email) {
        super(nonce);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
