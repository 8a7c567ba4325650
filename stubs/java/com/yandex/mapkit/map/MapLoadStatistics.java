// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// handed to MapLoadedListener; the stand-in loads no tiles, so it carries no figures.
package com.yandex.mapkit.map;

public class MapLoadStatistics {

    MapLoadStatistics() {
    }
}
