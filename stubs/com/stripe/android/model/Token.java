package com.stripe.android.model;

/**
 * Stands in for com.stripe.android.model.Token (Stripe Android SDK). The stand-in Stripe never
 * issues one.
 */
public class Token {

    private final String id;

    private Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
