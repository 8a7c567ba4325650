// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), which no registry serves:
// there is no crash-report server, so recorded exceptions and breadcrumb messages go to android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Records a non-fatal exception. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "recordException called with null");
            return;
        }
        Log.e(TAG, "Non-fatal exception", throwable);
    }

    /** Adds a breadcrumb message. */
    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
