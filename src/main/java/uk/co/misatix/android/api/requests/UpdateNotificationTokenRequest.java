package uk.co.misatix.android.api.requests;

public class UpdateNotificationTokenRequest {

    /**
     * The push notification token of this device. Null clears it, e.g. on sign out.
     */
    public String token;

    public UpdateNotificationTokenRequest(String token) {
        this.token = token;
    }
}
