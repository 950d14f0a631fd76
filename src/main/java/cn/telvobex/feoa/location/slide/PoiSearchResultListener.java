/*
 * Receives the company search result for PoiSearchController and always closes the loading hint
 * first. When the result code is 0 and the list is non-empty, it stores the list in the
 * controller, gives it to the adapter and posts it to the handler. A failed code or an empty list
 * only shows a toast asking the user to check the network.
 */
package cn.telvobex.feoa.location.slide;

import android.os.Message;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ToastManager;

import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;

final class PoiSearchResultListener implements OnPoiSearchListener {

	final PoiSearchController owner;

	PoiSearchResultListener(PoiSearchController owner) {
		this.owner = owner;
	}

	@Override
	public final void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}

	@Override
	public final void onPoiSearched(PoiResult poiResult, int resultCode) {
		LoadingHint.close();
		if (resultCode == 0) {
			if (poiResult.getPois() != null && poiResult.getPois().size() != 0) {
				this.owner.poiItems = poiResult.getPois();
				this.owner.adapter.setItems(this.owner.poiItems);
				Message msg = new Message();
				msg.what = PoiSearchController.resultWhat;
				msg.obj = this.owner.poiItems;
				this.owner.handler.sendMessage(msg);
			} else {
				ToastManager.show("请检查网络后再重试");
				return;
			}
		} else {
			ToastManager.show("请检查网络后再重试");
		}
	}

}
