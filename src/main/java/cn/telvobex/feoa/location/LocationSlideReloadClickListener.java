/*
 * Click handler that reruns the slide activity's POI search. It first marks the controller as
 * searching and then starts it.
 */
package cn.telvobex.feoa.location;

import android.view.View;

final class LocationSlideReloadClickListener implements View.OnClickListener
{
	final LocationChooseWithSlideActivity activity;

	LocationSlideReloadClickListener(LocationChooseWithSlideActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.poiSearchController.setSearching(Boolean.valueOf(true));
		this.activity.poiSearchController.start();
	}
}
