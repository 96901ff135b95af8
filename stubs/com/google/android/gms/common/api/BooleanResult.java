package com.google.android.gms.common.api;

/**
 * Stands in for com.google.android.gms.common.api.BooleanResult (Google Play services): a status
 * with a yes/no answer.
 */
public class BooleanResult {

    private final Status status;
    private final boolean value;

    public BooleanResult(Status status, boolean value) {
        this.status = status;
        this.value = value;
    }

    public Status getStatus() {
        return status;
    }

    public boolean getValue() {
        return value;
    }
}
