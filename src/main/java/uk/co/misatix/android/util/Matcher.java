/*
 * Checks a URL string by parsing it as java.net.URL and converting it to a URI. A string is valid
 * only if neither step throws, and null input is invalid.
 */
package uk.co.misatix.android.util;

import java.net.MalformedURLException;
import java.net.URISyntaxException;

public class Matcher {

    private static boolean notNull(Object o) {
        return o != null;
    }

    public static class URL {

        public static boolean isValid(String url) {
            return notNull(url) && URL.matches(url);
        }

        public static boolean isValid(java.net.URL url) {
            return url != null && isValid(url.toString());
        }

        private static boolean matches(String url) {
            try {

                new java.net.URL(url).toURI();
                return true;
            } catch (MalformedURLException | URISyntaxException ignore) {}

            return false;
        }
    }
}
