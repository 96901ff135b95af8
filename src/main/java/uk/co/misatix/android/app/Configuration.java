/*
 * Keeps one process-wide EventFilters and mirrors it to Preferences under the FILTERS_* keys, but
 * only while the SAVE_FILTERS flag is on. init copies stored values into the filters. updateItems
 * writes them back or clears the keys, depending on that flag. reset clears both the keys and the
 * in-memory filters. Lists are stored as string sets, so their order is lost and duplicates
 * collapse. The nested Classes type separately stores a last-location search preference as Gson
 * JSON under its own key.
 */
package uk.co.misatix.android.app;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import uk.co.misatix.android.models.search.EventFilters;
import uk.co.misatix.android.models.search.LastLocationSearchPreference;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.util.Preferences;

public class Configuration {

    /**
     * Static and shared by all callers. The methods here change it in place, and getFilters hands
     * out this live object, so callers' edits show up everywhere.
     */
    private static EventFilters filters = new EventFilters();

    public static boolean hasToBePersisted(final Context context) {
        Preferences preferences = Preferences.from(context);
        return preferences.getBoolean(Const.SAVE_FILTERS);
    }

    public static EventFilters getFilters() {
        return filters;
    }

    /**
     * Overwrites each filter field from the stored values, so anything set in memory beforehand is
     * replaced.
     */
    public static void init(final Context context) {
        Preferences preferences = Preferences.from(context);
        filters.setFreeOnly(preferences.getBoolean(Const.FILTERS_FREE_ONLY));
        filters.setSendActivities(preferences.getBoolean(Const.FILTERS_SEND_ACTIVITIES));
        filters.setDistance(preferences.getInt(Const.FILTERS_DISTANCE));
        final Set<String> times = preferences.getStringSet(Const.FILTERS_TIMES);
        // The list takes the set's iteration order, not the order in which values were chosen.
        final List<String> timesList = new ArrayList<>(times);
        filters.setSelectedTimes(timesList);
        final Set<String> days = preferences.getStringSet(Const.FILTERS_DAYS);
        final List<String> daysList = new ArrayList<>(days);
        filters.setSelectedDays(daysList);
        final Set<String> prices = preferences.getStringSet(Const.FILTERS_PRICES);
        final List<String> pricesList = new ArrayList<>(prices);
        filters.setSelectedPrices(pricesList);
        final Set<String> ages = preferences.getStringSet(Const.FILTERS_AGES);
        final List<String> agesList = new ArrayList<>(ages);
        filters.setSelectedAges(agesList);
        final Set<String> activityTypes = preferences.getStringSet(Const.FILTERS_TYPES);
        final List<String> activityTypesList = new ArrayList<>(activityTypes);
        filters.setSelectedActivityTypes(activityTypesList);
        final Set<String> dates = preferences.getStringSet(Const.FILTERS_DATES);
        final List<String> datesList = new ArrayList<>(dates);
        filters.setSelectedDates(datesList);

        final Set<String> venues = preferences.getStringSet(Const.FILTERS_VENUES);
        List<UUID> venuesList = new ArrayList<>();
        for (final String venue : venues) {
            // UUID.fromString throws IllegalArgumentException for text that is not a UUID. That
            // stops init partway, with the earlier fields already overwritten.
            venuesList.add(UUID.fromString(venue));
        }
        filters.setSelectedVenues(venuesList);
        final Set<String> categories = preferences.getStringSet(Const.FILTERS_CATEGORIES);
        List<UUID> categoriesList = new ArrayList<>();
        for (final String category : categories) {
            categoriesList.add(UUID.fromString(category));
        }
        filters.setSelectedCategories(categoriesList);

    }

    /**
     * The flag is stored first because updateItems reads it back to decide between writing and
     * removing the filter keys. For example, passing false removes every FILTERS_* key but leaves
     * the in-memory filters as they are.
     */
    public static void persistItems(final Context context, final boolean value) {
        Preferences.from(context).putBoolean(Const.SAVE_FILTERS, value);
        updateItems(context);
    }

    public static void reset(final Context context) {
        // A null context skips the whole reset, including the in-memory filters.
        if (context != null) {
            Preferences preferences = Preferences.from(context);
            preferences.remove(Const.FILTERS_FREE_ONLY);
            preferences.remove(Const.FILTERS_SEND_ACTIVITIES);
            preferences.remove(Const.FILTERS_DISTANCE);
            preferences.remove(Const.FILTERS_TIMES);
            preferences.remove(Const.FILTERS_DAYS);
            preferences.remove(Const.FILTERS_PRICES);
            preferences.remove(Const.FILTERS_CATEGORIES);
            preferences.remove(Const.FILTERS_AGES);
            preferences.remove(Const.FILTERS_TYPES);
            preferences.remove(Const.FILTERS_DATES);
            preferences.remove(Const.FILTERS_VENUES);
            // SAVE_FILTERS is not removed, so the choice to persist survives a reset.
            filters.reset();
        }
    }

