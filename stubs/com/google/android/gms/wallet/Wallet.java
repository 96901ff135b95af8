package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stands in for com.google.android.gms.wallet.Wallet (Google Pay / Wallet). Nothing can be paid
 * here: every ready-to-pay check answers false and no payment data is ever given.
 */
public final class Wallet {

    public static final Api<WalletOptions> API = new Api<>("Wallet.API");

    /**
     * Unlike Google Pay's readiness check, this always answers false with a success status and
     * ignores the client and request.
     */
    public static final Payments Payments =
            (client, request) -> new PendingResult<>(new BooleanResult(new Status(0), false));

    private Wallet() {
    }

    /**
     * The context and options are ignored.
     */
    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {

        private WalletOptions() {
        }

        public static final class Builder {

            public Builder setEnvironment(int environment) {
                return this;
            }

            public Builder setTheme(int theme) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
