/*
 * Runs a location-report screen that shows a map above a swipe-to-delete list of places. Tapping a
 * place reports it, and removing a place drops it from the list. Map setup and the
 * activate/deactivate location source follow the same pattern as LocationChooseActivity, except
 * that GPS is also enabled. initData starts a PoiSearchController and gives it the
 * LocationSlideHandler and the list adapter; according to the field's doc, search results reach
 * poiItems through that handler. The title bar gets a history icon only when the application's
 * categories contain id 22. The add button is wired to LocationSlideReloadClickListener.
 */
package cn.telvobex.feoa.location;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.location.slide.PoiItemAdapter;
import cn.telvobex.feoa.location.slide.PoiItemViewProvider;
import cn.telvobex.feoa.location.slide.PoiSearchController;
import cn.telvobex.feoa.location.widget.OnItemDeletedListener;
import cn.telvobex.feoa.location.widget.OnItemRemoveListener;
import cn.telvobex.feoa.location.widget.SwipeToDeleteListView;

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

import java.util.Iterator;
import java.util.List;

public class LocationChooseWithSlideActivity extends FEActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        OnItemDeletedListener,
        OnItemRemoveListener,
        AMapLocationListener, LocationSource {


    SwipeToDeleteListView listView;
    private TitleBar titleBar;
    private ImageView addButton;
    PoiSearchController poiSearchController;
    private LocationManagerProxy locationManager;
    private PoiItemAdapter adapter;
    private OnLocationChangedListener onLocationChangedListener;

    /**
     * Passed to the search controller in initData, which is how search results find their way back
     * to this activity.
     */
    public Handler handler = new LocationSlideHandler(this);
    /**
     * Response handler used for every report started from onItemClick.
     */
    private ResponseHandler<BaseResponse> loadListener = new LocationSlideReportCallback(this);
    private PoiOverlay poiOverlay;
    private AMap aMap;
    /** 搜索到的地点, 由 LocationSlideHandler 交来 */
    List<PoiItem> poiItems;


    /**
     * Same replace-and-zoom logic as the static version in LocationChooseActivity, but per
     * instance. An IllegalStateException from zoomToSpan is caught and printed, so the new overlay
     * stays drawn even when the zoom fails.
     */
    public final void showPoiOverlay(List<PoiItem> items) {
        if (items != null && items.size() > 0) {
            if (poiOverlay != null) {
                poiOverlay.removeFromMap();
            }
            poiOverlay = new PoiOverlay(aMap, items);
            poiOverlay.removeFromMap();
            poiOverlay.addToMap();
            try {
                poiOverlay.zoomToSpan();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A delete needs no extra handling in this screen; a removal drops the place from the list.
     */
    @Override
    public final void onItemDeleted(int position) {

    }

    /**
     * position is used as an index into poiItems; List.remove shifts the later items down by one,
     * and the adapter is then told to redraw.
     */
    @Override
    public final void onItemRemove(int position) {
        poiItems.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.onLocationChangedListener = listener;
        // Only the first activation creates the manager; a later call just swaps the map's
        // listener.
        if (locationManager == null) { //每5秒更新一次定位
            locationManager = LocationManagerProxy.getInstance(this);
            // 同时启用GPS定位
            locationManager.setGpsEnable(true);
            // Requests fixes with a 5000 ms minimum interval and a 10 m minimum distance.
            locationManager.requestLocationUpdates("lbs", 5000, 10, this);
        }
    }

    @Override
    public final void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("位置上报");
        addButton = (ImageView) findViewById(R.id.btn_location_choose_add);
        // initData replaces this reference with the swipe_list_view view, and all list listeners
        // are attached to that replacement.
        listView = (SwipeToDeleteListView) findViewById(R.id.positionListView);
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
        // 初始化controller并且监听时间由handler处理
        poiSearchController = new PoiSearchController(this);
        // The controller is started first, and its handler and adapter are attached afterwards.
        poiSearchController.start();
        poiSearchController.setHandler(handler);

        // 数据源adapter搜索控制器
        adapter = new PoiItemAdapter(this);
        poiSearchController.setAdapter(adapter);
        // Overrides the listView found in initViews; from here on, every list call uses the swipe
        // list.
        listView = (SwipeToDeleteListView) findViewById(R.id.swipe_list_view);
        listView.setOnItemDeletedListener((OnItemDeletedListener) this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(adapter);
        // With delete confirmation on, a tap can be consumed by handleItemClick instead of
        // reporting the place.
        listView.enableDeleteConfirm();
        listView.setItemViewFactory(new PoiItemViewProvider(listView));
        listView.setOnItemRemoveListener((OnItemRemoveListener) this);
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
        // Only the first category with id 22 adds the history icon, because the loop breaks there;
        // without such a category, no icon is shown.
        List<CategoryBean> categoryBeans = ((FEApplication) getApplication()).getCategories();
        Iterator<CategoryBean> iterator = categoryBeans.iterator();
        while (iterator.hasNext()) {
            CategoryBean categoryBean = iterator.next();
            if (categoryBean.getId() == 22) {// 历史考勤
                titleBar.showRightIcon(new LocationHistoryClickListener(this), R.drawable.timeline);
                break;
            }
        }

        addButton.setOnClickListener(new LocationSlideReloadClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_choose_layout2);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击未处于删除确认状态的地点即上报该地点
        if (!listView.handleItemClick(position)) {
            // The adapter item at the tapped position is cast to PoiItem and reported, and the
            // outcome goes to loadListener.
            LocationSubmitClickListener.report((PoiItem) adapter.getItem(position), loadListener);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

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

    /**
     * onResume and onPause pass the same "LocationChoose" tag and this activity to paired calls,
     * in swapped order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.g.a("LocationChoose");
        com.umeng.a.g.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.g.b("LocationChoose");
        com.umeng.a.g.a(this);
    }

}
