package cn.telvobex.feoa.location;

import android.os.Handler;
import android.os.Message;

import cn.telvobex.feoa.location.slide.PoiSearchController;

import java.util.List;

final class LocationSlideHandler extends Handler
{
	final LocationChooseWithSlideActivity activity;

	LocationSlideHandler(LocationChooseWithSlideActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		// Only result messages are handled, and obj must hold the POI list. The list refreshes before
		// the overlay is drawn.
		if (message.what == PoiSearchController.resultWhat)
		{
			this.activity.poiItems = (List) message.obj;
			this.activity.listView.refresh();
			this.activity.showPoiOverlay((List)message.obj);
		}
	}
}
