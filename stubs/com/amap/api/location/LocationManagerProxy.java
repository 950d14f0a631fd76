// Stand-in for the AMap location SDK: hands requests on to Android's LocationManager ("lbs" is its
// network provider; GPS is added when enabled) and passes each fix on as an AMapLocation, on the
// main thread. Not the real location service.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private static final String TAG = "LocationManagerProxy";

    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> registrations =
            new HashMap<AMapLocationListener, LocationListener>();
    private boolean gpsEnabled;

    private LocationManagerProxy(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enabled) {
        this.gpsEnabled = enabled;
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        LocationListener forwarder = registrations.get(listener);
        if (forwarder == null) {
            forwarder = new Forwarder(listener);
            registrations.put(listener, forwarder);
        }
        boolean gps = LocationManager.GPS_PROVIDER.equals(provider);
        register(gps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                minTime, minDistance, forwarder);
        if (gpsEnabled && !gps) {
            register(LocationManager.GPS_PROVIDER, minTime, minDistance, forwarder);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forwarder = registrations.remove(listener);
        if (forwarder != null) {
            locationManager.removeUpdates(forwarder);
        }
    }

    /** Ends every request made through this proxy. */
    public void destory() {
        for (LocationListener forwarder : registrations.values()) {
            locationManager.removeUpdates(forwarder);
        }
        registrations.clear();
    }

    private void register(String provider, long minTime, float minDistance, LocationListener forwarder) {
        try {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, forwarder,
                    Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // Like the real SDK, a missing permission or provider only means no fixes arrive.
            Log.w(TAG, "cannot request " + provider + " updates", e);
        }
    }

    private static final class Forwarder implements LocationListener {
        private final AMapLocationListener listener;

        Forwarder(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
