package uk.co.misatix.android.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class URLEncodedUtils {
    private static final String DEFAULT_ENCODING_SCHEME = "UTF-8";

    /**
     * A malformed URL prints its stack trace and yields an empty path instead of throwing.
     */
    public static String getPath(final String value) {
        URL url = null;
        try {
            url = new URL(value);
        } catch (final MalformedURLException error) {
            error.printStackTrace();
        }
        return url != null ? url.getPath() : "";
    }

    /**
     * Links containing "/orders/", or whose first path segment is "d" or "r" in any case, come
     * back unchanged.
     */
    private static String normalizeCanonicalURL(final String canonicalURL) {
        if (shouldNotBeEvaluatedAsCanonicalURL(canonicalURL)) {
            return canonicalURL;
        }

        String workingCanonicalURL = canonicalURL;
        final String path = getPath(canonicalURL);
        if (path != null) {
            // The leading slash makes element 0 empty, so "/x/spa-day/book/" splits into "", "x",
            // "spa-day", "book". An empty path from a malformed URL gives one element and skips
            // both branches.
            final String[] split = path.split("/");
            if (split.length > 1) {
                final String firstSegment = split[1];
                if (firstSegment.equalsIgnoreCase("d") || firstSegment.equalsIgnoreCase("r")) {
                    return workingCanonicalURL;
                }
            }
            if (split.length > 2) {
                final String secondSegment = split[2];
                final String[] allSegments = secondSegment.split("-");
                //We'll find a slug by looking for a hyphenated term in position at 2
                if (allSegments.length == 1) {
                    return canonicalURL;
                } else {
                    final String slug = allSegments[0];
                    String format;
                    if (workingCanonicalURL.contains("/book/")) {
                        format = String.format("/e/%s/book/", slug);
                    } else if (workingCanonicalURL.contains("/free-trials/")) {
                        format = String.format("/e/%s/free-trials/", slug);
                    } else {
                        format = String.format("/e/%s/", slug);
                    }
                    // This replaces every occurrence of the path text, not only the path itself.
                    workingCanonicalURL = workingCanonicalURL.replace(path, format);
                }
            }
        }
        return workingCanonicalURL;
    }

    public static String normalizeDestinationURL(final String canonicalURL) {
        String normalizedCanonicalURL = normalizeCanonicalURL(canonicalURL);
        normalizedCanonicalURL = normalizedCanonicalURL.replaceFirst(Pattern.quote("https://site.example/"), "activity://");
        normalizedCanonicalURL = normalizedCanonicalURL.replaceFirst(Pattern.quote("https://dev.site.example/"), "activity://");
        normalizedCanonicalURL = normalizedCanonicalURL.replaceFirst(Pattern.quote("http://site.example/"), "activity://");
        normalizedCanonicalURL = normalizedCanonicalURL.replaceFirst(Pattern.quote("http://dev.site.example/"), "activity://");
        normalizedCanonicalURL = normalizedCanonicalURL.replaceFirst(Pattern.quote("https://basket.site.example/"), "activity://");
        normalizedCanonicalURL = normalizedCanonicalURL.replaceFirst(Pattern.quote("https://basket.dev.site.example/"), "activity://");
        normalizedCanonicalURL = normalizedCanonicalURL.replaceFirst(Pattern.quote("http://basket.site.example/"), "activity://");
        normalizedCanonicalURL = normalizedCanonicalURL.replaceFirst(Pattern.quote("http://basket.dev.site.example/"), "activity://");
        return normalizedCanonicalURL;
    }

    private static boolean shouldNotBeEvaluatedAsCanonicalURL(final String canonicalURL) {
        return canonicalURL.contains("/orders/");
    }

    /**
     * An unparseable URL gives an empty map rather than an error.
     */
    public static Map<String, String> splitQuery(final String url) {
        try {
            return splitQuery(new URL(url));
        } catch (MalformedURLException e) {
            return new LinkedHashMap<>();
        }
    }

    private static Map<String, String> splitQuery(final URL url) {
        // A LinkedHashMap keeps parameters in query order. A repeated key keeps its last value.
        final Map<String, String> query_pairs = new LinkedHashMap<>();
        final String query = url.getQuery();
        if (query != null) {
            // Shield " & " inside values from the pair split, restored after splitting
            final String iosHtmlSpace = String.format("%%20%s%%20", String.valueOf(38));
            final String androidSpace = "%20&%20";
            final String[] pairs = query.replace(androidSpace, iosHtmlSpace).split("&");
            for (final String pair : pairs) {
                // Pairs without "=" are skipped. Only the first "=" separates key from value, so
                // later ones stay in the value.
                final int idx = pair.indexOf("=");
                if (idx < 0) {
                    continue;
                }
                try {
                    final String key = URLDecoder.decode(pair.substring(0, idx), DEFAULT_ENCODING_SCHEME);
                    // Only values get "%20&%20" back before decoding. URLDecoder also turns "+"
                    // into a space.
                    final String value = URLDecoder.decode(pair.substring(idx + 1).replace("%2038%20", androidSpace), DEFAULT_ENCODING_SCHEME);
                    query_pairs.put(key, value);
                } catch (final UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return query_pairs;
    }
}
