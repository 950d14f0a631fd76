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
		// Only result messages are handled, and obj must hold the POI list. Loading stops before
		// the overlay is drawn.
		if (message.what == PoiSearchController.resultWhat)
		{
			this.activity.listView.finishLoading();
			this.activity.showPoiOverlay((List)message.obj);
		}
	}
}
