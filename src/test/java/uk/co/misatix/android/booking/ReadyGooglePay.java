package uk.co.misatix.android.booking;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** For tests only: a device where Google Pay is set up, so the app offers it (paying still fails). */
@Implements(PaymentsClient.class)
public class ReadyGooglePay {

    @Implementation
    protected Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(true);
    }
}
