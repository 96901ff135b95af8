package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stands in for com.google.android.gms.maps.GoogleMap (Google Maps). No map is ever rendered here:
 * the stand-in SupportMapFragment never hands one out, and the calls would be ignored.
 */
public final class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }
}
