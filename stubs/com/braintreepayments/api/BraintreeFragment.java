package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for com.braintreepayments.api.BraintreeFragment (Braintree Android SDK): holds the
 * listeners of one activity's Braintree flows. Braintree is never contacted; flows report their
 * failure to the error listeners, on the main thread, a moment after they are asked.
 */
public class BraintreeFragment {

    private final List<BraintreeListener> listeners = new ArrayList<>();

    private BraintreeFragment() {
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization) {
        return new BraintreeFragment();
    }

    public <T extends BraintreeListener> void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Reported a moment later, as the SDK answers after its own round trip, not within the call. */
    void postError(final Exception error) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (BraintreeListener listener : new ArrayList<>(listeners)) {
                if (listener instanceof BraintreeErrorListener) {
                    ((BraintreeErrorListener) listener).onError(error);
                }
            }
        }, 100);
    }
}
