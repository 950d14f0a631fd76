/*
 * Writes loader results into the entry they belong to. Children are appended when loadingMore is
 * set and replaced otherwise, and the entry records its department id and title, the page just
 * loaded and the reported total. Rows refresh only if that entry is still current.
 */
package cn.telvobex.android.library.view.addressbooklistview;

import cn.telvobex.android.library.view.addressbooklistview.loader.AddressBookLoaderCallback;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.entity.AddressBookResponse;
import cn.telvobex.android.protocol.model.AddressBookItem;

import java.util.ArrayList;

/**
 * Loader的加载监听类
 */
final class AddressBookLoadListener implements AddressBookLoaderCallback {
	@Override
	public final void onError() {
		// Failure reports the unchanged current node as loaded and updates the pull setting before
		// the rows are cleared.
		if (listView.callback != null) {
			listView.callback.onDataLoaded(listView.currentData);
		}
		listView.y();
		listView.onDataChanged(listView.currentData);
		listView.updateAdapter(null);
	}

	@Override
	public final void onSuccess(AddressBookResponse response, int pageNo,
			AddressBookEntry model) {
		ArrayList<AddressBookEntry> items = AddressBookListView.convertItems(response);
		if (listView.loadingMore) {
			// When the entry has no child list yet, an appended page is not stored.
			ArrayList<AddressBookEntry> oldItems = model.getChildren();
			if (oldItems != null) {
				oldItems.addAll(items);
			}
		} else {
			model.setChildren(items);
		}
		String deptId = response.getCurrentDeptID();
		if (deptId != null) {
			model.setId(deptId);
			model.setTitle(response.getCurrentDeptName());
		} else {
			AddressBookItem item = model.getAddressBookItem();
			if (item != null) {
				model.setTitle(item.getName());
			}
		}
		// level holds the page just loaded; a later pull from the end asks for level + 1, e.g.
		// page 3 after page 2.
		model.setLevel(pageNo);
		int totalNum = 0;
		try {
			// A missing or non-numeric total leaves 0, so updatePullMode treats any non-empty page
			// as complete.
			totalNum = Integer.valueOf(response.getTotalNums());
		} catch (Exception e) {
		}
		model.setChildCount(totalNum);
		// A result for a node the user has since left updates only that node, not the rows.
		if (listView.currentData.equals(model)) {
			listView.updateAdapter(model);
		}
		listView.y();
		listView.onDataChanged(model);
		if (listView.callback != null) {
			listView.callback.onDataLoaded(model);
		}
	}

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
	AddressBookLoadListener(AddressBookListView listView) {
		this.listView = listView;
	}
}
