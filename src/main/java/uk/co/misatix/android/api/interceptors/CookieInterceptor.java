package uk.co.misatix.android.api.interceptors;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import uk.co.misatix.android.models.user.User;

/**
 * Interceptor which sends the stored session cookie with each request, and stores the cookie
 * that the server sets in its responses (read back through User.getSessionCookie).
 */
public class CookieInterceptor implements Interceptor {

    private final Context context;

    public CookieInterceptor(Context context) {
        // The application context outlives the screen that built the client.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String cookie = User.getSessionCookie(context);
        if (cookie != null && !cookie.isEmpty() && request.header("Cookie") == null) {
            request = request.newBuilder()
                    .header("Cookie", cookie)
                    .build();
        }

        Response response = chain.proceed(request);

        // Only the "name=value" part of each Set-Cookie header is kept; attributes such as
        // Path or Expires are dropped. Several cookies are joined as one Cookie header value. A
        // cookie set to an empty value (the server ending the session) clears the stored one.
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            Map<String, String> cookies = new LinkedHashMap<>();
            if (cookie != null) {
                for (String stored : cookie.split(";")) {
                    String storedPair = stored.trim();
                    int storedEquals = storedPair.indexOf('=');
                    if (storedEquals > 0) {
                        cookies.put(storedPair.substring(0, storedEquals).trim(), storedPair);
                    }
                }
            }
            for (String setCookie : setCookies) {
                int end = setCookie.indexOf(';');
                String pair = (end >= 0 ? setCookie.substring(0, end) : setCookie).trim();
                int equals = pair.indexOf('=');
                if (equals <= 0) {
                    continue;
                }
                String name = pair.substring(0, equals).trim();
                if (equals == pair.length() - 1) {
                    cookies.remove(name);
                    continue;
                }
                cookies.put(name, pair);
            }
            StringBuilder builder = new StringBuilder();
            for (String pair : cookies.values()) {
                if (builder.length() > 0) {
                    builder.append("; ");
                }
                builder.append(pair);
            }
            User.setSessionCookie(context, builder.length() > 0 ? builder.toString() : null);
        }

        return response;
    }
}
