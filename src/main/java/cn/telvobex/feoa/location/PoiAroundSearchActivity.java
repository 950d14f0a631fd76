/*
 * Map screen that searches for companies around a center point with the AMap POI service and draws
 * the results. Two spinners set the city code and a groupbuy/discount filter. The around button
 * builds a query from them and starts an async search within a 1000-meter radius. onPoiSearched
 * then draws the page and enables paging. Tapping a result marker requests its detail, which
 * onPoiItemDetailSearched writes into that marker's snippet. The map, query, search object, last
 * result and page index are shared by these callbacks, so paging works only after a search has
 * returned.
 */
package cn.telvobex.feoa.location;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;

import java.util.List;

public class PoiAroundSearchActivity extends FragmentActivity
		implements OnClickListener, OnItemSelectedListener,
		InfoWindowAdapter, OnInfoWindowClickListener, OnMapClickListener,
		OnMarkerClickListener, OnPoiSearchListener {
	private AMap aMap;// 地图对象
	private Spinner citySpinner;// 城市列表
	private Spinner poiTypeSpinner;// poi类型
	private String keyword = "";// 关键词
	private ProgressDialog progressDialog = null;// 进度对话框
	// 城市名数组
	private String[] cityNames = { "全国-", "北京-010", "郑州-0371", "上海-021" };
	// Poi类型名数组
	private String[] poiTypeNames = { "所有poi", "有团购", "有优惠", "有团购或者优惠" };
	private Marker centerMarker;// 点击生成的圆心标记
	private Marker selectedMarker;// 选中的标记
	private PoiOverlay poiOverlay;// poi图层
	private List<PoiItem> poiItems;// poi数据
	/**
	 * Filled with the text after the dash of the chosen cityNames entry.
	 */
	private String cityCode = "";// 城市区号
	private int poiTypeFilter = 0;// poi过滤器，0不过滤，1过滤团购，2过滤优惠，3同时过滤团购和优惠
	/**
	 * The spinner choice is copied into poiTypeFilter only when a search starts, so changing it
	 * affects the next search and not the paging of the current one.
	 */
	private int selectedPoiTypeIndex = 0;// 选中的poi类型
	private PoiSearch poiSearch;// poi搜索
	private PoiResult poiResult; // poi返回的结果
	/**
	 * Set back to 0 by each new search, and raised by one for each next-page click while it is
	 * below the page count minus one.
	 */
	private int pageIndex = 0;// 当前页码，从0开始
	/**
	 * Kept so that next-page clicks can change its page number, and so that onPoiSearched can drop
	 * replies whose query does not equal it.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	private LatLonPoint centerPoint = new LatLonPoint(22.371531, 113.572377);// 中心点
	private Button nextPageButton;// 下一页按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poiaroundsearch_activity);
		// The map and views are wired only while aMap is still null, which happens once for each
		// created activity instance.
		if (aMap == null) {
			aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
					.getMap();
			// 城市
			citySpinner = (Spinner) findViewById(R.id.city_spinner);
			ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, cityNames);
			cityAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			citySpinner.setAdapter(cityAdapter);
			citySpinner.setOnItemSelectedListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setInfoWindowAdapter(this);
			// poiType
			poiTypeSpinner = (Spinner) findViewById(R.id.poitype_spinner);
			ArrayAdapter<String> poiTypeAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, poiTypeNames);
			poiTypeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			poiTypeSpinner.setAdapter(poiTypeAdapter);
			poiTypeSpinner.setOnItemSelectedListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setInfoWindowAdapter(this);
			// button
			Button searchNearbyButton = (Button) findViewById(R.id.search_nearby);
			searchNearbyButton.setOnClickListener(this);
			Button searchAroundButton = (Button) findViewById(R.id.search_around);
			searchAroundButton.setOnClickListener(this);
			nextPageButton = (Button) findViewById(R.id.nextpage);
			nextPageButton.setOnClickListener(this);
			// Paging stays off until a search returns results.
			nextPageButton.setClickable(false);
			// The start marker shows centerPoint and is anchored at its bottom center, so the tip
			// of the pin sits on the point.
			centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.location_marker))
					.position(
							new LatLng(centerPoint.getLatitude(), centerPoint
									.getLongitude())).title("西单为中心点，查其周边"));
			centerMarker.showInfoWindow();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_nearby:// 附近按钮
			// Clearing removes the start marker and any result overlay. The listeners set next
			// make a tap on the map place a new center marker.
			aMap.clear();
			aMap.setOnMapClickListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setOnInfoWindowClickListener(this);
			aMap.setInfoWindowAdapter(this);
			break;
		case R.id.search_around:// 周边搜索
			// One dialog is reused across searches, and both search callbacks dismiss it.
			if (progressDialog == null)
				progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("正在搜索:\n" + keyword);
			progressDialog.show();
			// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
			pageIndex = 0;
			// Searches with an empty keyword and the type string "公司|企业" (two types joined by a
			// pipe) within the chosen city code.
			query = new PoiSearch.Query("", "公司" + "|" + "企业", cityCode);
			query.setPageSize(10);// 设置每页最多返回多少条poiitem
			query.setPageNum(pageIndex);// 设置查第一页

			poiTypeFilter = selectedPoiTypeIndex;
			switch (poiTypeFilter) {
			case 1:
				query.setLimitGroupbuy(true);
				query.setLimitDiscount(false);
				break;
			case 2:
				query.setLimitGroupbuy(false);
				query.setLimitDiscount(true);
				break;
			case 0:
				query.setLimitGroupbuy(false);
				query.setLimitDiscount(false);
				break;
			case 3:
				query.setLimitGroupbuy(true);
				query.setLimitDiscount(true);
				break;
			default:
				break;
			}
			if (centerPoint != null) {
				poiSearch = new PoiSearch(this, query);
				poiSearch.setOnPoiSearchListener(this);
				// The bound is a 1000-meter circle around centerPoint. The search runs
				// asynchronously and reports back to onPoiSearched.
				poiSearch.setBound(new SearchBound(centerPoint, 1000));
				poiSearch.searchPOIAsyn();
			}// 设置周边搜索的中心点以及区域
			break;
		case R.id.nextpage:// 下一页
			if (query != null && poiSearch != null && poiResult != null) {
				// 当前页面小于总页数，查多一页
				if (poiResult.getPageCount() - 1 > pageIndex) {
					pageIndex++;
					query.setPageNum(pageIndex);
					poiSearch.searchPOIAsyn();
				} else {
					ToastManager.show("没有结果");
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 选择城市或poi类型
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index,
			long id) {
		if (parent == citySpinner) {
			String cityString = cityNames[index];
			// Keeps the text after the first dash: "北京-010" gives "010", and "全国-" gives an empty
			// code.
			cityCode = cityString.substring(cityString.indexOf("-") + 1);
		} else if (parent == poiTypeSpinner) {
			selectedPoiTypeIndex = index;
		}
		// Any spinner change turns paging off, so the next-page button works again only after a
		// fresh search returns results.
		nextPageButton.setClickable(false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (parent == citySpinner) {
			cityCode = "";
		} else if (parent == poiTypeSpinner) {
			selectedPoiTypeIndex = 0;
		}
		nextPageButton.setClickable(false);
	}

	/**
	 * 点击生成圆心点
	 */
	@Override
	public void onMapClick(LatLng latng) {
		// Each tap adds a new marker and points centerMarker at it; markers from earlier taps are
		// not removed here.
		centerMarker = aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 1)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.location_marker))
				.position(latng).title("点击选择为中心点"));
		centerMarker.getPosition();
		centerMarker.showInfoWindow();
	}

	/**
	 * 点击圆心标记的信息窗口后，以其位置作为搜索中心点
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		// The new center comes from centerMarker, the most recently placed marker, and not from
		// the marker argument. That marker is then destroyed.
		centerMarker.hideInfoWindow();
		centerPoint = new LatLonPoint(centerMarker.getPosition().latitude,
				centerMarker.getPosition().longitude);
		centerMarker.destroy();
	}

	/**
	 * 点击选中的标记后，查询详细信息
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// A detail lookup needs a drawn overlay and a non-empty result list. The overlay maps the
		// marker back to its index in poiItems, and an index outside the list ends the lookup
		// here.
		if (poiOverlay != null && poiItems != null && poiItems.size() > 0) {
			selectedMarker = marker;
			int index = poiOverlay.getPoiIndex(marker);
			if (index < 0 || index >= poiItems.size()) {
				return false;
			}
			PoiItem poi = poiItems.get(index);
			String poiID = poi.getPoiId();
			if (poiSearch != null && poiID != null) {
				poiSearch.searchPOIDetailAsyn(poiID);
			}
		}
		// Returning false lets the map go on with its default marker click handling.
		return false;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null from both this and getInfoContents leaves the map to draw its default
		// info window.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	// 隐藏进度圈
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 搜索结果回调
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The dialog is dismissed for every reply, whether or not it succeeded.
		dismissProgressDialog();// 当程序未主动关闭进度条时，关闭进度条
		if (rCode == 0) {// 返回成功
			if (result != null && result.getQuery() != null) {// 搜索返回poi数据
				// A reply whose query does not equal the stored one is ignored, so a late reply
				// from an earlier search cannot replace the current results.
				if (result.getQuery().equals(query)) {// 是否是同一条查询条件
					poiResult = result;
					poiItems = poiResult.getPois();// 获得搜索数据
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();// 搜索推荐城市
					if (poiItems != null && poiItems.size() > 0) {
						// Clearing before the overlay is added removes the previous page's markers
						// and the center marker.
						aMap.clear();// 记得清空地图
						poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();// 页面显示所有搜索结果
						nextPageButton.setClickable(true);// 此时在区域内表示用户可以点击翻页
					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {// 无区域内结果，提供推荐城市
						// Builds a single toast that lists each suggested city's name, area code
						// and adcode, one city per line.
						String infomation = "推荐城市\n";
						for (int i = 0; i < suggestionCities.size(); i++) {
							infomation += "城市名称:"
									+ suggestionCities.get(i).getCityName()
									+ "城市区号:"
									+ suggestionCities.get(i).getCityCode()
									+ "城市编码:"
									+ suggestionCities.get(i).getAdCode() + "\n";
						}
						ToastManager.show(infomation);
					} else {
						ToastManager.show("没有结果");
					}
				}
			} else {
				ToastManager.show("没有结果");
			}
		} else {// 否则返回错误
			ToastManager.show("网络出错");
		}
	}

	/**
	 * 详细信息回调
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {
		dismissProgressDialog();// 当程序未主动关闭进度条时，关闭进度条
		if (rCode == 0) {
			if (result != null) {
				// The text goes to the marker last clicked in onMarkerClick; if no marker is set,
				// the reply is dropped.
				if (selectedMarker != null) {
					// 如果有团购和优惠，优先显示
					if ((result.getGroupbuys() != null && result.getGroupbuys()
							.size() > 0)
							|| (result.getDiscounts() != null && result
									.getDiscounts().size() > 0)) {
						// Starts from the detail's snippet and then adds the first groupbuy and
						// the first discount, each only when present.
						StringBuffer TGYHsb = new StringBuffer(
								result.getSnippet());
						if (result.getGroupbuys() != null
								&& result.getGroupbuys().size() > 0) {
							TGYHsb.append("\n团购："
									+ result.getGroupbuys().get(0).getDetail());
						}
						if (result.getDiscounts() != null
								&& result.getDiscounts().size() > 0) {
							TGYHsb.append("\n优惠："
									+ result.getDiscounts().get(0).getDetail());
						}
						// 每行满25个字符插入换行
						int text_line = 0;
						// The newline itself counts as 1, so the first line breaks after 25
						// characters and later lines after 24. Each inserted newline is met on the
						// next pass and resets the count in the same way.
						for (int i = 0; i < TGYHsb.length(); i++) {
							if (TGYHsb.charAt(i) == '\n') {
								text_line = 0;
							}
							text_line++;
							if (text_line % 25 == 0) {
								TGYHsb.insert(i + 1, '\n');
							}
						}
						selectedMarker.setSnippet(TGYHsb.toString());
					} else {// 如果没有则显示电话等其他信息
						// With no groupbuy or discount, the snippet shows the address (the
						// detail's snippet), phone and type description on three lines.
						StringBuffer otherSb = new StringBuffer();
						otherSb.append("地址：" + result.getSnippet());
						otherSb.append("\n电话：" + result.getTel());
						otherSb.append("\n类型：" + result.getTypeDes());
						selectedMarker.setSnippet(otherSb.toString());

					}
				}
			} else {
				ToastManager.show("没有结果");
			}
		} else {
			ToastManager.show("网络出错");
		}
	}
}
