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
     * The houses of the stand-in's small list that match the typed words (Gazetteer), given to the
     * listener on the main looper.
     */
    public void suggest(String text, BoundingBox window, SuggestOptions options, SuggestListener listener) {
        Answers.post(() -> listener.onResponse(Gazetteer.suggest(text, window)));
    }
}
