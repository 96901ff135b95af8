package com.google.android.gms.location;

import android.location.Location;

/**
 * Stands in for com.google.android.gms.location.LocationListener (Play services location).
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
