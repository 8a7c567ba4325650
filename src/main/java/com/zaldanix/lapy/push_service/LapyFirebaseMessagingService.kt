/*
 * Receives Firebase Cloud Messaging callbacks: each incoming message goes to a new
 * PushMessageProcessor, and each new registration token is saved in PushTokenStorage and then sent
 * on through PushTokenSender.
 */
package com.zaldanix.lapy.push_service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import messaging.PushMessageProcessor
import sender.PushTokenSender
import storage.PushTokenStorage

@AndroidEntryPoint
class LapyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Hilt fills this in when the service is created, before any callback uses it.
     */
    @Inject
    lateinit var pushTokenStorage: PushTokenStorage

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        PushMessageProcessor(this).processMessage(message)
    }

    override fun onNewToken(token: String) {
        pushTokenStorage.setToken(token)
        PushTokenSender.sendToken(applicationContext, token)
    }
}
