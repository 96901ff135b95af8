package com.google.android.gms.auth.api.signin;

/**
 * Stands in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Sign-In). The
 * stand-in sign-in never completes, so no account is ever made.
 */
public class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }

    public String getIdToken() {
        return null;
    }

    public String getEmail() {
        return null;
    }
}
