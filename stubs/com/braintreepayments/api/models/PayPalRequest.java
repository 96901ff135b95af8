package com.braintreepayments.api.models;

/**
 * Stands in for com.braintreepayments.api.models.PayPalRequest (Braintree Android SDK): a one-time
 * PayPal payment of an amount in a currency. The stand-in PayPal flow fails before reading it.
 */
public class PayPalRequest {

    public PayPalRequest(String amount) {
    }

    public PayPalRequest currencyCode(String currencyCode) {
        return this;
    }
}
