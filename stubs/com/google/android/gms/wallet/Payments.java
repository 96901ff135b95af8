package com.google.android.gms.wallet;

import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Stands in for com.google.android.gms.wallet.Payments (Google Wallet, the GoogleApiClient form of
 * the readiness check). Wallet.Payments answers false.
 */
public interface Payments {
    PendingResult<BooleanResult> isReadyToPay(GoogleApiClient client, IsReadyToPayRequest request);
}
