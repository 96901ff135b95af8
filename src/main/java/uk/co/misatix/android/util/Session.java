/*
 * Process-wide in-memory key-value store held in one static map. Values are not persisted, so they
 * last only as long as the process.
 */
package uk.co.misatix.android.util;

import java.util.HashMap;

public class Session {


    static private HashMap<String, Object> data = new HashMap<>();

    static public void clear() {
        // Replaces the map with a new empty one rather than emptying the old one.
        data = new HashMap<>();
    }

    static public boolean getBoolean(String key, boolean defaultValue) {
        if (!data.containsKey(key)) {
            return defaultValue;
        } else {
            return (Boolean) data.get(key);
        }
    }

    /**
     * A stored null is treated like a missing key and gives the default.
     */
    static public Object getObject(String key, Object defaultValue) {
        if (!data.containsKey(key)) {
            return defaultValue;
        } else {
            Object value = data.get(key);
            if (value == null) {
                return defaultValue;
            }
            return value;
        }
    }

    static public void putBoolean(String key, boolean value) {
        data.put(key, value);
    }

    static public void putObject(String key, Object value) {
        data.put(key, value);
    }

    static public void remove(String key) {
        data.remove(key);
    }

}
