/*
 * Models an API error as a title and a message, read from the errorTitle and errorMessage JSON
 * fields. parseResponse decodes a failed Retrofit response's error body with the converter of the
 * shared Retrofit instance. It falls back to a fixed unknown-error pair when no instance exists or
 * when conversion throws.
 */
package uk.co.misatix.android.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import uk.co.misatix.android.api.API;

/**
 * Error (if any) received from the API
 */

public class ErrorResponse implements Serializable {

    @SerializedName("errorTitle")
    public final String title;

    @SerializedName("errorMessage")
    public final String message;

    public ErrorResponse(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Converts an erroneous response into an {@link ErrorResponse}.
     */
    public static ErrorResponse parseResponse(Response response) {
        Retrofit retrofit = API.Creator.getRetrofitInstance();
        if (retrofit != null) {
            Converter<ResponseBody, ErrorResponse> converter = retrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
            try {
                // Any exception thrown while converting the body is turned into the generic error
                // below.
                return converter.convert(response.errorBody());
            } catch (Exception e) {
                return new ErrorResponse("Unknown error", "An unknown error occurred.");
            }
        }

        return new ErrorResponse("Unknown error", "An unknown error occurred.");
    }
}
