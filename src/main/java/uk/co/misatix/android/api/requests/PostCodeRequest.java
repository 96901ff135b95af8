/*
 * Request body carrying one postcode string in its postcode field.
 */
package uk.co.misatix.android.api.requests;

public class PostCodeRequest {

    private String postcode;

    public PostCodeRequest(String postcode) {
        this.postcode = postcode;
    }
}
