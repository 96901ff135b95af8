package uk.co.misatix.android.api.interceptors;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor which logs each request and the time taken for its response.
 */
public class LoggingInterceptor implements Interceptor {

    public LoggingInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The measured time covers all later interceptors and the network call.
        long t1 = System.nanoTime();

        // Generate the method prefix
        String method = request.method();
        // Every method other than GET, including PUT and DELETE, is labelled PST.
        String prefix = method.equals("GET") ? "GET" : "PST";

        // Generate the log message
        String message = String.format("[%s] %s", prefix, request.url());
        Log.i("HOOP", message);
        Crashlytics.log(message);

        Response response = chain.proceed(request);
        // Nanoseconds are converted to seconds, so 1,500,000,000 ns prints as "1.5s".
        long t2 = System.nanoTime();

        // Log the response code and the time taken
        String format = String.format("[%d] %s (%.1fs)", response.code(),
                response.request().url(), (t2 - t1) / 1e9d);
        Log.i("HOOP", format);

        return response;
    }
}
