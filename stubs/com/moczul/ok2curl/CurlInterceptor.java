package com.moczul.ok2curl;

import com.moczul.ok2curl.logger.Loggable;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Stands in for com.moczul.ok2curl.CurlInterceptor (ok2curl): an OkHttp interceptor that logs each
 * request as a curl command line through the given Loggable, then lets the request proceed
 * unchanged.
 */
public class CurlInterceptor implements Interceptor {

    private final Loggable logger;
    private final Options options;

    public CurlInterceptor(Loggable logger, Options options) {
        this.logger = logger;
        this.options = options;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log(toCurl(request));
        return chain.proceed(request);
    }

    private String toCurl(Request request) throws IOException {
        StringBuilder curl = new StringBuilder("curl");
        if (options != null && options.insecure) {
            curl.append(" --insecure");
        }
        curl.append(" -X ").append(request.method());
        RequestBody body = request.body();
        Headers headers = request.headers();
        boolean hasContentType = false;
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            if ("Content-Type".equalsIgnoreCase(name)) {
                hasContentType = true;
            }
            curl.append(" -H ").append(quote(name + ":" + headers.value(i)));
        }
        if (body != null) {
            MediaType type = body.contentType();
            if (type != null && !hasContentType) {
                curl.append(" -H ").append(quote("Content-Type:" + type));
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            curl.append(" -d ").append(quote(buffer.readUtf8()));
        }
        curl.append(" ").append(quote(request.url().toString()));
        return curl.toString();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
