// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// options of a search; the callers take the defaults.
package com.yandex.mapkit.search;

public class SearchOptions {

    public SearchOptions() {
    }
}
