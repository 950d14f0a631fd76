/*
 * Lists announcements and news, taking as its categories the children of the account's "公告新闻"
 * category, and opens NewsDetailActivity for a tapped row. The tapped item is sent as the
 * "NEWSDATA" extra and the current category's request type value as "RequestType". These are the
 * two extras that NewsDetailActivity.initData reads.
 */
package cn.telvobex.feoa.news;

import android.content.Intent;
import android.view.View;

import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.feoa.commonality.PageListActivity;
import cn.telvobex.feoa.commonality.adapter.TaskListAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;

import java.util.List;

/**
 * 新闻/公告列表
 */
public class NewsListActivity extends PageListActivity {

	@Override
	public final void onItemClick(FEPullToRefreshListView listView, View v, int position, long id) {
		// When getCurrentCategory returns null, the click opens nothing.
		CategoryBean category = getCurrentCategory();
		if (category != null) {
			TaskListAdapter adapter = (TaskListAdapter) listView.getListAdapter();
			// position indexes the TaskListAdapter's items, and each item must be a ListItemBean.
			ListItemBean data = (ListItemBean) adapter.getItem(position);
			Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
			intent.putExtra("NEWSDATA", data);
			intent.putExtra("RequestType", category.getRequestType().getValue());
			startActivity(intent);
		}
	}

	private List<CategoryBean> getListData() {
		AccountManager accountManager = AccountManager.getInstance(this);
		String classifyCode = "公告新闻";
		List<CategoryBean> category = null;
		CategoryBean categoryBean = accountManager.getCategory(classifyCode);
		// When the account has no such category, null is returned in place of a list.
		if (categoryBean != null) {
			category = categoryBean.getChildren();
		}

		return category;
	}

	@Override
	public final List<CategoryBean> getCategories() {
		return getListData();
	}

}
