/*
 * Registration body holding credentials, postcode, age ranges, an optional Facebook or Google
 * identity, and the newsletter and notification opt-in flags.
 */
package uk.co.misatix.android.api.requests;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest implements Serializable {

    public String password;
    public String email;
    public String postcode;
    public List<String> ageRanges;
    public String facebookID;
    public String facebookToken;
    public String googleClientID;
    public String googleToken;

    public boolean newsletter;
    public boolean notifications;

    public RegisterRequest() {

    }

    /** The format of the raw data from Facebook graph API calls is JSON. */
    public RegisterRequest(JSONObject object, String token) throws JSONException {
        // A missing email becomes null, but a missing "id" makes getString throw JSONException, so
        // the Facebook ID is required.
        this.email = object.optString("email", null);
        this.facebookID = object.getString("id");
        this.facebookToken = token;
    }
}
