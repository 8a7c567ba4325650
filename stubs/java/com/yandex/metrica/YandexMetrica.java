// Stand-in for the Yandex AppMetrica SDK (com.yandex.metrica), which no registry serves:
// an analytics stand-in with no server; reported events are written to android.util.Log.
package com.yandex.metrica;

import android.util.Log;

import java.util.Map;

public final class YandexMetrica {

    private static final String TAG = "YandexMetrica";

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i(TAG, "event " + eventName + (attributes == null ? "" : " " + attributes));
    }
}
