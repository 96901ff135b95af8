package com.google.android.gms.maps.model;

/**
 * Stands in for com.google.android.gms.maps.model.Marker (Google Maps): a marker added to a map.
 * The stand-in map draws nothing.
 */
public final class Marker {
}
