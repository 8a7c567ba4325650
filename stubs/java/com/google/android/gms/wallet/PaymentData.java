// Stand-in for Google Pay (com.google.android.gms.wallet, play-services-wallet), which no registry
// serves in this build: a payment service that is never ready and never produces a payment.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    /** Intent extra holding a payment's JSON; this stand-in's client never puts one in a result. */
    public static final String EXTRA_PAYMENT_DATA_JSON = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** Returns null when the intent carries no payment. */
    public static PaymentData getFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String json = data.getStringExtra(EXTRA_PAYMENT_DATA_JSON);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
