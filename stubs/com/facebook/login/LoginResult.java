package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stands in for com.facebook.login.LoginResult (Facebook SDK). Login never succeeds here, so none
 * is made.
 */
public class LoginResult {

    private final AccessToken accessToken;

    private LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
