package com.google.android.gms.tasks;

/**
 * Stands in for com.google.android.gms.tasks.OnCompleteListener (Google Play services Tasks API).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
