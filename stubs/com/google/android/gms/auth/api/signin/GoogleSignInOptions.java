package com.google.android.gms.auth.api.signin;

/**
 * Stands in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Google Sign-In): the
 * options a sign-in client is made with. The stand-in client never signs in, so they hold nothing.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
