package com.google.android.gms.location;

/**
 * Stands in for com.google.android.gms.location.LocationRequest (Play services location): how
 * often and how precisely updates are wanted. The stand-in location API gives no updates.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
