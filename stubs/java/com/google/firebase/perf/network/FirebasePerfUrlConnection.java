// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), which no registry serves:
// the URL-connection wrapper is a pass-through to the real java.net connection, with no tracing.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openConnection().getInputStream();
    }
}
