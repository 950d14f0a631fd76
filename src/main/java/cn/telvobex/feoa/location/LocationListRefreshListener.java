/*
 * Paging listener for LocationListView. Pulling down reloads from page 0, and pulling up asks for
 * the next page; both go through loadPage using the view's shared pageIndex.
 */
package cn.telvobex.feoa.location;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LocationListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	final LocationListView listView;

	LocationListRefreshListener(LocationListView listView)
	{
		this.listView = listView;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Resetting the index before the load means a pull-down always starts again from the first
		// page, however far paging had gone.
		this.listView.pageIndex = 0;
		this.listView.loadPage(this.listView.pageIndex);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Pulling up turns canLoadMore off, then advances pageIndex by one and loads that page.
		LocationListView.disableLoadMore(this.listView);
		LocationListView view = this.listView;
		view.pageIndex = (1 + view.pageIndex);
		this.listView.loadPage(this.listView.pageIndex);
	}
}
