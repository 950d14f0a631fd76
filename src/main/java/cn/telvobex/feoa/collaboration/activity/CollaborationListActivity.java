/*
 * Lists collaboration items by category and opens the chosen item in CollaborationDetailActivity.
 * The categories come from AccountManager under fixed titles: one supplies the list tabs through
 * getCategories and the other supplies the entries of a popup grid for creating new items. A
 * broadcast receiver is registered for the whole life of the activity so the detail screen can ask
 * for the clicked item to be removed. initData builds the grid and popup, and initListeners wires
 * them only if they were built.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.PageListActivity;
import cn.telvobex.feoa.commonality.adapter.StyledTextAdapter;
import cn.telvobex.feoa.commonality.adapter.TaskListAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;

import java.util.List;

public class CollaborationListActivity extends PageListActivity {
	public static String EXTRA_REFRESH_LIST_TYPE = "REFRESH_LIST_TYPE";
	public static String ACTION_DELETE_ITEM = "DELETE_THE_CLICKED_ITEM";

	/**
	 * newItemType is passed to StyledTextAdapter for the popup grid.
	 */
	public final int newItemType = 1;
	public final int listItemType = 2;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it receives ACTION_DELETE_ITEM only
	 * while the activity exists.
	 */
	private BroadcastReceiver deleteReceiver = new DeleteReceiver(this);
	private List<CategoryBean> items;
	private GridView gridView;
	
	TipPopupWindow newItemPopup;

	/**
	 * Returns null when AccountManager has no category with this title.
	 */
	private CategoryBean findBean(String title) {
		return AccountManager.getInstance(this).getCategory(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(
				CollaborationListActivity.ACTION_DELETE_ITEM);
		registerReceiver(deleteReceiver, filter);
		
		CategoryBean categoryBean = AccountManager.getInstance(this).getCategory("事项");
		// With no such category, or one without children, the title falls back to the plain
		// collaboration title and the title bar actions are hidden.
		if (null == categoryBean
				|| (null != categoryBean && null == categoryBean.getChildren())) {
			titleBar.setTitle(getString(R.string.collaboration));
			titleBar.hideActions();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(deleteReceiver);
	}

	@Override
	public final void initData() {
		super.initData();
		// With no "新建" category the method returns early, gridView stays null and no new-item
		// button is shown.
		CategoryBean newItem = findBean("新建");
		if (newItem == null)
			return;
		items = newItem.getChildren();
		// The grid and popup are built only for two or more children; with zero or one child
		// gridView stays null.
		if (items != null && items.size() > 1) {
			LinearLayout linearLayout = new LinearLayout(this);
			gridView = new GridView(this);
			// One column per entry, so three children give a single row of three cells in the 170
			// by 80 dp grid.
			gridView.setNumColumns(items.size());
			gridView.setFadingEdgeLength(0);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setSelector(new BitmapDrawable());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ScreenUtil.dpToPx(170),
					ScreenUtil.dpToPx(80));
			gridView.setLayoutParams(params);
			linearLayout.addView(gridView);
			StyledTextAdapter adapter = new StyledTextAdapter(
					CollaborationListActivity.this, items, newItemType);
			gridView.setAdapter(adapter);
			newItemPopup = new TipPopupWindow(linearLayout);
		}
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		int i = 0;
		if (items != null)
			i = items.size();

		// gridView is non-null only when initData built the popup, so the new-item button appears
		// only when there are at least two entries.
		if (gridView != null) {
			gridView.setOnItemClickListener(new ItemClickListener(this));
			// The title bar's button opens the new-item popup.
			titleBar.showRightButton(new NewItemClickListener(this),
					getString(R.string.collaboration_new_menu));
		}
	}

	@Override
	public final void onItemClick(
			final FEPullToRefreshListView container, final View view,
			final int position, final long id) {

		CategoryBean listItem = getCurrentCategory();
		if (listItem != null) {
			/* 跳转详情获取ID */
			ListItemBean item = (ListItemBean) ((TaskListAdapter) container
					.getListAdapter()).getItem(position);
			// The static fields must be set before startActivity, since the detail screen reads
			// them when it loads; the message id is left empty here.
			CollaborationDetailActivity.open(item.getId(),
					listItem.getRequestType(), "");
			Intent intent = new Intent(CollaborationListActivity.this,
					CollaborationDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
		}
	}

	@Override
	public final List<CategoryBean> getCategories() {
		CategoryBean pendingTask = findBean("事项");
		// Returns null when the category is missing, otherwise its children, which may also be
		// null.
		if (pendingTask == null)
			return null;
		return pendingTask.getChildren();
	}

	@Override
	protected void onPause() {
		super.onPause();
		trackPageLeave();
	}

	final void trackPageLeave() {
		// Closes a popup that is still showing whenever the activity pauses.
		if (newItemPopup != null && newItemPopup.isShowing())
			newItemPopup.dismissNow();
	}
}
