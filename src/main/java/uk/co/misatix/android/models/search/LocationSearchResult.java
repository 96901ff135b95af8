/*
 * A place, given as a name plus latitude and longitude, that is passed between screens as a
 * serializable Intent extra and kept in a short recent-searches history. The history is a JSON
 * array stored in Preferences. save puts this result first, drops older entries with the same name
 * and caps the list at ten. getPreviousResults reads the list back, and find scans it for an exact
 * coordinate match. equals and hashCode compare coordinates only, while the history removes
 * duplicates by name.
 */
package uk.co.misatix.android.models.search;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.util.Preferences;

public class LocationSearchResult implements Serializable {

    private static final String INTENT_KEY = "locationSearchResult";

    private static final String PREFERENCES_KEY = "searchResults";

    public double latitude, longitude;
    public String name;

    public boolean isHomePostcode = false;

    public LocationSearchResult() {
    }

    public static void clearPreviousResults(Context context) {
        Preferences
                .from(context)
                .remove(PREFERENCES_KEY);
    }

    /**
     * Note the parameter order: longitude comes before latitude. The match uses exact double
     * equality, so coordinates that have been rounded on the way will not match; returns null when
     * nothing matches.
     */
    public static LocationSearchResult find(Context context, double longitude, double latitude) {
        LocationSearchResult[] results = LocationSearchResult.getPreviousResults(context);
        // getPreviousResults returns an empty array when nothing is stored; this check covers Gson
        // parsing the stored text to null.
        if (results == null) {
            return null;
        }
        for (LocationSearchResult result : results) {
            if (result.longitude == longitude && result.latitude == latitude) {
                return result;
            }
        }

        return null;
    }

    public static LocationSearchResult getFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(INTENT_KEY)) {
            return null;
        }
        return (LocationSearchResult) intent.getSerializableExtra(INTENT_KEY);
    }

    /**
     * Returns an empty array, never null, when the key is absent, so callers such as save can
     * iterate without a check.
     */
    public static LocationSearchResult[] getPreviousResults(Context context) {

        Gson gson = new Gson();

        Preferences prefs = Preferences.from(context);

        LocationSearchResult[] results = new LocationSearchResult[0];

        if (prefs.contains(PREFERENCES_KEY)) {
            results = gson.fromJson(prefs.getString(PREFERENCES_KEY), LocationSearchResult[].class);
        }

        return results;

    }

    /**
     * Joins every address line with ", ", e.g. "1 High St", "London" gives "1 High St, London".
     * When the address has no lines, getMaxAddressLineIndex is -1, the loop is skipped and the
     * name is an empty string.
     */
    public LocationSearchResult(Address address) {
        ArrayList<String> lines = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        this.name = TextUtils.join(", ", lines);
        this.latitude = address.getLatitude();
        this.longitude = address.getLongitude();
    }

    /**
     * The name stays null here, so save's name check never treats this entry as a duplicate, and
     * toString prints "null" for the name.
     */
    public LocationSearchResult(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.isHomePostcode = true;
    }

    public Intent createIntent() {
        return new Intent().putExtra(INTENT_KEY, this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationSearchResult)) return false;

        LocationSearchResult that = (LocationSearchResult) o;

        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike the == test in
        // find.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        return Double.compare(that.longitude, longitude) == 0;
    }

    public Location getLocation() {
        Location loc = new Location("uk.co.misatix.android");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        return loc;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each coordinate is folded into an int the same way Double.hashCode does, then the two
        // are combined with 31, so the hash agrees with equals.
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * Example: stored [A, B, C] and this result is named like B gives [this, A, C]. Entries whose
     * name is null are always kept.
     */
    public void save(Context context) {
        LocationSearchResult[] currentResults = LocationSearchResult.getPreviousResults(context);

        int MAX_RESULTS = 10;
        List<LocationSearchResult> newResults = new ArrayList<>();

        boolean alreadyAdded;

        newResults.add(this);

        for (LocationSearchResult res : currentResults) {
            alreadyAdded = false;

            for (LocationSearchResult r : newResults) {
                if (r.name != null && res.name != null && res.name.equals(r.name)) {
                    alreadyAdded = true;
                    break;
                }
            }

            if (!alreadyAdded) {
                newResults.add(res);
            }

            // The size is checked after each stored entry, so the list never grows past ten,
            // including this result.
            if (newResults.size() >= MAX_RESULTS) break;
        }

        String json = new Gson().toJson(newResults);

        Preferences
                .from(context)
                .putString(PREFERENCES_KEY, json);
    }

    @Override
    public String toString() {
        // String.format uses the default locale here, so the decimal separator may be a comma.
        return String.format("%s (%.6f, %.6f)", name, latitude, longitude);
    }

}
