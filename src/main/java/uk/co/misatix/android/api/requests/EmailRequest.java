/*
 * Request body carrying a single email address, fixed at construction.
 */
package uk.co.misatix.android.api.requests;

public class EmailRequest {
    public final String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
