/*
 * Passes SMS Retriever results to a registered Callback: onReceive checks the action, the extras
 * and the status, and only a successful retrieval that carries a message reaches onSmsReceived.
 * The callback field is the only state, so setCallback has to run before the broadcast arrives; a
 * broadcast with no callback set is dropped.
 */
package app.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and hands the text of a retrieved message to the callback
 * set last. Failed or timed-out retrievals are ignored.
 */
public class ResponseCache extends BroadcastReceiver {

    public interface Callback {
        void onSmsReceived(String message);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || callback == null) {
            return;
        }
        // The status arrives as a Parcelable extra, hence the cast.
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS && message != null) {
            callback.onSmsReceived(message);
        }
    }
}
