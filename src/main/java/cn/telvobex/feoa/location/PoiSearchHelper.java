/*
 * Runs an asynchronous AMap POI search around the device in two stages. While no location is
 * known, search starts location updates with a LocationUpdateListener, which fills in cityCode and
 * location and then calls search again. Once a location exists, a query over a fixed list of
 * categories is sent within 200 metres of it. Results go to whatever listener was set with
 * setSearchListener before the search runs.
 */
package cn.telvobex.feoa.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;

public final class PoiSearchHelper {

	private Context context;
	String cityCode = "";
	LatLonPoint location;
	LocationManagerProxy locationManager;
	private PoiSearch poiSearch;

	private Query query;
	private OnPoiSearchListener searchListener;

	//每页的大小
	int pageSize = 10;
	// 页码
	int pageNum = 0;

	public PoiSearchHelper(Context context) {
		this.context = context;
	}

	public final void search() {
		Log.d("dd", "开始请求" + pageNum + "页");
		// An empty keyword with a |-separated category list makes the query match by category
		// only, within cityCode.
		query = new Query("", "公司|公司企业|交通设施|餐饮|"
				+ "生活|"
				+ "购物|"
				+ "医疗|"
				+ "住宿|"
				+ "公共设施|"
				+ "景点|"
				+ "住宅|"
				+ "政府机构|"
				+ "体育休闲|"
				+ "文化服务|"
				+ "汽车", this.cityCode);
		query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
		query.setPageNum(this.pageNum);// 设置查询页码
		query.setLimitDiscount(false);
		query.setLimitGroupbuy(false);

		if (this.location != null) {
			this.poiSearch = new PoiSearch(this.context, query);
			// When no listener has been set, the search is still sent, but nothing here receives
			// its result.
			if (this.searchListener != null) {
				this.poiSearch.setOnPoiSearchListener(this.searchListener);
			}
			// 设置搜索区域(以自身位置为中心 )
			poiSearch.setBound(new SearchBound(this.location, 200));
			poiSearch.searchPOIAsyn();// 异步搜索
		} else {
			// 尚无位置时先定位，定位成功后再搜索
			this.locationManager = LocationManagerProxy.getInstance(this.context);
			this.locationManager.setGpsEnable(true);
			// Asks for a minimum interval of 5000 ms and a minimum distance of 10 m between
			// updates. The listener stops updates after its first non-null fix, so only one fix is
			// used.
			this.locationManager.requestLocationUpdates("lbs", 5000L, 10.0F,
					new LocationUpdateListener(this));
		}
	}

	public final void setSearchListener(OnPoiSearchListener searchListener) {
		this.searchListener = searchListener;
	}

}
