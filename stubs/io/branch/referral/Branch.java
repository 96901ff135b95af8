package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stands in for io.branch.referral.Branch (Branch deep linking / attribution SDK). Branch is never
 * contacted: a session starts, on the main thread, with no referring link (empty parameters, no
 * error), and the first and latest referring parameters are empty.
 */
public class Branch {

    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private Branch() {
    }

    public static void enableLogging() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** Null until getAutoInstance has been called, as with the real SDK. */
    public static synchronized Branch getInstance() {
        return instance;
    }

    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onInitFinished(new JSONObject(), null);
            }
        });
        return true;
    }

    public JSONObject getFirstReferringParams() {
        return new JSONObject();
    }

    public JSONObject getLatestReferringParams() {
        return new JSONObject();
    }
}
