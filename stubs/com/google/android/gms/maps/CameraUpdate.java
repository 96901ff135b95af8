package com.google.android.gms.maps;

/**
 * Stands in for com.google.android.gms.maps.CameraUpdate (Google Maps): a camera move. The
 * stand-in map has no camera, so it holds nothing.
 */
public final class CameraUpdate {
    CameraUpdate() {
    }
}
