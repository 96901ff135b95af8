package c.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import c.a.a.c.ActivityRoute;
import c.a.a.c.Route;

/**
 * Part of the URL router stand-in (package c.a.a; the library's full names are not known): sets up
 * the routes that map URL patterns to activities and builds requests to open a URL.
 */
public final class ActivityRouter {

    private ActivityRouter() {
    }

    /**
     * Registers the patterns that mapping puts. Activities are later started from context, so the
     * application context is expected. URLs whose scheme is one of schemeAliases match the patterns
     * as if they had the patterns' own scheme.
     */
    public static void init(Context context, RouteMapping mapping, String... schemeAliases) {
        Map<String, Class<? extends Activity>> routes = new LinkedHashMap<>();
        mapping.map(routes);
        Router.setUp(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                routes, schemeAliases);
    }

    /**
     * Returns the route for the URL. When no pattern matches, the returned route opens nothing.
     */
    public static Route route(String url) {
        Route route = Router.resolve(url);
        if (route == null) {
            return new ActivityRoute(null, url, new LinkedHashMap<String, String>(), null);
        }
        return route;
    }
}
