// Stand-in for the AMap location SDK: receives fixes as AMapLocation. Not the real location
// service.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
