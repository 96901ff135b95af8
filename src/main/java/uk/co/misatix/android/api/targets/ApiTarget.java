package uk.co.misatix.android.api.targets;

/**
 * Target for API operations
 */

public interface ApiTarget<T> {

    /**
     * Called before executing
     */
    void onPrepare();

    /**
     * Called when the request has been fully executed and the response was valid
     */
    void onExecuteResponse(T t);

    /**
     * Called if the request failed
     */
    void onFail();

}
