/*
 * Static factories that build Intents for directions, social links, app settings, email, phone and
 * web pages. The map and social builders all end in createWebsiteIntent(String), which wraps the
 * parsed URI in ACTION_VIEW and leaves the system to choose the app that handles it. Every method
 * returns an Intent without starting it.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import uk.co.misatix.android.models.activity.Activity;

public class IntentBuilder {

    /* Activity */

    public static Intent createCitymapperIntent(Activity activity) {
        // Locale.US keeps a dot as the decimal separator in the coordinates, because a comma from
        // another locale would break the query. %f prints six decimals, so 51.5 becomes
        // "51.500000".
        String uri = String.format (Locale.US, "citymapper://directions?endcoord=%f,%f&endaddress=%s",
                activity.address.latitude,
                activity.address.longitude,
                activity.address.toEncodedString()
        );

        // The place name is appended only when it is present. If UTF-8 encoding fails, the URI is
        // used without an endname.
        if (activity.place != null) {

            try {

                String encodedTitle = URLEncoder.encode(activity.place, "UTF-8");
                uri = uri + "&endname=" + encodedTitle;

            } catch (UnsupportedEncodingException ignored) {}

        }

        return createWebsiteIntent(uri);
    }

    public static Intent createGoogleMapsIntent(Activity activity) {
        // The destination address is URL-encoded by the address model before it is added.
        String uri = "http://maps.google.com/maps?daddr=" + activity.address.toEncodedString();
        return createWebsiteIntent(uri);
    }


    /* Social */

    public static Intent createFacebookIntent(URL url) {
        return createWebsiteIntent(url);
    }

    public static Intent createInstagramIntent(URL url) {
        return createWebsiteIntent(url);
    }

    public static Intent createTwitterIntent(URL url) {
        return createWebsiteIntent(url);
    }


    /* Misc */

    public static Intent createAppInfoIntent(Context context) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)
        );
        // NEW_TASK lets the intent be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent createEmailIntent(String address, String subject) {
        String subjectQuery = "";
        // A null subject gives a bare mailto URI; a subject is percent-encoded into the query.
        if (subject != null) subjectQuery = "?subject=" + Uri.encode(subject);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + address + subjectQuery));
    }

    public static Intent createTelephoneIntent(String number) {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }

    public static Intent createWebsiteIntent(URL url) {
        return createWebsiteIntent(url.toString());
    }

    public static Intent createWebsiteIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
