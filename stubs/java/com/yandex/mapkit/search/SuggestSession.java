// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// suggestions for typed text.
package com.yandex.mapkit.search;

import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.runtime.Error;

import java.util.List;

public class SuggestSession {

    public interface SuggestListener {
        void onResponse(List<SuggestItem> items);

        void onError(Error error);
    }

    SuggestSession() {
    }

    /**
     * Suggestions come from the map service, which the stand-in cannot reach, so the listener gets
     * onError on the main looper.
     */
    public void suggest(String text, BoundingBox window, SuggestOptions options, SuggestListener listener) {
        String request = "suggestions for \"" + text + "\"";
        Offline.post(() -> listener.onError(Offline.error(request)));
    }
}
