package com.google.android.gms.wallet;

/**
 * Stands in for com.google.android.gms.wallet.IsReadyToPayRequest (Google Pay): the request of a
 * ready-to-pay check, which the stand-ins always answer with false.
 */
public class IsReadyToPayRequest {

    private IsReadyToPayRequest() {
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest();
        }
    }
}
