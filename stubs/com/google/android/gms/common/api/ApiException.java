package com.google.android.gms.common.api;

/**
 * Stands in for com.google.android.gms.common.api.ApiException (Google Play services): the failure
 * of a Play services call, carrying its status code.
 */
public class ApiException extends Exception {

    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": ");
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
