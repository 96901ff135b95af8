package com.google.android.gms.maps;

/**
 * Stands in for com.google.android.gms.maps.GoogleMapOptions (Google Maps): how a map fragment
 * shows its map. The stand-in fragment shows no map, so the options are ignored.
 */
public final class GoogleMapOptions {

    public GoogleMapOptions liteMode(boolean enabled) {
        return this;
    }
}
