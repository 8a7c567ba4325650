// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// the metadata of a geo object, looked up by its class.
package com.yandex.mapkit;

import java.util.List;

public class MetadataContainer {

    private final List<Object> items;

    MetadataContainer(List<Object> items) {
        this.items = List.copyOf(items);
    }

    /** The first item of the given class, or null when the object carries none. */
    public <T> T getItem(Class<T> type) {
        for (Object item : items) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }
}
