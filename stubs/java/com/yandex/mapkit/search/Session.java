// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// a search that was started, and the listener for its answer.
package com.yandex.mapkit.search;

import com.yandex.runtime.Error;

public class Session {

    public interface SearchListener {
        void onSearchResponse(Response response);

        void onSearchError(Error error);
    }

    Session() {
    }
}
