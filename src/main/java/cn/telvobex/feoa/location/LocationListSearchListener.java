package cn.telvobex.feoa.location;

import android.util.Log;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;

final class LocationListSearchListener implements OnPoiSearchListener
{
	final LocationListView listView;

	LocationListSearchListener(LocationListView listView)
	{
		this.listView = listView;
	}

	/**
	 * Detail results are not used by the list.
	 */
	@Override
	public final void onPoiItemDetailSearched(PoiItemDetail detail, int resultCode)
	{
	}

	@Override
	public final void onPoiSearched(PoiResult result, int resultCode)
	{
		// A non-zero result code is logged and loading stops.
		if (resultCode == 0)
		{
			Log.d("dd", "请求成功");
			// A null POI list leaves the list as it is and loading stops. Otherwise the new page replaces the items,
			// loading stops, and the overlay is redrawn.
			if (result.getPois() != null)
			{
				for (int i = 0; i < result.getPois().size(); i++)
					Log.d("dd", result.getPois().get(i).getTitle());
				this.listView.poiItems = result.getPois();
				this.listView.adapter.setItems(this.listView.poiItems);
				LocationListView.onSearchFinished(this.listView);
				LocationChooseActivity.showPoiOverlay(this.listView.poiItems);
			}
			else
			{
				LocationListView.onSearchFinished(this.listView);
			}
		}
		else
		{
			Log.d("dd", "请求失败");
			LocationListView.onSearchFinished(this.listView);
		}
	}
}
