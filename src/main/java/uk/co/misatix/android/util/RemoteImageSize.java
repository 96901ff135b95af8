/*
 * Builds resized image URLs by swapping the end of a remote image URL for a size and quality
 * suffix.
 */
package uk.co.misatix.android.util;

public class RemoteImageSize {

    public static String getHeaderImage(String url) {
        return removeURLExtension(url) + "_720x405q70.jpg";
    }

    public static String getPlaylistImage(String url) {
        return removeURLExtension(url) + "_680x400q70.jpg";
    }

    public static String getThumbnailImage(String url) {
        return removeURLExtension(url) + "_160x160q50.jpg";
    }

    private static String removeURLExtension(String url) {
        return Matcher.URL.isValid(url) ? url.substring(0, url.length() - 4)
                : "";
    }
}
