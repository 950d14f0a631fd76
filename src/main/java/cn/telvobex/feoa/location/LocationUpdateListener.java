/*
 * Receives location fixes for a PoiSearchHelper. The first non-null AMapLocation is copied into
 * the helper's city code and coordinates. Location updates are then stopped, the manager is
 * destroyed, and the helper's search is called again, so it now takes its POI search branch. The
 * plain Location and provider callbacks are left empty.
 */
package cn.telvobex.feoa.location;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;

final class LocationUpdateListener implements AMapLocationListener {

	final PoiSearchHelper owner;

	LocationUpdateListener(PoiSearchHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {

			Log.d("dd", "" + amapLocation.getLatitude());
			Log.d("dd", "" + amapLocation.getLongitude());

			// Replaces the helper's empty default city code, so the follow-up query is built with
			// the device's city.
			this.owner.cityCode = amapLocation.getCityCode();
			this.owner.location = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
			// 已取得位置，停止定位并释放定位管理器
			if (owner.locationManager != null) {
				owner.locationManager.removeUpdates(this);
				owner.locationManager.destory();
			}
			// Cleared even when no manager was set, so the helper keeps no reference to a
			// destroyed manager.
			owner.locationManager = null;
			owner.search();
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
