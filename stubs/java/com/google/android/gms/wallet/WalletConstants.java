// Stand-in for Google Pay (com.google.android.gms.wallet, play-services-wallet), which no registry
// serves in this build: a payment service that is never ready and never produces a payment.
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {
    }
}
