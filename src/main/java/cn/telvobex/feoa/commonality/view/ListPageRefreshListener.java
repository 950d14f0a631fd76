/*
 * Maps pull gestures on the list to page loads. Pull-down restarts at page 1 and replaces the
 * rows. Pull-up asks for the next page and appends it. Location history loads by month, and other
 * types search with the current keyword.
 */
package cn.telvobex.feoa.commonality.view;

import android.widget.ListView;

import cn.telvobex.android.shared.utility.ListRequestType;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ListPageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final ListPageView pageView;

	ListPageRefreshListener(ListPageView pageView) {
		this.pageView = pageView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageView.pageIndex = 1;
		pageView.isRefresh = true;
		if (pageView.requestType == ListRequestType.ListRequestTypeLocationHistory) {
			// With no month set, the current month is used in "yyyy-MM" form and kept in the view
			// for later pages.
			if (pageView.month == null || "".equals(pageView.month)) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				pageView.month = format.format(curDate);
			}
			pageView.loadPageByMonth(pageView.month, pageView.pageIndex);
		} else {
			pageView.searchPage(pageView.pageIndex, pageView.keyword);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageView.isRefresh = false;
		// If this load fails, ListPageDataCallback takes the counter back down.
		pageView.pageIndex = pageView.pageIndex + 1;
		if (pageView.requestType == ListRequestType.ListRequestTypeLocationHistory) {
			if (pageView.month == null || "".equals(pageView.month)) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				pageView.month = format.format(curDate);
			}
			pageView.loadPageByMonth(pageView.month, pageView.pageIndex);
		} else {
			pageView.searchPage(pageView.pageIndex, pageView.keyword);
		}
	}

}
