/*
 * Shows the first few to-do entries from the shared MainDataManager and reloads them on demand.
 * onCreateView records the screen size, and initData fetches the manager. onActivityCreated then
 * registers two receivers (the delete action and "NotificationRefreshSucc"), shows the cached
 * proceed items and adds a measuring pre-draw listener. The static helpers updateItems,
 * refreshList and markLoaded let other classes in the package change this fragment's private
 * state. Both receivers are unregistered in onDestroy.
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

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.ThemedItemListAdapter;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;
import cn.telvobex.feoa.commonality.manager.MainDataManager;

import java.util.ArrayList;

public class FeworkMainProceedFragment extends BaseFragment {
	/**
	 * Broadcast action that deleteReceiver listens for; it is public and static so senders can use
	 * the same string.
	 */
	public static String deleteAction = "DELETE_THE_CLICKED_ITEM";
    public static String refreshAction = "REFRESH_LIST_TYPE";

	String logTag = "FeworkMainProceedFragment";
	private View rootView;

	ListView listView;
	private TextView headerText;
	private int screenWidth, screenHeight;
	ThemedItemListAdapter adapter;

	int sortMode = 0;
	boolean loaded;
	private ArrayList<ListItemBean> items = null;
	private boolean firstLoad = false;

	MainDataManager dataManager;

	/**
	 * One listener instance, reused by refreshList each time the to-do list is reloaded.
	 */
	DataLoadListener dataListener = new ProceedDataLoadListener(this);

	private BroadcastReceiver deleteReceiver = new ProceedActionReceiver(this);
	private BroadcastReceiver refreshReceiver = new NotificationRefreshReceiver(this);

	// 待办列表需要刷新时重新加载数据
	static void refreshList(FeworkMainProceedFragment fragment, ListRequestType type) {
		if (type == ListRequestType.ListRequestTypeToDo) {
			LoadingHint.show(fragment.getActivity());
			fragment.dataManager.setDataListener(fragment.dataListener);
			fragment.dataManager.loadData();
		}
	}

	// 供监听器更新列表数据
	static void updateItems(FeworkMainProceedFragment fragment, ArrayList<ListItemBean> items) {
		fragment.setItems(items);
	}

	/**
	 * Same trimming as the news list: at least 480x800 keeps up to 3 items in 3 columns, otherwise
	 * up to 2 items in 2 columns. For example, 2 items on 480x800 are used unchanged, with 3
	 * columns.
	 */
	private void setItems(ArrayList<ListItemBean> items) {
        // A new list each time: after the short-list branch this.items is the list passed in
        // (the data manager's cache), which must not be cleared.
        this.items = new ArrayList<ListItemBean>();//移除旧数据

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
		// A new adapter on each call, so the list view always reflects this.items.
		adapter = new ThemedItemListAdapter(getActivity(), this.items);
		adapter.setColumns(columns);
		adapter.setItemHeight(sortMode);
		listView.setAdapter(adapter);
	}

	/**
	 * Sets loaded; nothing in this class reads it.
	 */
	static void markLoaded(FeworkMainProceedFragment fragment) {
		fragment.loaded = true;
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

		headerText.setOnClickListener(new MainTabClickListener(this));
		listView.setOnItemClickListener(new CollaborationItemClickListener(this));
	}

	@Override
	public void initData() {
		super.initData();
		headerText.setText(getResources().getString(R.string.header_txt_proceed));
		// The manager is fetched here because onActivityCreated needs it for getProceedItems.
		dataManager = MainDataManager.getInstance(getActivity());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(deleteAction);
		// Both receivers registered here are unregistered in onDestroy.
		getActivity().registerReceiver(deleteReceiver, filter);
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("NotificationRefreshSucc");
		getActivity().registerReceiver(refreshReceiver, refreshFilter);

		// Shows the manager's cached proceed items at once, before any reload.
		setItems(dataManager.getProceedItems());

		listView.getViewTreeObserver().addOnPreDrawListener(
				new MeasureListener(this));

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
		getActivity().unregisterReceiver(deleteReceiver);
		getActivity().unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		((FEApplication) getActivity().getApplication())
				.setRefreshRequired(false);
		// The application's refresh flag is cleared on every resume. From the second resume on,
		// the to-do list is reloaded through a new ListLoadCallback; the first resume relies on
		// the cached items shown in onActivityCreated.
		if (firstLoad && dataManager != null) {
			dataManager.setDataListener(new ListLoadCallback(FeworkMainProceedFragment.this));
			dataManager.loadData();
		}
		// Marks that one resume has happened, so the next resume reloads.
		firstLoad = true;
	}
}
