package com.google.android.gms.common.api;

/**
 * Stands in for com.google.android.gms.common.api.Api (Google Play services): names a Play services
 * API that a GoogleApiClient is built with.
 */
public final class Api<O> {

    public Api(String name) {
    }
}
