package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalRequest;

/**
 * Stands in for com.braintreepayments.api.PayPal (Braintree Android SDK). Unpaid: no PayPal
 * approval can happen here, so a payment request fails through the fragment's error listeners.
 */
public class PayPal {

    private PayPal() {
    }

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        fragment.postError(new Exception("PayPal is not available"));
    }
}
