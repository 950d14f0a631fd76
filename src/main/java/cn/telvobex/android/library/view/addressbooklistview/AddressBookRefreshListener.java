/*
 * Pull handlers installed by AddressBookListView.a(ListAdapter). a resets loadingMore and reloads
 * page 1 of the current node, and b sets loadingMore and requests the page after the node's level.
 * Both then forward to the list's refreshListener when one is set.
 */
package cn.telvobex.android.library.view.addressbooklistview;

import android.widget.ListView;

import cn.telvobex.android.protocol.model.AddressBookItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.g;

/**
 * 拉动刷新回调类
 */
final class AddressBookRefreshListener implements
		g<ListView> {
	/**
	 * 外部ListView
	 */
	final AddressBookListView listView;

	/**
	 * 构造方法
	 * 
	 * @param listView
	 *            外部ListView
	 */
	AddressBookRefreshListener(AddressBookListView listView) {
		this.listView = listView;
	}

	@Override
	public final void a(PullToRefreshBase<ListView> refreshView) {
		listView.loadingMore = false;
		loadPage(1);
		if (listView.refreshListener != null) {
			listView.refreshListener.a(refreshView);
		}
	}

	@Override
	public final void b(PullToRefreshBase<ListView> refreshView) {
		listView.loadingMore = true;
		loadPage(listView.currentData.getLevel() + 1);
		if (listView.refreshListener != null) {
			listView.refreshListener.b(refreshView);
		}
	}

	/**
	 * 加载页面
	 * 
	 * @param page
	 *            页数
	 */
	private void loadPage(int page) {
		// Uses the node's item id when it has an item, otherwise the node's own id, such as a
		// department id set from a response.
		AddressBookItem item = listView.currentData.getAddressBookItem();
		if (item == null) {
			listView.loadItems(listView.getCurrentItemType(), listView.currentData.getId(),
					page);
		} else {
			listView.loadItems(listView.getCurrentItemType(), item.getId(), page);
		}
	}
}
