package com.facebook;

/**
 * Stands in for com.facebook.AccessToken (Facebook SDK). Facebook login never completes here, so
 * there is no current token.
 */
public final class AccessToken {

    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
