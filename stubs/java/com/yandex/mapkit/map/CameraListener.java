// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// told of each camera move; finished is true once the move has ended.
package com.yandex.mapkit.map;

public interface CameraListener {
    void onCameraPositionChanged(Map map, CameraPosition cameraPosition,
                                 CameraUpdateReason cameraUpdateReason, boolean finished);
}
