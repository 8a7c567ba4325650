// Stand-in for the Dorsalin push/marketing SDK (com.dorsalin.sdk, an Exponea-style SDK), which no
// registry serves: no marketing server exists, so the push token, the customer and tracked events
// are only kept in memory (and logged), and pushes are recognised but never shown.
package com.dorsalin.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Dorsalin {

    private static final String TAG = "Dorsalin";
    /** Data key that marks a push as sent by this SDK's platform. */
    private static final String SOURCE_KEY = "source";
    /** Oldest events are dropped past this many. */
    private static final int MAX_EVENTS = 100;

    private static volatile String pushToken;
    private static volatile String customerId;
    private static final List<Map<String, String>> trackedEvents = Collections.synchronizedList(new ArrayList<>());

    private Dorsalin() {
    }

    /** Keeps the latest push token and tracks it as an event. */
    public static void trackPushToken(String token) {
        pushToken = token;
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("push_token", token);
        track("push_token_update", properties);
    }

    /**
     * Returns true when the message carries this SDK's "source" key, tracking its delivery; any
     * other message is left to the caller (false). No notification is shown.
     */
    public static boolean handleRemoteMessage(Context context, RemoteMessage message, NotificationManager manager) {
        if (message == null) {
            return false;
        }
        Map<String, String> data = message.getData();
        String source = data.get(SOURCE_KEY);
        if (source == null || source.isEmpty()) {
            return false;
        }
        Map<String, String> properties = new LinkedHashMap<>(data);
        track("campaign_delivered", properties);
        return true;
    }

    /** Tracks one app event; property values are kept as text and null values are left out. */
    public static void trackEvent(String eventType, Map<String, ?> properties) {
        track(eventType, asText(properties));
    }

    /** Ties the events that follow to a registered customer and tracks the identification. */
    public static void identifyCustomer(String registeredId, Map<String, ?> properties) {
        customerId = registeredId;
        track("identify_customer", asText(properties));
    }

    /** Forgets the identified customer, so the events that follow are anonymous. */
    public static void anonymize() {
        customerId = null;
        track("anonymize", new LinkedHashMap<>());
    }

    private static Map<String, String> asText(Map<String, ?> properties) {
        Map<String, String> text = new LinkedHashMap<>();
        if (properties != null) {
            for (Map.Entry<String, ?> entry : properties.entrySet()) {
                if (entry.getValue() != null) {
                    text.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return text;
    }

    private static void track(String eventType, Map<String, String> properties) {
        Map<String, String> event = new LinkedHashMap<>(properties);
        event.put("event_type", eventType);
        if (customerId != null) {
            event.put("customer_id", customerId);
        }
        event.put("timestamp", String.valueOf(System.currentTimeMillis()));
        synchronized (trackedEvents) {
            trackedEvents.add(event);
            if (trackedEvents.size() > MAX_EVENTS) {
                trackedEvents.remove(0);
            }
        }
        Log.i(TAG, "tracked " + event);
    }
}
