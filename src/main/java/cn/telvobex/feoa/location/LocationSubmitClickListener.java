/*
 * Submit button handler for LocationChooseActivity that sends the selected POI to the server as a
 * LocationRequest, and the activity's loadListener gets the reply. report is static and needs only
 * a POI and a handler, so it does not depend on the activity.
 */
package cn.telvobex.feoa.location;

import android.view.View;

import cn.telvobex.android.protocol.entity.LocationRequest;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

import com.amap.api.services.core.PoiItem;

final class LocationSubmitClickListener implements View.OnClickListener
{
	final LocationChooseActivity activity;

	LocationSubmitClickListener(LocationChooseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// If no POI has been tapped yet, the click does nothing; the field is set by
		// LocationItemClickListener.
		if (this.activity.poiItem != null)
		{
			report(this.activity.poiItem, this.activity.loadListener);
		}
	}

	/**
	 * 上报一个地点. The reply is handled by the given handler.
	 */
	static void report(PoiItem poiItem, ResponseHandler<BaseResponse> loadListener)
	{
		LocationRequest request = new LocationRequest();
		// Latitude and longitude are read from the POI's LatLonPoint and turned into decimal
		// strings with String.valueOf.
		request.setLatitude(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
		request.setLongitude(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
		request.setAddress(poiItem.getSnippet());
		request.setName(poiItem.getTitle());
		// Coordinates go as strings, with snippet as the address and title as the name.
		ServerRequestUtils.sendRequest(request, loadListener);
	}
}
