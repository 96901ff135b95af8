/*
 * Logs a plain debug line for each call, with the time measured around chain.proceed. The library
 * instead logs a link to a web viewer that holds the encoded call data.
 */
package com.github.simonpercic.oklog3;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for com.github.simonpercic.oklog3.OkLogInterceptor (OkLog for OkHttp 3): an OkHttp
 * interceptor that logs each call (method, URL, status, time and, with all log data, the headers)
 * through android.util.Log under the tag "OkLog".
 */
public final class OkLogInterceptor implements Interceptor {

    private static final String TAG = "OkLog";

    private final boolean allLogData;

    private OkLogInterceptor(Builder builder) {
        this.allLogData = builder.allLogData;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;
        StringBuilder line = new StringBuilder()
                .append(request.method()).append(' ').append(request.url())
                .append(" -> ").append(response.code()).append(" (").append(tookMs).append("ms)");
        if (allLogData) {
            line.append("\nrequest headers:\n").append(request.headers())
                    .append("response headers:\n").append(response.headers());
        }
        Log.d(TAG, line.toString());
        return response;
    }

    public static final class Builder {
        private boolean allLogData;

        private Builder() {
        }

        public Builder withAllLogData() {
            this.allLogData = true;
            return this;
        }

        public OkLogInterceptor build() {
            return new OkLogInterceptor(this);
        }
    }
}
