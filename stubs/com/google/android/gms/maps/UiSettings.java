package com.google.android.gms.maps;

/**
 * Stands in for com.google.android.gms.maps.UiSettings (Google Maps): the map's controls. The
 * stand-in map shows none, so the settings are ignored.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
