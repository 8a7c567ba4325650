/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the Dorsalin SDK. Incoming
 * messages are logged, then passed to Dorsalin with the system NotificationManager. New push
 * tokens are saved to PreferenceStorage and then tracked by Dorsalin. The preferences field is
 * filled from the application's component when the service is constructed.
 */
package com.zaldanix.lapy.fcm

import android.app.NotificationManager
import android.content.Context
import com.zaldanix.lapy.core.LapyApplication
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.ui.common.ErrorLogger
import app.ui.common.PreferenceStorage
import javax.inject.Inject

class LapyFirebaseMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var preferencesHelper: PreferenceStorage

    private val notificationManagerLazy = lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The NotificationManager is fetched from the system only on first access, which is the first
     * received message, and is then reused.
     */
    private val notificationManager by notificationManagerLazy

    /**
     * Injection happens during construction. It relies on LapyApplication.onCreate having already
     * set application and appComponent, and it throws if they are unset.
     */
    init {
        LapyApplication.application.appComponent.injectPushService(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The full data map of every message is logged, whether or not Dorsalin later handles it.
        ErrorLogger.logTagLine("PUSH_MESSAGE_DATA", remoteMessage.data.toString())
        // A false return means Dorsalin did not process the message; it is logged rather than
        // shown.
        if(!Dorsalin.handleRemoteMessage(
                applicationContext,
                remoteMessage,
                notificationManager
            )){
            ErrorLogger.logException(Exception("Dorsalin not handled push ${remoteMessage.data}"))
        }
    }

    override fun onNewToken(pushToken: String) {
        super.onNewToken(pushToken)
        // The token is stored locally before Dorsalin tracks it.
        preferencesHelper.savePushToken(pushToken)
        Dorsalin.trackPushToken(pushToken)
    }
}
