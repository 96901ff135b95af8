/*
 * Request body that carries the given nonce in its stripeToken field.
 */
package uk.co.misatix.android.api.requests;

public class AddNewCardRequest {
    private String stripeToken;

    public AddNewCardRequest(String nonce) {
        stripeToken = nonce;
    }
}
