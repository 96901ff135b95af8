package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * Stands in for com.google.android.gms.wallet.PaymentData (Google Pay). No payment sheet ever
 * completes here, so no result Intent carries payment data and getFromIntent gives null.
 */
public class PaymentData {

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public String toJson() {
        return json;
    }
}
