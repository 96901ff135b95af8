/*
 * When Firebase refreshes the instance ID token, sends the new token to the backend via
 * updateNotificationToken, but only when a token is available and a session cookie is stored for
 * the user.
 */
package uk.co.misatix.android.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.UpdateNotificationTokenRequest;
import uk.co.misatix.android.models.user.User;

public class CustomFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String token;

        if ((token = FirebaseInstanceId.getInstance().getToken()) == null) {
            return;
        }

        if (User.getSessionCookie(this) == null) {
            return;
        }

        // The result callback returns null, so the request's outcome is not acted on here.
        ServiceGenerator.INSTANCE.createService(this)
                .updateNotificationToken(new UpdateNotificationTokenRequest(token))
                .process(result -> null);
    }

}
