/*
 * Starts sign-in with a prepared intent and registers the callback that receives its result.
 */
package uk.co.misatix.android.components.auth.listeners;

import android.content.Intent;

public interface GoogleLoginListener {

    void onLoginClick(Intent signInIntent);

    void setGoogleLoginCallback(GoogleLoginCallback googleLoginCallback);

}
