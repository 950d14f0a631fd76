/*
 * Location callback for PoiSearchController. On the first non-null fix it stores the city code and
 * coordinates in the controller, stops and destroys the location manager, and clears the
 * controller's reference to it. It then calls searchPois again, which now has a location to search
 * around. The callbacks for plain Location and provider changes do nothing.
 */
package cn.telvobex.feoa.location.slide;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;

final class PoiLocationListener implements AMapLocationListener {

	final PoiSearchController owner;

	PoiLocationListener(PoiSearchController owner) {
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			this.owner.cityCode = amapLocation.getCityCode();
			this.owner.location = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
			// 已取得位置，停止定位并释放定位管理器
			if (this.owner.locationManager != null) {
				owner.locationManager.removeUpdates(this);
				owner.locationManager.destory();
			}
			this.owner.locationManager = null;
			this.owner.searchPois();
		}
	}

	@Override
	public final void onLocationChanged(Location arg0) {
	}

	@Override
	public final void onProviderDisabled(String arg0) {
	}

	@Override
	public final void onProviderEnabled(String arg0) {
	}

	@Override
	public final void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}
}
