package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;

/**
 * Stands in for com.stripe.android.Stripe (Stripe Android SDK). Unpaid: Stripe is never contacted,
 * and every token request fails through the callback's onError, on the main thread.
 */
public class Stripe {

    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(Card card, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onError(new Exception("Card payments are not available")));
    }
}
