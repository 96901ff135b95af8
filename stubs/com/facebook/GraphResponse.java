package com.facebook;

/**
 * Stands in for com.facebook.GraphResponse (Facebook SDK): the answer to a Graph request.
 */
public class GraphResponse {

    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
