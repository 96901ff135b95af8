package com.google.android.gms.common;

/**
 * Stands in for com.google.android.gms.common.ConnectionResult (Google Play services): why a
 * connection to Play services failed.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
