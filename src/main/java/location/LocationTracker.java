/*
 * Location listener that keeps only the newest fix in lastLocation and ignores provider and status
 * callbacks.
 */
package location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public final class LocationTracker implements LocationListener {
    /**
     * Static instance; nothing in this class assigns it.
     */
    public static LocationTracker instance;
    public LocationManager locationManager;
    /**
     * Null until the first onLocationChanged call; each later fix replaces it.
     */
    public Location lastLocation;

    @Override
    public final void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
