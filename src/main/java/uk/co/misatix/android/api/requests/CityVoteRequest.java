/*
 * Request body holding an email address, an area and a postcode for a city vote.
 */
package uk.co.misatix.android.api.requests;

public class CityVoteRequest {
    public String email;
    public String area;
    public String postcode;

    public CityVoteRequest(String email, String area, String postcode) {
        this.email = email;
        this.area = area;
        this.postcode = postcode;
    }
}
