// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// the objects a search found.
package com.yandex.mapkit;

import java.util.List;

public class GeoObjectCollection {

    public static class Item {

        private final GeoObject obj;

        public Item(GeoObject obj) {
            this.obj = obj;
        }

        public GeoObject getObj() {
            return obj;
        }
    }

    private final List<Item> children;

    public GeoObjectCollection(List<Item> children) {
        this.children = List.copyOf(children);
    }

    public List<Item> getChildren() {
        return children;
    }
}
