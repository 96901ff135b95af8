/*
 * Holds a status string and the user object returned after an update.
 */
package uk.co.misatix.android.api.responses;

import uk.co.misatix.android.models.user.User;

public class UpdateUserResponse {

    public String status;
    public User user;
}
