// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// the error type that MapKit sessions hand to their listeners.
package com.yandex.runtime;

public interface Error {
}
