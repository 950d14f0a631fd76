/*
 * Handles taps on AddressBookListView by reading and writing the list's package-private fields
 * directly. It asks the interceptor first, then forwards the tap to the external callback. For
 * entries that are neither people nor positions, it makes the tapped entry the current node and
 * either shows its cached children or starts a page-1 load.
 */
package cn.telvobex.android.library.view.addressbooklistview;

import android.view.View;

import cn.telvobex.android.library.view.addressbooklistview.adapter.AddressBookAdapter;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.library.view.pulltorefreshlistview.OnItemClickCallback;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;

import java.util.ArrayList;

/**
 * 列表 Item 点击监听类
 */
final class AddressBookItemClickListener implements OnItemClickCallback {
	/**
	 * 外部 ListView
	 */
	final AddressBookListView listView;

	/**
	 * 构造方法
	 * 
	 * @param listView
	 *            外部 ListView
	 */
	AddressBookItemClickListener(AddressBookListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onItemClick(FEPullToRefreshListView listView, View view,
			int position, long id) {
        // A true return from the interceptor skips everything below, the external callback as well
        // as navigation.
        boolean action = true;
        if(this.listView.itemInterceptor != null) {
            action = !this.listView.itemInterceptor.intercept(position);
        }
		if (action) {
			// Item Click 回调
			if (this.listView.itemClickListener != null) {
				// The listView passed here is the method parameter (the view that fired the
				// click), which shadows the outer list field.
				this.listView.itemClickListener.onItemClick(listView, view, position, id);
			}
			if (this.listView.adapter != null
					&& this.listView.adapter instanceof AddressBookAdapter) {
				// 根据 Position 得到 Item 值
				AddressBookEntry clickData = this.listView.adapter.getEntry(position);
				AddressBookItem clickItem = clickData.getAddressBookItem();
				// 不是通迅录最后一级
				if (clickItem.getType() != AddressBookItemType.AddressBookItemTypePerson
						&& clickItem.getType() != AddressBookItemType.AddressBookItemTypePosition) {
					// Person and Position entries are leaves, so a tap on them only reaches the
					// external callback. Any other type is entered: the no-data flag is cleared
					// and the rows are emptied before the switch.
					this.listView.setNoData(false);
					this.listView.updateAdapter(null);
					AddressBookEntry oldData = this.listView.currentData;
					ArrayList<AddressBookEntry> staffs = clickData.getChildren();
					this.listView.setCurrentData(clickData);
					// Children already fetched for this entry are shown from memory without a
					// request.
					if (staffs != null) {
						this.listView.updateAdapter(this.listView.currentData);
						if (this.listView.callback != null) {
							this.listView.callback.onDataLoaded(this.listView.currentData);
						}
					} else {
						// A fresh fetch must replace rather than append. The parent link lets
						// goBack return to the node that was showing before the tap.
						this.listView.loadingMore = false;
						this.listView.currentData.setParent(oldData);
						this.listView.searchWithoutDept(clickItem.getType(), clickItem.getId());
						if (this.listView.callback != null) {
							this.listView.callback.onLoadEmpty();
						}
					}
					this.listView.onDataChanged(this.listView.currentData);
				}
			}
		}
	}
}
