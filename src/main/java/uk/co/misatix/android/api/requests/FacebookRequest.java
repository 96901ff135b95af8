/*
 * Request body for Facebook sign-in, carrying the Facebook ID, its access token and an email
 * address.
 */
package uk.co.misatix.android.api.requests;

public class FacebookRequest {

    public String facebookID;
    public String facebookToken;
    public String email;

    public FacebookRequest(String facebookID, String facebookToken, String email) {
        this.facebookID = facebookID;
        this.facebookToken = facebookToken;
        this.email = email;
    }
}