    public static void updateItems(final Context context) {
        Preferences preferences = Preferences.from(context);
        if (hasToBePersisted(context)) {
            preferences.putBoolean(Const.FILTERS_FREE_ONLY, filters.isFreeOnly());
            preferences.putBoolean(Const.FILTERS_SEND_ACTIVITIES, filters.isSendActivities());
            preferences.putInt(Const.FILTERS_DISTANCE, filters.getDistance());
            // Lists become HashSets, so repeated values are stored once and order is not kept. For
            // example, a times list [a, b, a] is saved as {a, b}.
            preferences.putStringSet(Const.FILTERS_TIMES, new HashSet<>(filters.getSelectedTimes()));
            preferences.putStringSet(Const.FILTERS_DAYS, new HashSet<>(filters.getSelectedDays()));
            preferences.putStringSet(Const.FILTERS_PRICES, new HashSet<>(filters.getSelectedPrices()));
            preferences.putStringSet(Const.FILTERS_AGES, new HashSet<>(filters.getSelectedAges()));
            preferences.putStringSet(Const.FILTERS_TYPES, new HashSet<>(filters.getSelectedActivityTypes()));
            preferences.putStringSet(Const.FILTERS_DATES, new HashSet<>(filters.getSelectedDates()));
            // UUIDs are stored in their standard text form, which is the form init parses back
            // with UUID.fromString.
            Set<String> venues = new HashSet<>();
            for (UUID uuid : filters.getSelectedVenues()) {
                venues.add(uuid.toString());
            }
            preferences.putStringSet(Const.FILTERS_VENUES, venues);
            Set<String> categories = new HashSet<>();
            for (UUID uuid : filters.getSelectedCategories()) {
                categories.add(uuid.toString());
            }
            preferences.putStringSet(Const.FILTERS_CATEGORIES, categories);
        } else {
            // Removes the same eleven keys as reset, but leaves the in-memory filters untouched.
            preferences.remove(Const.FILTERS_FREE_ONLY);
            preferences.remove(Const.FILTERS_SEND_ACTIVITIES);
            preferences.remove(Const.FILTERS_DISTANCE);
            preferences.remove(Const.FILTERS_TIMES);
            preferences.remove(Const.FILTERS_DAYS);
            preferences.remove(Const.FILTERS_PRICES);
            preferences.remove(Const.FILTERS_CATEGORIES);
            preferences.remove(Const.FILTERS_AGES);
            preferences.remove(Const.FILTERS_TYPES);
            preferences.remove(Const.FILTERS_DATES);
            preferences.remove(Const.FILTERS_VENUES);
        }
    }

    /**
     * Holds the last location search preference for classes, saved as one JSON string under its
     * own key. Each save first loads the stored copy, replaces the preference, and writes the
     * whole object back, so any other fields survive.
     */
    public static class Classes {
        private static final String PREFERENCE_KEY = "ClassesPreference";
        LastLocationSearchPreference lastLocationSearchPreference;

        public boolean equalsIgnoringLocation(final Classes classes) {
            // Always returns false for any argument, including this same instance.
            return false;
        }

        /**
         * Package-private, so code outside this package gets instances only through load.
         */
        Classes() {
            lastLocationSearchPreference = new LastLocationSearchPreference();
        }

        public static Classes load(final Context context) {
            final String json = Preferences.from(context).getString(PREFERENCE_KEY);
            if (json != null) {
                // Decodes with a fresh default Gson, not the API's shared instance.
                Gson gson = new Gson();
                final Classes classes = gson.fromJson(json, Classes.class);
                return classes;
            }
            // With no stored string, the result is a new instance holding a default-constructed
            // preference.
            return new Classes();
        }

        /**
         * Overwrites the stored JSON with a fresh instance rather than removing the key, so a
         * later load decodes that instead of taking the fallback.
         */
        public static void reset(final Context context) {
            final Classes classes = new Classes();
            save(context, classes);
        }

        private static void save(final Context context, Classes classes) {
            Preferences.from(context)
                    .putString(PREFERENCE_KEY, new Gson().toJson(classes));
        }

        public static void saveLocation(final Context context, final Location location) {
            Classes classes = load(context);
            // Only latitude and longitude are kept from the Location; its other fields, such as
            // accuracy and time, are dropped.
            LocationSearchResult locationSearchResult = new LocationSearchResult(location.getLatitude(), location.getLongitude());
            classes.lastLocationSearchPreference = new LastLocationSearchPreference(false, true, false, locationSearchResult);
            save(context, classes);
        }

        public LastLocationSearchPreference getLastLocationSearchPreference() {
            return lastLocationSearchPreference;
        }

        /**
         * Overload that stores the given preference as it is, without building one from a
         * Location.
         */
        public static void saveLocation(final Context context, final LastLocationSearchPreference lastLocationSearchPreference) {
            Classes classes = load(context);
            classes.lastLocationSearchPreference = lastLocationSearchPreference;
            save(context, classes);
        }
    }

}
