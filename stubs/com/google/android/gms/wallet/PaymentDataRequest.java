package com.google.android.gms.wallet;

/**
 * Stands in for com.google.android.gms.wallet.PaymentDataRequest (Google Pay): the request for a
 * payment sheet, kept as the JSON it was made from.
 */
public class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
