// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// how its sessions answer: the map service cannot be reached, so each request gets a network
// error, posted to the main looper as the service's answers would be.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;

import com.yandex.runtime.network.NetworkError;

final class Offline {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Offline() {
    }

    static void post(Runnable answer) {
        MAIN.post(answer);
    }

    static NetworkError error(String request) {
        return new NetworkError() {
            @Override
            public String toString() {
                return "NetworkError: no map service for " + request;
            }
        };
    }
}
