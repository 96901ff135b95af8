/*
 * Sets the same User-Agent header on every outgoing OkHttp request. The value is formatted once,
 * when the interceptor is created, from the app's version name, the Android release and the device
 * model.
 */
package uk.co.misatix.android.api.interceptors;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import uk.co.misatix.android.BuildConfig;

/**
 * Interceptor which sends the app's user agent, e.g. "Hoop/1.0 (Android 15; Pixel)", with each
 * request.
 */
public class UserAgentInterceptor implements Interceptor {

    private final String userAgent;

    public UserAgentInterceptor() {
        userAgent = String.format("Hoop/%s (Android %s; %s)", BuildConfig.VERSION_NAME, Build.VERSION.RELEASE, Build.MODEL);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing User-Agent value rather than adding a second one, so a
        // value set by the caller is overwritten.
        Request request = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build();
        return chain.proceed(request);
    }
}
