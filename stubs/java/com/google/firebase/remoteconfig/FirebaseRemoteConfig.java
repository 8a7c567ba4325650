// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves:
// a local config with no server behind it. Values are the defaults the app sets (from a <defaultsMap>
// XML resource); fetch and activate complete at once and never bring remote values.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static volatile FirebaseRemoteConfig instance;

    // Keys are read from any thread (presenters read flags on io threads).
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        FirebaseRemoteConfig local = instance;
        if (local == null) {
            synchronized (FirebaseRemoteConfig.class) {
                local = instance;
                if (local == null) {
                    local = new FirebaseRemoteConfig();
                    instance = local;
                }
            }
        }
        return local;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Replaces the defaults with those of an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = applicationContext();
        if (context == null) {
            return Tasks.forException(new IllegalStateException("No application context to read defaults resource"));
        }
        try {
            replaceDefaults(parseDefaults(context, resourceId));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Nothing was ever fetched, so nothing gets activated: answers false. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /** "1", "true", "t", "yes", "y", "on" are true; anything else (or a missing key) is false. */
    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "1":
            case "true":
            case "t":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }

    private void replaceDefaults(Map<String, String> newDefaults) {
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(newDefaults);
        }
    }

    private static Map<String, String> parseDefaults(Context context, int resourceId) throws Exception {
        Map<String, String> result = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            String currentTag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    currentTag = parser.getName();
                    if ("entry".equals(currentTag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(currentTag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(currentTag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && !key.isEmpty()) {
                        // An entry with an empty <value/> still defines the key, as "".
                        result.put(key, value != null ? value : "");
                    }
                    currentTag = null;
                }
            }
        }
        return result;
    }

    /**
     * The running Application, used to read the defaults resource. (The real library takes it from
     * the default FirebaseApp, which this app never initialises.)
     */
    private static Context applicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            return (Context) application;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
