package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stands in for com.google.android.gms.location.LocationServices (Play services location). The
 * fused location API gives the device's last known fix (the newest of Android's location
 * providers) and no updates.
 */
public final class LocationServices {

    public static final Api<?> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // Unlike the fused provider, this returns the newest last-known fix among the enabled
            // LocationManager providers, or null if none has one.
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
            return last;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            // Reports success, yet the listener is never called.
            return new PendingResult<>(new Status(0));
        }
    };

    private LocationServices() {
    }
}
