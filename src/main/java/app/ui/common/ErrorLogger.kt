/*
 * Sends exceptions and tagged messages to Firebase Crashlytics, while the local logLine and
 * logTagLine hooks are empty. @JvmStatic lets Java callers use these as static methods.
 */
package app.ui.common

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.JvmStatic

object ErrorLogger {

    @JvmStatic
    fun logException(e: Throwable) {
        logLine(e.message)
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    @JvmStatic
    fun logTagged(tag: String, message: String) {
        logLine(message)
        FirebaseCrashlytics.getInstance().log("$tag : $message")
    }

    // Local logging is a no-op
    @JvmStatic
    fun logLine(message: String?) {
    }

    // Local logging is a no-op
    @JvmStatic
    fun logTagLine(tag: String?, message: String?) {
    }
}
