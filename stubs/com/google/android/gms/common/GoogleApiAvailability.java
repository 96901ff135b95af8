package com.google.android.gms.common;

import android.content.Context;

/**
 * Stands in for com.google.android.gms.common.GoogleApiAvailability (Google Play services). It
 * answers that Play services are available, so the app goes on to the stand-in location API,
 * which has no fix to give.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
