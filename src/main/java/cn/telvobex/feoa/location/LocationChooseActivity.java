/*
 * Lets the user pick a place to report on a map screen. initViews takes the AMap from the layout's
 * map fragment, styles the my-location marker and registers this activity as the map's location
 * source. The map then calls activate and deactivate to start and stop location updates, and each
 * fix is passed on to the listener the map supplied. initData shows a loading hint and asks
 * LocationListView for page 0 of nearby places. The title bar's right button goes to
 * LocationSubmitClickListener, and the list's click callback is LocationItemClickListener.
 */
package cn.telvobex.feoa.location;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class LocationChooseActivity extends FEActivity implements AMapLocationListener, LocationSource {
    private TitleBar titleBar;
    private LocationListView listView;
    /**
     * aMap and poiOverlay are static so that the static showPoiOverlay can run without an
     * instance; it draws on whichever map the most recent initViews stored.
     */
    private static AMap aMap;
    PoiItem poiItem;
    private LocationManagerProxy locationManager;
    private PoiItemAdapter adapter;
    private LocationSource.OnLocationChangedListener onLocationChangedListener;
    ResponseHandler<BaseResponse> loadListener = new LocationReportCallback(this);
    private static PoiOverlay poiOverlay;

    /**
     * A null or empty list leaves the current overlay as it is; otherwise the previous overlay is
     * taken off, a new one is built over the items, and the camera zooms to fit them.
     */
    public static void showPoiOverlay(List<PoiItem> items) {
        if (items != null && items.size() > 0) {
            if (poiOverlay != null) {
                poiOverlay.removeFromMap();
            }
            poiOverlay = new PoiOverlay(aMap, items);
            poiOverlay.removeFromMap();
            poiOverlay.addToMap();
            poiOverlay.zoomToSpan();
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.onLocationChangedListener = listener;
        // Only the first activation creates the manager; a later call while it exists just
        // replaces the map's listener.
        if (locationManager == null) { //每5秒更新一次定位
            locationManager = LocationManagerProxy.getInstance(this);
            // Uses the "lbs" provider with a 5000 ms minimum interval and a 10 m minimum distance,
            // and delivers fixes to this activity's onLocationChanged.
            locationManager.requestLocationUpdates("lbs", 5000, 10, this);
        }
    }

    @Override
    public final void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("位置上报");
        titleBar.setRightButtonText("确定");
        listView = (LocationListView) findViewById(R.id.positionListView);
        // The map fragment is found in the layout set by onCreate, so setContentView must already
        // have run.
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        aMap = fragment.getMap();
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_locate_center));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(127, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.alpha(-1));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }


    @Override
    public final void initData() {
        adapter = new PoiItemAdapter(this);
        // The hint stays up until LocationListView's onSearchFinished hides it.
        LoadingHint.show(this);
        listView.loadPage(0);
        listView.setAdapter(adapter);
    }

    @Override
    public void deactivate() {
        onLocationChangedListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        titleBar.showRightButton(new LocationSubmitClickListener(this), "确定");
        listView.setPullListener(new LocationItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_choose_layout);
    }

    /**
     * Both onLocationChanged overloads forward a fix only while a map listener is set, so fixes
     * that arrive after deactivate are dropped.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (onLocationChangedListener != null) {
            onLocationChangedListener.onLocationChanged(location);
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (onLocationChangedListener != null) {
            onLocationChangedListener.onLocationChanged(aMapLocation);
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
