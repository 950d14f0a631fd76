package cn.telvobex.feoa.location;

import android.view.View;

import cn.telvobex.android.protocol.entity.LocationRequest;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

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
		// Nothing is sent until a list item has been picked; LocationItemClickListener sets
		// poiItem.
		if (this.activity.poiItem != null)
		{
			LocationRequest request = new LocationRequest();
			request.setLatitude(String.valueOf(this.activity.poiItem.getLatLonPoint().getLatitude()));
			request.setLongitude(String.valueOf(this.activity.poiItem.getLatLonPoint().getLongitude()));
			request.setAddress(this.activity.poiItem.getSnippet());
			request.setName(this.activity.poiItem.getTitle());
			// Coordinates go as strings, with snippet as the address and title as the name. The
			// reply is handled by activity.loadListener.
			ServerRequestUtils.sendRequest(request, this.activity.loadListener);
		}
	}
}
