/*
 * Finds companies near the device and hands them to the UI. When no location is known, searchPois
 * first requests one through PoiLocationListener, and that listener calls searchPois again. The
 * second call sends an asynchronous query for up to 30 company POIs within 500 metres and shows a
 * loading hint. PoiSearchResultListener then reads the controller's adapter and handler, so both
 * must be set before a result arrives.
 */
package cn.telvobex.feoa.location.slide;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.telvobex.android.library.utility.LoadingHint;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;

import java.util.ArrayList;

public final class PoiSearchController {
	/**
	 * The what code that the result listener uses when it posts the POI list to the handler.
	 */
	public static int resultWhat = 1;

	String cityCode = "";
	private Context context;

	Handler handler;

	LocationManagerProxy locationManager;

	PoiItemAdapter adapter;

	LatLonPoint location;

	private PoiSearch poiSearch;

	private Query query;

	/**
	 * Must be false for a search to be sent once a location exists. Both branches of searchPois
	 * leave it false.
	 */
	private Boolean searching;

	ArrayList<PoiItem> poiItems;

	public PoiSearchController(Context context) {
		this.context = context;
	}

	public final void start() {
		searchPois();
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setAdapter(PoiItemAdapter adapter) {
		this.adapter = adapter;
	}

	public final void setSearching(Boolean searching) {
		this.searching = searching;
	}

	public final void searchPois() {
		Log.d("dd", "开始请求");
		if (this.location != null && !this.searching) {
			Log.d("dd", "POI===>");
			query = new Query("公司", "公司|公司企业|企业", this.cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
			query.setPageSize(30);// 设置每页最多返回多少条poiitem
			query.setPageNum(0);// 设置查第一页
			query.setLimitDiscount(false);
			query.setLimitGroupbuy(false);

			this.poiSearch = new PoiSearch(this.context, query);
			poiSearch.setOnPoiSearchListener(new PoiSearchResultListener(PoiSearchController.this));
			poiSearch.setBound(new SearchBound(this.location, 500));// 设置搜索区域(以自身位置为中心)
			Log.d("请求POI", this.location.getLatitude() + "-----" + this.location.getLongitude());
			// Shown before the request is sent. PoiSearchResultListener closes it on every result,
			// whether the search succeeded or failed.
			LoadingHint.show(this.context);
			this.poiSearch.searchPOIAsyn();// 异步搜索
			this.searching = false;
		} else {
			// 尚无位置时先定位，定位成功后再搜索
			this.locationManager = LocationManagerProxy.getInstance(this.context);
			this.locationManager.setGpsEnable(true);
			this.locationManager.requestLocationUpdates("lbs", 5000L, 10.0F,
					new PoiLocationListener(this));
			this.searching = false;
		}
	}
}
