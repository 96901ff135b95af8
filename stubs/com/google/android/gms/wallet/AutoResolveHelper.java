package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stands in for com.google.android.gms.wallet.AutoResolveHelper (Google Pay): hands the outcome of
 * a payment task to the activity's onActivityResult under the request code. The stand-in payment
 * tasks always fail, so the activity gets RESULT_ERROR with no data.
 */
public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static <TResult> void resolveTask(Task<TResult> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(completed -> {
            int resultCode = completed.isSuccessful() ? Activity.RESULT_OK : RESULT_ERROR;
            PendingIntent result = activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT);
            if (result == null) {
                // No system to route a pending result through: the outcome goes to the activity itself.
                deliver(activity, requestCode, resultCode);
                return;
            }
            try {
                result.send(resultCode);
            } catch (PendingIntent.CanceledException ignored) {
                // The activity is gone; there is no one left to tell.
            }
        });
    }

    private static void deliver(Activity activity, int requestCode, int resultCode) {
        try {
            java.lang.reflect.Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, new Intent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
