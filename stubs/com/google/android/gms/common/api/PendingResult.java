package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for com.google.android.gms.common.api.PendingResult (Google Play services): a result
 * that the stand-ins already have, handed to the callback on the main thread.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
