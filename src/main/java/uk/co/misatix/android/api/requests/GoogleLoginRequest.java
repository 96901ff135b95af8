/*
 * Request body for Google sign-in. The id argument is stored as googleClientID and token as
 * googleToken.
 */
package uk.co.misatix.android.api.requests;

public class GoogleLoginRequest {
    public String googleClientID;
    public String googleToken;
    public String email;

    public GoogleLoginRequest(String id, String token, String email) {
        this.googleClientID = id;
        this.googleToken = token;
        this.email = email;
    }
}
