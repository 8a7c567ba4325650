// Stand-in for Google Pay (com.google.android.gms.wallet, play-services-wallet), which no registry
// serves in this build: a payment service that is never ready and never produces a payment.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    /** Returns null when the text is not a JSON object. */
    public static PaymentDataRequest fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new PaymentDataRequest(new JSONObject(json).toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
