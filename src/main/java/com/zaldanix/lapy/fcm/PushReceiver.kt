/*
 * Opens MainActivity when a Dorsalin push notification is tapped, passing any notification options
 * along with it. The broadcast's custom data is expected to be a HashMap whose "attributes" entry
 * is a JSON string. That string is parsed with Jackson into Options and attached as the "options"
 * extra. If the data is absent, has another shape or fails to parse, MainActivity still starts,
 * just without options.
 */
package com.zaldanix.lapy.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zaldanix.lapy.models.Options
import com.zaldanix.lapy.ui.main.MainActivity
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import app.ui.common.ErrorLogger

class PushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Every other broadcast action is ignored.
        if (intent.action == "com.dorsalin.sdk.action.PUSH_CLICKED") {
            val startActivityIntent = Intent(context, MainActivity::class.java)
            // Access custom data
            try {
                val customData = intent.getSerializableExtra("NotificationCustomData")
                // Safe casts turn a missing extra, a non-map value or a non-string "attributes"
                // into null, and then no extra is added.
                val notificationMap =
                    (customData as? HashMap<String, Any?>)?.get("attributes") as? String
                val objectMapper = ObjectMapper()
                // Unknown JSON keys are skipped instead of failing the parse, so extra attributes
                // don't discard the whole payload.
                objectMapper.configure(
                    DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                    false
                )
                notificationMap?.let {
                    val aPushClicActions =
                        objectMapper.readValue<Options>(notificationMap, Options::class.java)
                    startActivityIntent.putExtra("options", aPushClicActions)
                }
            } catch (e: Exception) {
                // Any failure only drops the options; the activity launch below still happens.
                ErrorLogger.logTagged("Dorsalin message parse error", e.message ?: "")
            }

            // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP
            // reuses an existing MainActivity and removes the activities above it.
            startActivityIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(startActivityIntent)
        }
    }
}
