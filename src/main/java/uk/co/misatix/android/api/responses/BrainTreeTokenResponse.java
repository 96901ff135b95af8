/*
 * Carries the single client token string read from a Braintree token response.
 */
package uk.co.misatix.android.api.responses;

import java.io.Serializable;

public class BrainTreeTokenResponse implements Serializable {
    private String clientToken;

    public String getClientToken() {
        return clientToken;
    }
}
