/*
 * A RelativeLayout that stacks an empty-state view under a pull-to-refresh list of places and
 * drives a PoiSearchHelper for the data. loadPage sets the helper's page number and starts a
 * search, and LocationListSearchListener handles the results. When a search finishes, the static
 * onSearchFinished hides the loading hint, redraws the adapter, picks the pull mode from how many
 * items are in poiItems, and shows the empty view when there are none. setAdapter must be called
 * so the results are drawn.
 */
package cn.telvobex.feoa.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.library.view.pulltorefreshlistview.OnItemClickCallback;
import cn.telvobex.feoa.R;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class LocationListView extends RelativeLayout {

    int pageIndex = 0;
    FEPullToRefreshListView pullRefreshListView;
    View emptyView;
    PoiItemAdapter adapter;
    List<PoiItem> poiItems = new ArrayList<PoiItem>();
    /**
     * Starts true; disableLoadMore is the only code here that changes it, and it only sets it to
     * false.
     */
    boolean canLoadMore = true;
    com.handmark.pulltorefresh.library.g<ListView> refreshListener = new LocationListRefreshListener(this);
    private PoiSearchHelper poiSearcher;
    private PoiSearch.OnPoiSearchListener poiSearchListener = new LocationListSearchListener(this);

    public LocationListView(Context context) {
        this(context, null);
    }

    public LocationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both children fill the layout; the empty view is added first, so the list is drawn above
        // it.
        RelativeLayout.LayoutParams positionParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.pullRefreshListView = new FEPullToRefreshListView(this.getContext());
        this.emptyView = LayoutInflater.from(this.getContext()).inflate(R.layout.empty_view_layout, null);
        // Hidden until onSearchFinished finds no items.
        this.emptyView.setVisibility(View.GONE);

        this.addView(emptyView, positionParams);
        this.addView(pullRefreshListView, positionParams);
        poiSearcher = new PoiSearchHelper(context);
        pullRefreshListView.a(refreshListener);
        poiSearcher.setSearchListener(poiSearchListener);
    }

    static void disableLoadMore(LocationListView view) {
        view.canLoadMore = false;
    }

    // Refreshes the list, the pull mode and the empty view after a search has finished
    static void onSearchFinished(LocationListView view) {
        if (LoadingHint.isShowing()) {
            LoadingHint.hide();
        }
        // The null check covers results that arrive before setAdapter, as in
        // LocationChooseActivity.initData, which loads before it sets the adapter.
        if (view.adapter != null) {
            view.adapter.notifyDataSetChanged();
        }
        view.pullRefreshListView.y();
        if (view.poiItems != null && view.poiItems.size() != 0) {
            // Fewer than 10 items allows only pulling from the start, while 10 or more allows
            // pulling from both ends; for example, 7 items gives PULL_FROM_START and 10 items
            // gives BOTH.
            if (view.poiItems.size() > 0 && view.poiItems.size() < 10) {
                view.pullRefreshListView.a(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                view.pullRefreshListView.a(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            view.pullRefreshListView.a(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The empty view shows only when poiItems is null or empty.
        if (view.poiItems != null && view.poiItems.size() != 0) {
            view.emptyView.setVisibility(View.GONE);
        } else {
            view.emptyView.setVisibility(View.VISIBLE);
        }
    }


    public final void loadPage(int pageIndex) {
        // The page number has to be set before search runs, since search reads it from the helper.
        poiSearcher.pageNum = pageIndex;
        poiSearcher.search();
    }

    public final void setPullListener(OnItemClickCallback clickCallback) {
        pullRefreshListView.setItemClickCallback(clickCallback);
    }

    public final void setAdapter(PoiItemAdapter adapter) {
        this.adapter = adapter;
        // The reference is kept so that onSearchFinished can redraw this adapter.
        pullRefreshListView.a(adapter);
    }

}
