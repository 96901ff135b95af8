package uk.co.misatix.android.api.targets;

import uk.co.misatix.android.api.responses.ErrorResponse;

/**
 * Target for API operations, accepting all common API feedback.
 */
public interface FullApiTarget<T> extends ApiTarget<T> {

    /**
     * Used to display a simple message
     */
    void onAlert(String msg);

    /**
     * Called if the request failed authorization
     */
    void onFailedAuthorization(ErrorResponse errorResponse);

    /**
     * Called if the request failed validation
     */
    void onFailedValidation(ErrorResponse errorResponse);

    /**
     * Called if the service is not available
     */
    void onServiceNotAvailable();

}
