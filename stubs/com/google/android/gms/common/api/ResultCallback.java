package com.google.android.gms.common.api;

/**
 * Stands in for com.google.android.gms.common.api.ResultCallback (Google Play services).
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
