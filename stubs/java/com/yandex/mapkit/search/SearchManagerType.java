// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// where a search manager looks.
package com.yandex.mapkit.search;

public enum SearchManagerType {
    COMBINED
}
