/*
 * Maps the JSON field exists onto userExists, which stays false when the field is absent.
 */
package uk.co.misatix.android.api.responses;

import com.google.gson.annotations.SerializedName;

public class CheckEmailResponse {

    @SerializedName("exists")
    public boolean userExists;
}
