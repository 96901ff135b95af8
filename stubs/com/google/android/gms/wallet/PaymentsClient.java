package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stands in for com.google.android.gms.wallet.PaymentsClient (Google Pay). Unpaid: the device is
 * never ready to pay, and a payment sheet request fails with an ApiException (status CANCELED).
 */
public class PaymentsClient {

    /** CommonStatusCodes.CANCELED */
    private static final int CANCELED = 16;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(false);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(CANCELED)));
    }
}
