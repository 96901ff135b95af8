package com.facebook;

/**
 * Stands in for com.facebook.FacebookCallback (Facebook SDK).
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
