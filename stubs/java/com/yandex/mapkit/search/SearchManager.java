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
     * Looks up what is at the point in the stand-in's small list of houses (Gazetteer); the
     * listener gets the answer on the main looper.
     */
    public Session submit(Point point, int zoom, SearchOptions searchOptions, Session.SearchListener searchListener) {
        Answers.post(() -> searchListener.onSearchResponse(new Response(Gazetteer.at(point))));
        return new Session();
    }
}
