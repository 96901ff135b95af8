package uk.co.misatix.android.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.api.targets.ApiTarget;
import uk.co.misatix.android.api.targets.FullApiTarget;

/**
 * Allows the API to respond in a consistent manner, without having to repeat status
 * code checking.
 */
public class SafeCallback<T> implements Callback<T> {

    private final String TAG = "[API-Callback]";

    private final String HEADER_ALERT = "Hoop-Alert";

    private final int HTTP_OK = 200;
    private final int HTTP_BAD_REQUEST = 400;
    private final int HTTP_UNAUTHORIZED = 401;
    private final int HTTP_FORBIDDEN = 403;
    private final int HTTP_NOT_FOUND = 404;
    private final int HTTP_SERVER_ERROR = 500;

    /**
     * This may be null. Both callbacks then only log and return without notifying anyone.
     */
    private final ApiTarget<T> target;

    // DEBUG CODE
    public static boolean dummy = false;
    /**
     * -1 means no override. Any other value replaces the real status code and marks the server as
     * failing.
     */
    public static int debugHTTPCode = -1;
    /**
     * This is shared by every callback, so the most recent response decides its value.
     */
    private static boolean isServerFailing = false;

    /** Creates a new callback with an attached target. */
    public SafeCallback(ApiTarget<T> target) {
        this.target = target;
    }

    /** Returns whether the server is currently failing to respond. */
    public static boolean isServerFailing() {
        return isServerFailing;
    }

    /** Checks that the API target is still attached to the callback. */
    private boolean isTargetAttached() {
        if (target == null) {
            Log.i(TAG, "Target is not attached");
            return false;
        }
        return true;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (isTargetAttached()) {
            // Cancelled calls are not reported to the target as failures.
            if (!call.isCanceled()) {
                target.onFail();
            }
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (isTargetAttached()) {
            // Any response counts as the server answering. The status checks below may set it back
            // to true.
            isServerFailing = false;

            // Display any alerts from the back-end
            String alert = response.headers().get(HEADER_ALERT);
            // Alerts are passed on whatever the status code, but only to a FullApiTarget.
            if (alert != null) {
                if (target instanceof FullApiTarget) {
                    ((FullApiTarget<T>) target).onAlert(alert);
                }
            }

            int code = response.code();

            // Override the response with a debug code
            if (debugHTTPCode != -1) {
                code = debugHTTPCode;
                isServerFailing = true;
            }

            if (code == HTTP_OK) {

                // onPrepare always runs before the body is delivered.
                target.onPrepare();

                // Pass back the response body
                target.onExecuteResponse(response.body());
            } else if (SafeCallback.this.target instanceof FullApiTarget) {
                ErrorResponse error = ErrorResponse.parseResponse(response);
                FullApiTarget<T> targetFull = (FullApiTarget<T>) target;

                // Process the error based on the declared HTTP code
                if (code == HTTP_BAD_REQUEST) {
                    targetFull.onFailedValidation(error);
                } else if (code == HTTP_UNAUTHORIZED || code == HTTP_FORBIDDEN) {
                    targetFull.onFailedAuthorization(error);
                } else if (code >= HTTP_SERVER_ERROR || code == HTTP_NOT_FOUND) {
                    ((FullApiTarget<T>) target).onServiceNotAvailable();
                    // Any code of 500 or above, and 404, marks the server as failing.
                    isServerFailing = true;
                } else {
                    targetFull.onFail();
                }
            } else {
                // A target that is not a FullApiTarget gets only onFail for every non-200 code.
                target.onFail();
                isServerFailing = true;
            }
        }
    }
}
