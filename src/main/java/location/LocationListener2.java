/*
 * Callback receiving either a new location or notice that none is available.
 */
package location;

import android.location.Location;

public interface LocationListener2 {

    void onLocationUpdated(Location location);

    void onLocationUnavailable();
}
