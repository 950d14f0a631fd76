/*
 * Applies a posted search result on the thread that created the activity. It stores the message's
 * POI list in the activity and refreshes the swipe list view, so the rows are rebuilt from that
 * list.
 */
package cn.telvobex.feoa.location.slide;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.services.core.PoiItem;

import java.util.List;

final class RefreshHandler extends Handler {

	final WithConfirmActivity activity;

	RefreshHandler(WithConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		Log.d("dd", "UI刷新");
		// obj is the controller's POI list, which onItemRemove removes from.
		this.activity.poiItems = (List<PoiItem>) message.obj;
		this.activity.listView.refresh();
	}

}
