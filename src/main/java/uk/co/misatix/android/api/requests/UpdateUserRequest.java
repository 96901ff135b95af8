/*
 * Profile update body. Its flags are Boolean objects, so they can be left null, and a password
 * change carries both the existing and the updated password.
 */
package uk.co.misatix.android.api.requests;

import java.util.List;

public class UpdateUserRequest {

    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String postcode;
    public List<String> ageRanges;

    public Boolean notifications;
    public Boolean newsletter;

    public String existingPassword;
    public String updatedPassword;
}
