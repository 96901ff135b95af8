/*
 * Hands back the completed Google sign-in task, from which the receiver reads the account.
 */
package uk.co.misatix.android.components.auth.listeners;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public interface GoogleLoginCallback {
    void onResult(Task<GoogleSignInAccount> completedTask);
}
