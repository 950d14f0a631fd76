/*
 * A pull-to-refresh list that loads paged data through a DataLoader and shows an empty view when
 * there are no rows. Pull gestures and search calls set pageIndex and isRefresh. They then start a
 * load, and ListPageDataCallback merges the result into currentData. currentData points either at
 * the normal rows or at the search rows, so leaving a search brings back the earlier list without
 * loading it again. updateListState then pushes the rows to the adapter and sets the pull mode.
 */
package cn.telvobex.feoa.commonality.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.library.view.pulltorefreshlistview.OnItemClickCallback;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.AbstractDataAdapter;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.bean.ListPageData;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;
import cn.telvobex.feoa.commonality.loader.DataLoader;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListPageView extends RelativeLayout {
	/**
	 * One-based page number of the last page asked for.
	 */
	int pageIndex = 1;
	String keyword;
	/**
	 * Always one of normalData or searchData; it is swapped by reference, not copied.
	 */
	ListPageData currentData = new ListPageData();
	FEPullToRefreshListView listView;
	Handler handler;
	private boolean searching;
	private ListPageData searchData = new ListPageData();
	private ListPageData normalData = new ListPageData();
	ListRequestType requestType;
	private AbstractDataAdapter loadListener;
	private View emptyView;
	/**
	 * When true, the next successful load clears currentData before adding its rows.
	 */
	boolean isRefresh = true;
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new ListPageRefreshListener(this);

	private DataLoader dataLoader;
	String month;
	DataLoadListener dataCallback;
	private DataLoadListener internalCallback = new ListPageDataCallback(this);

	public ListPageView(Context context) {
		this(context, null);
	}

	public ListPageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView = new FEPullToRefreshListView(getContext());

		emptyView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_list_empty, null);
		emptyView.setVisibility(View.GONE);
		this.addView(emptyView, params);
		// The empty view is added first, so the list is drawn above it.
		this.addView(listView, params);

		dataLoader = new DataLoader();

		listView.setOnRefreshListener(refreshListener);
		// The internal callback is the only one given to the loader; the outside callback is
		// reached through it.
		dataLoader.setCallback(internalCallback);
	}

	/**
	 * Pushes currentData to the adapter, ends any refresh animation and picks the pull mode.
	 * Pull-up is allowed only while the total count exceeds the loaded items (month headers are not
	 * items): 45 total with 20 loaded allows BOTH, and 20 of 20 allows only PULL_FROM_START. A null
	 * list counts as empty.
	 */
	final void updateListState() {
		if (LoadingHint.isShowing()) {
			LoadingHint.close();
		}

		if (loadListener != null) {
			// The adapter is handed currentData itself, so after a search swap it sees the other
			// set of rows.
			loadListener.setData(currentData);
		}

		listView.onRefreshComplete();

		if (currentData.getItems() == null || currentData.getItems().size() == 0) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			int loaded = 0;
			for (ListItemBean item : currentData.getItems()) {
				if (!item.isMonthHeader()) {
					loaded++;
				}
			}
			if (currentData.getTotalCount() <= loaded) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		if (currentData.getItems() == null || currentData.getItems().size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	public final void cancelSearch() {
		// Does nothing unless a search is active; the normal rows come back without a reload.
		if (searching) {
			searching = false;
			keyword = null;
			currentData = normalData;
			searchData.clear();
			updateListState();
		}
	}

	public final void searchPage(int page, String keyword) {
		this.keyword = keyword;
		// The first page replaces the rows, later pages are appended.
		this.pageIndex = page;
		this.isRefresh = page == 1;
		boolean oldState = searching;
		// A null or empty keyword means no search.
		this.searching = keyword != null && !"".equals(keyword);

		if (!oldState && searching) {
			// Entering a search keeps the current rows as normalData and shows the search rows
			// instead.
			normalData = currentData;
			currentData = searchData;
		} else if (!searching) {
			// Without a keyword the page loads into the normal rows, and any search results are
			// dropped.
			currentData = normalData;
			searchData.clear();
		}

		dataLoader.loadPage(requestType, page, keyword);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setRefreshListener(OnItemClickCallback listener) {
		listView.setItemClickCallback(listener);
	}

	public final void setRequestType(ListRequestType selectType) {
		this.requestType = selectType;
	}

	public final void setLoadListener(AbstractDataAdapter listener) {
		this.loadListener = listener;
		listView.setDataAdapter(listener);
	}

	public final void setDataCallback(DataLoadListener listener) {
		this.dataCallback = listener;
	}

	public final void setMonth(String month) {
		this.month = month;
	}

	public final void loadPageByMonth(String month, int pageIndex) {
		dataLoader.loadPageByMonth(requestType, month, pageIndex);
	}

	public final boolean isSearching() {
		return searching;
	}

	public final AbstractDataAdapter getLoadListener() {
		return this.loadListener;
	}

	public final ListRequestType getRequestType() {
		return requestType;
	}

	public final void showRefreshing() {
		listView.setRefreshing();
	}

	public final boolean isRefreshing() {
		return listView.getState() == PullToRefreshBase.State.REFRESHING;
	}

	public final void hideRefreshing() {
		listView.onRefreshComplete();
	}

	public final void reset() {
		pageIndex = 1;
		// Clearing searching first makes searchPage treat this as a normal load of page 1 that
		// replaces the rows.
		searching = false;
		isRefresh = true;
		searchPage(pageIndex, "");
	}

}
