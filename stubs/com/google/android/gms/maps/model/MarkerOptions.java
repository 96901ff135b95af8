package com.google.android.gms.maps.model;

/**
 * Stands in for com.google.android.gms.maps.model.MarkerOptions (Google Maps): where a marker goes.
 */
public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }
}
