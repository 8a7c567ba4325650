// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// starts searches and suggest sessions.
package com.yandex.mapkit.search;

import com.yandex.mapkit.geometry.Point;

public class SearchManager {

    private final SearchManagerType type;

    SearchManager(SearchManagerType type) {
        this.type = type;
    }

    public SuggestSession createSuggestSession() {
        return new SuggestSession();
    }

    /**
     * Looks up what is at the point. The address there is only known to the map service, which
     * the stand-in cannot reach, so the listener gets onSearchError on the main looper.
     */
    public Session submit(Point point, int zoom, SearchOptions searchOptions, Session.SearchListener searchListener) {
        String request = type + " search at " + point + ", zoom " + zoom;
        Offline.post(() -> searchListener.onSearchError(Offline.error(request)));
        return new Session();
    }
}
