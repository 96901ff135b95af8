package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stands in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In). The
 * sign-in Intent opens nothing that can sign in; its result is read as a cancelled sign-in by
 * GoogleSignIn.getSignedInAccountFromIntent. Signing out has nothing to do.
 */
public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
