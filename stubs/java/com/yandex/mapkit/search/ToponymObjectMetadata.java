// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// the address of a found place and the point its balloon points at.
package com.yandex.mapkit.search;

import com.yandex.mapkit.geometry.Point;

public class ToponymObjectMetadata {

    private final Address address;
    private final Point balloonPoint;

    public ToponymObjectMetadata(Address address, Point balloonPoint) {
        this.address = address;
        this.balloonPoint = balloonPoint;
    }

    public Address getAddress() {
        return address;
    }

    public Point getBalloonPoint() {
        return balloonPoint;
    }
}
