package c.a.a;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import c.a.a.c.ActivityRoute;
import c.a.a.c.Route;

/**
 * Part of the URL router stand-in (package c.a.a; the library's full names are not known): holds
 * the registered patterns and finds the one a URL matches.
 *
 * A pattern such as "activity://e/:{code}/" is a scheme and slash-separated segments; a segment
 * written :{name} matches any one segment of the URL and hands its value on under that name. A
 * trailing slash, the query and the fragment of the URL do not take part in matching. When several
 * patterns match, the one with the most literal segments wins ("activity://d/today/" over
 * "activity://d/:{date}/"), and among equals the one registered first.
 */
public final class Router {

    private static final Map<String, Class<? extends Activity>> ROUTES = new LinkedHashMap<>();
    private static final List<String> SCHEME_ALIASES = new ArrayList<>();
    private static Context context;

    private Router() {
    }

    static synchronized void setUp(Context appContext, Map<String, Class<? extends Activity>> routes,
            String[] schemeAliases) {
        context = appContext;
        ROUTES.putAll(routes);
        Collections.addAll(SCHEME_ALIASES, schemeAliases);
    }

    /**
     * Returns the route for the URL, ready to open, or null when no pattern matches.
     */
    public static synchronized Route resolve(String url) {
        if (url == null) {
            return null;
        }
        String bestPattern = null;
        Map<String, String> bestParams = null;
        int bestScore = -1;
        for (String pattern : ROUTES.keySet()) {
            Map<String, String> params = new LinkedHashMap<>();
            int score = match(pattern, url, params);
            if (score > bestScore) {
                bestScore = score;
                bestPattern = pattern;
                bestParams = params;
            }
        }
        if (bestPattern == null) {
            return null;
        }
        return new ActivityRoute(context, url, bestParams, ROUTES.get(bestPattern));
    }

    /**
     * Returns the number of literal segments when the URL matches the pattern, filling params with
     * the :{name} values, or -1 when it does not match.
     */
    private static int match(String pattern, String url, Map<String, String> params) {
        String[] patternParts = splitSchemeAndPath(pattern);
        String[] urlParts = splitSchemeAndPath(stripQueryAndFragment(url));
        if (patternParts == null || urlParts == null) {
            return -1;
        }
        String urlScheme = urlParts[0];
        if (!urlScheme.equalsIgnoreCase(patternParts[0]) && !SCHEME_ALIASES.contains(urlScheme)) {
            return -1;
        }
        List<String> patternSegments = segments(patternParts[1]);
        List<String> urlSegments = segments(urlParts[1]);
        if (patternSegments.size() != urlSegments.size()) {
            return -1;
        }
        int literals = 0;
        for (int i = 0; i < patternSegments.size(); i++) {
            String expected = patternSegments.get(i);
            String actual = urlSegments.get(i);
            if (expected.startsWith(":{") && expected.endsWith("}")) {
                params.put(expected.substring(2, expected.length() - 1), Uri.decode(actual));
            } else if (expected.equals(actual)) {
                literals++;
            } else {
                return -1;
            }
        }
        return literals;
    }

    private static String stripQueryAndFragment(String url) {
        int cut = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) cut = Math.min(cut, query);
        if (fragment >= 0) cut = Math.min(cut, fragment);
        return url.substring(0, cut);
    }

    private static String[] splitSchemeAndPath(String url) {
        int separator = url.indexOf("://");
        if (separator <= 0) {
            return null;
        }
        return new String[] {url.substring(0, separator), url.substring(separator + 3)};
    }

    private static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                list.add(segment);
            }
        }
        return list;
    }
}
