/*
 * Item click callback for the pull-to-refresh POI list. It records the tapped POI on
 * LocationChooseActivity, which LocationSubmitClickListener later reads and reports.
 */
package cn.telvobex.feoa.location;

import android.util.Log;
import android.view.View;

import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.library.view.pulltorefreshlistview.OnItemClickCallback;

import com.amap.api.services.core.PoiItem;

final class LocationItemClickListener implements OnItemClickCallback
{
	final LocationChooseActivity activity;

	LocationItemClickListener(LocationChooseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(FEPullToRefreshListView listView, View view, int position, long id)
	{
		// The cast requires the list's adapter to be a PoiItemAdapter, and the position is passed
		// straight to its getItem.
		PoiItemAdapter adapter = (PoiItemAdapter)listView.getListAdapter();
		this.activity.poiItem = ((PoiItem)adapter.getItem(position));
		Log.d("dd", "点击事件====>" + this.activity.poiItem.getTitle());
	}
}
