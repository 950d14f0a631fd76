/*
 * Shows a short list of news items taken from the shared MainDataManager cache. onCreateView
 * records the screen size; onActivityCreated registers a receiver for the
 * "NotificationRefreshSucc" broadcast, shows the cached items and adds a pre-draw listener;
 * onResume asks the manager to load fresh news. Other classes in the package hand new lists back
 * through the static updateItems, which rebuilds the adapter. The receiver registered in
 * onActivityCreated is unregistered in onDestroy.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.ThemedItemAdapter;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.MainDataManager;

import java.util.ArrayList;

public class FeworkMainNewsFragment extends BaseFragment {

	private View rootView;

	ListView listView;
	private TextView headerText;
	/**
	 * Display size in pixels, read in onCreateView; setItems depends on it, so setItems must not
	 * run before the view is created.
	 */
	private int screenWidth, screenHeight;
	ThemedItemAdapter adapter;

	/**
	 * Passed to the adapter as its item-height setting; this class never assigns it, so it stays 0
	 * unless another class in the package sets it.
	 */
	int sortMode = 0;
	boolean loaded;
	private ArrayList<ListItemBean> items = null;
	/**
	 * Set true at the end of every onResume, so it is false only during the first resume.
	 */
	private boolean firstLoad = false;
	private MainDataManager dataManager = null;

	private BroadcastReceiver refreshReceiver = new NewsRefreshReceiver(this);

	// 供监听器更新列表数据
	static void updateItems(FeworkMainNewsFragment fragment, ArrayList<ListItemBean> items) {
		fragment.setItems(items);
	}

	/**
	 * Trims the list to what fits the screen and installs a fresh adapter. Displays of at least
	 * 480x800 keep up to 3 items in 3 columns; smaller ones keep up to 2 items in 2 columns. For
	 * example, 5 items on 720x1280 give the first 3 items, while 1 item on 320x480 is used as
	 * passed in, with 2 columns.
	 */
	private void setItems(ArrayList<ListItemBean> items) {
		this.items = new ArrayList<ListItemBean>();
		int columns = 2;
		if (screenWidth >= 480 && screenHeight >= 800) {
			if (items.size() >= 3) {
				for (int i = 0; i < 3; i++)
					this.items.add(items.get(i));
				columns = 3;
			} else {
				this.items = items;
				columns = 3;
			}
		} else {
			if (items.size() >= 2) {
				for (int i = 0; i < 2; i++)
					this.items.add(items.get(i));
			} else {
				this.items = items;
			}
		}
		// A new adapter on each call, so the list view always shows exactly this.items.
		adapter = new ThemedItemAdapter(getActivity(), this.items);
		adapter.setColumns(columns);
		adapter.setItemHeight(sortMode);

		listView.setAdapter(adapter);
	}

	@Override
	public void initViews() {
		super.initViews();
		listView = (ListView) rootView.findViewById(R.id.list);
		headerText = (TextView) rootView.findViewById(R.id.header_title);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		headerText.setOnClickListener(new NewsTabClickListener(this));
		listView.setOnItemClickListener(new NewsItemClickListener(this));
	}

	@Override
	public void initData() {
		super.initData();
		headerText.setText(getResources().getString(R.string.header_txt_notice));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("NotificationRefreshSucc");
		// Paired with unregisterReceiver in onDestroy.
		getActivity().registerReceiver(refreshReceiver, filter);
		dataManager = MainDataManager.getInstance(getActivity());
		// Shows whatever the manager already holds, so the list is not empty while a load is
		// pending.
		setItems(dataManager.getNewsItems());

		listView.getViewTreeObserver().addOnPreDrawListener(
				new NewsLayoutPreDrawListener(this));
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_theme_list, container, false);
		WindowManager manager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// The display size in pixels is used only for the item limit in setItems.
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();

		Logger.debug("ddddd", "w-->" + screenWidth + "--h--->" + screenHeight);
        return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume is skipped when onActivityCreated has already shown cached items; the
		// manager loads news only on request, so an empty cache is loaded here. Later resumes reload.
		if (dataManager != null && (firstLoad || dataManager.getNewsItems().isEmpty())) {
			dataManager
					.requestLoad(new NewsDataLoadListener(FeworkMainNewsFragment.this));
			dataManager.loadNewsData();
		}
		firstLoad = true;
	}

}
