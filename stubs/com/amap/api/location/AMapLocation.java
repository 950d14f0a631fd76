// Stand-in for the AMap location SDK: a fix from Android's LocationManager. The city code is read
// from the fix's extras under "citycode" (empty when absent). Not the real location service.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private final String cityCode;

    public AMapLocation(Location location) {
        super(location);
        Bundle extras = location.getExtras();
        String code = extras == null ? null : extras.getString("citycode");
        this.cityCode = code == null ? "" : code;
    }

    public String getCityCode() {
        return cityCode;
    }
}
