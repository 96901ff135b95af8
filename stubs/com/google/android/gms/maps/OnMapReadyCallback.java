package com.google.android.gms.maps;

/**
 * Stands in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
