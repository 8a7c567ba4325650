// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// makes search managers.
package com.yandex.mapkit.search;

public class SearchFactory {

    private static final SearchFactory INSTANCE = new SearchFactory();

    private SearchFactory() {
    }

    public static SearchFactory getInstance() {
        return INSTANCE;
    }

    public SearchManager createSearchManager(SearchManagerType type) {
        return new SearchManager(type);
    }
}
