package uk.co.misatix.android.api.requests;

/**
 * The parameters to include in a NPS request.
 */
public class NPSRequest {

    /**
     * This is boxed, so the no-argument constructor leaves score null rather than 0.
     */
    private Integer score;
    private String comment;

    public NPSRequest() {

    }

    public NPSRequest(int score, String description) {
        this.score = score;
        comment = description;
    }
}
