/*
 * Wraps one app-private SharedPreferences file under a fixed name. Getters return fixed defaults
 * for missing keys (false, 0, null, an empty set). Each put or remove commits through apply(), so
 * memory is updated at once and disk asynchronously. from() creates a new wrapper on each call,
 * but each wrapper reads and writes the same file.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class Preferences {

    private static final String SHARED_PREFERENCES_NAME =
            "uk.co.misatix.android.util.Preferences";

    private SharedPreferences sharedPreferences;
    public Preferences(Context context) {

        // A null context is rejected at once rather than failing later on first use.
        if (context == null) {
            throw new IllegalArgumentException("NULL context");
        }

        this.sharedPreferences = context.getSharedPreferences(
                SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE
        );
    }

    public static Preferences from(Context context) {
        return new Preferences(context);
    }

    /**
     * Returns the same result as hasKey.
     */
    public boolean contains(String key) {
        return this.sharedPreferences.contains(key);
    }

    public boolean getBoolean(String key) {
        return this.sharedPreferences.getBoolean(key, false);
    }

    public int getInt(String key) { return this.sharedPreferences.getInt(key, 0); }

    public String getString(String key) {
        return this.sharedPreferences.getString(key, null);
    }

    public Set<String> getStringSet(String key) {
        // A missing key gives a new empty HashSet on each call.
        return this.sharedPreferences.getStringSet(key, new HashSet<>());
    }

    public boolean hasKey(String key) {
        return this.sharedPreferences.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        // apply() returns without waiting for the write or reporting an error.
        this.sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) { this.sharedPreferences.edit().putInt(key, value).apply(); }

    public void putString(String key, String value) {
        this.sharedPreferences.edit().putString(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        this.sharedPreferences.edit().putStringSet(key, value).apply();
    }

    public void remove(String key) {
        this.sharedPreferences.edit().remove(key).apply();
    }
}
