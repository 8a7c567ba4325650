// Stand-in for Google Pay (com.google.android.gms.wallet, play-services-wallet), which no registry
// serves in this build: a payment service that is never ready and never produces a payment.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {

    /** Result code delivered to onActivityResult when the task failed. */
    public static final int RESULT_ERROR = 1;
    /** Extra of the result intent holding the failure message. */
    public static final String EXTRA_ERROR_MESSAGE = "com.google.android.gms.wallet.AutoResolveHelper.error";

    private static final String TAG = "AutoResolveHelper";

    private AutoResolveHelper() {
    }

    /**
     * Delivers the task's outcome to the activity's onActivityResult under requestCode: RESULT_OK
     * with the PaymentData's JSON, or RESULT_ERROR when the task failed (always, here).
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(completed -> {
            Intent result = new Intent();
            int resultCode;
            if (completed.isSuccessful() && completed.getResult() instanceof PaymentData) {
                result.putExtra(PaymentData.EXTRA_PAYMENT_DATA_JSON, ((PaymentData) completed.getResult()).toJson());
                resultCode = Activity.RESULT_OK;
            } else {
                Exception error = completed.getException();
                result.putExtra(EXTRA_ERROR_MESSAGE, error == null ? "no payment" : String.valueOf(error.getMessage()));
                resultCode = RESULT_ERROR;
            }
            PendingIntent pending = activity.createPendingResult(requestCode, result,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            try {
                pending.send(resultCode);
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, "Could not deliver result for request " + requestCode, e);
            }
        });
    }
}
