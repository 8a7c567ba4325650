// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// something placed on the map, with user data and tap listeners.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MapObject {

    final Map map;
    final MapObjectCollection parent;
    boolean removed;
    private final CopyOnWriteArrayList<MapObjectTapListener> tapListeners = new CopyOnWriteArrayList<>();
    private Object userData;

    MapObject(Map map, MapObjectCollection parent) {
        this.map = map;
        this.parent = parent;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }

    public void addTapListener(MapObjectTapListener listener) {
        tapListeners.addIfAbsent(listener);
    }

    /**
     * Stand-in's own: a tap on this object at the given point, as the map view sends it. The
     * object's listeners are asked first, then those of each enclosing collection, until one
     * returns true. A removed object takes no taps. Returns whether a listener handled it.
     */
    public boolean tap(Point point) {
        if (removed) {
            return false;
        }
        for (MapObject level = this; level != null; level = level.parent) {
            for (MapObjectTapListener listener : level.tapListeners) {
                if (listener.onMapObjectTap(this, point)) {
                    return true;
                }
            }
        }
        return false;
    }
}
