// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// one object found by a search, with its metadata.
package com.yandex.mapkit;

import java.util.List;

public class GeoObject {

    private final MetadataContainer metadataContainer;

    public GeoObject(List<Object> metadata) {
        this.metadataContainer = new MetadataContainer(metadata);
    }

    public MetadataContainer getMetadataContainer() {
        return metadataContainer;
    }
}
