/*
 * Supplies the device location and falls back to a saved city, or 0,0, when no fix is available.
 * getLatLng resolves a cached Location lazily. requestUpdates either subscribes to
 * network-provider updates on the main looper or resolves the cached value at once. Each update
 * replaces the cache, clears fallbackActive and is delivered once to every registered callback,
 * after which the callback set is emptied. refresh clears the cache so the next getLatLng resolves
 * again.
 */
package app.ui.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class LocationTracker {
    PreferenceStorage prefs;
    private LocationManager locationManager;
    private Location lastLocation;
    Context context;
    /**
     * True while lastLocation is a synthetic fallback rather than a real fix. A real update or
     * refresh clears it.
     */
    public boolean fallbackActive = false;

    @Inject
    public LocationTracker(Context context, PreferenceStorage prefs) {
        this.prefs = prefs;

        LocationServices.getFusedLocationProviderClient(context);

        locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;
    }

    private void resolveLastLocation() {
        // The real last-known path needs both location permissions and a non-null network
        // last-known fix. Even then the best provider is queried, and a null from it still falls
        // through to the fallback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission
                        .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
            // With enabledOnly false, getBestProvider may name a disabled provider. Its last-known
            // fix is still used if one exists.
            lastLocation = locationManager.getLastKnownLocation(locationManager.getBestProvider(new Criteria(), false));

            if (lastLocation != null) {
                return;
            }
        }

        fallbackActive = true;

        // The fallback is tagged with the network provider name, so fallbackActive is the only
        // thing that marks it as synthetic.
        lastLocation = new Location(LocationManager.NETWORK_PROVIDER);

        // The saved city's coordinates are strings and must parse as doubles, for example "55.75";
        // other text throws NumberFormatException.
        if (prefs.getCity() != null) {
            lastLocation.setLatitude(Double.parseDouble(prefs.getCity().getLat()));
            lastLocation.setLongitude(Double.parseDouble(prefs.getCity().getLon()));
        } else {
            // With no saved city, the fallback is 0,0.
            lastLocation.setLatitude(0);
            lastLocation.setLongitude(0);
        }
    }

    /**
     * Pending one-shot callbacks. The HashSet keeps one entry per callback object, so adding the
     * same callback twice delivers to it once.
     */
    private Set<LocationCallback> listeners = new HashSet<>();

    public interface LocationCallback {
        void onLocationReceived(Location location);
    }

    public void addListener(LocationCallback callback) {
        // A callback added after an update waits for the next update. It is not handed the cached
        // location.
        listeners.add(callback);
    }

    public LatLng getLatLng() {
        if (lastLocation == null) {
            // This resolves synchronously, and afterwards lastLocation is never null, because
            // every path through resolveLastLocation sets it.
            resolveLastLocation();
        }

        return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public void requestUpdates() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission
                        .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates are requested only when the network provider is enabled, and then from it
            // with no minimum time or distance.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                        locationListener, context.getMainLooper());
            } else {
                // Without updates, the cache is recomputed now, overwriting any earlier value,
                // fallback included.
                resolveLastLocation();
            }
        } else {
            resolveLastLocation();
        }
    }

    /**
     * Called on the main looper passed in requestUpdates.
     */
    LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            fallbackActive = false;
            lastLocation = location;

            for (LocationCallback locationCallback : listeners) {
                locationCallback.onLocationReceived(location);
            }

            listeners.clear();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };


    /**
     * Drops the cached location and the fallback mark, so the next getLatLng resolves both again.
     */
    public void refresh() {
        lastLocation = null;
        fallbackActive = false;
    }

    public void stopUpdates() {
        // Only unregisters. lastLocation and any pending callbacks stay as they are.
        locationManager.removeUpdates(locationListener);
    }
}
