/*
 * Forwards an item click in the pull-to-refresh list to AddressBookListActivity.openEntry with the
 * clicked position; the list, view and id are not passed on.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.view.View;

import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.library.view.pulltorefreshlistview.OnItemClickCallback;

final class PullItemClickListener implements OnItemClickCallback
{
	final AddressBookListActivity addressbooklistactivity;
	
	PullItemClickListener(AddressBookListActivity addressbooklistactivity) 
	{
		this.addressbooklistactivity = addressbooklistactivity;
	}

	@Override
	public final void onItemClick(
			FEPullToRefreshListView listView,
			View view, int position, long id)
	{
		AddressBookListActivity.openEntry(addressbooklistactivity, position);
	}
	
}
