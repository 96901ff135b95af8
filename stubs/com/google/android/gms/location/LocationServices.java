package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stands in for com.google.android.gms.location.LocationServices (Play services location). The
 * fused location API has no fix to give: no last location and no updates.
 */
public final class LocationServices {

    public static final Api<?> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return null;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            return new PendingResult<>(new Status(0));
        }
    };

    private LocationServices() {
    }
}
