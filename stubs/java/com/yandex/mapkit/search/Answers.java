// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// how its sessions answer: posted to the main looper, as the service's answers would be.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;

final class Answers {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Answers() {
    }

    static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
