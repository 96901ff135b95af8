package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stands in for com.facebook.login.LoginManager (Facebook SDK). A login never completes: each login
 * request ends, on the main thread, with onCancel() of the callback registered by then.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        cancelLater();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        cancelLater();
    }

    public void logOut() {
    }

    private void cancelLater() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }
}
