package com.stripe.android;

import com.stripe.android.model.Token;

/**
 * Stands in for com.stripe.android.TokenCallback (Stripe Android SDK).
 */
public interface TokenCallback {
    void onError(Exception error);

    void onSuccess(Token token);
}
