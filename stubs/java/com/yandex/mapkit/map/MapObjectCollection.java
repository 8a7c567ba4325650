// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// a group of map objects, drawn and hit in the order they were added.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapObjectCollection extends MapObject {

    private final List<MapObject> children = new CopyOnWriteArrayList<>();

    MapObjectCollection(Map map, MapObjectCollection parent) {
        super(map, parent);
    }

    public PlacemarkMapObject addPlacemark(Point point, ImageProvider image) {
        return add(new PlacemarkMapObject(map, this, point, image, null));
    }

    public PlacemarkMapObject addPlacemark(Point point, ViewProvider view) {
        return add(new PlacemarkMapObject(map, this, point, null, view));
    }

    public MapObjectCollection addCollection() {
        return add(new MapObjectCollection(map, this));
    }

    /** Removes a direct child; anything else is left as it is. */
    public void remove(MapObject mapObject) {
        if (children.remove(mapObject)) {
            mapObject.removed = true;
            map.redraw();
        }
    }

    /** Stand-in's own: the direct children, in the order they were added. */
    public List<MapObject> objects() {
        return List.copyOf(children);
    }

    /** Appends every placemark inside this collection, depth first, in drawing order. */
    void collectPlacemarks(List<PlacemarkMapObject> out) {
        for (MapObject child : children) {
            if (child instanceof PlacemarkMapObject) {
                out.add((PlacemarkMapObject) child);
            } else if (child instanceof MapObjectCollection) {
                ((MapObjectCollection) child).collectPlacemarks(out);
            }
        }
    }

    private <T extends MapObject> T add(T child) {
        children.add(child);
        map.redraw();
        return child;
    }
}
