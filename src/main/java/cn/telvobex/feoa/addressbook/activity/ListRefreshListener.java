/*
 * Load callback for AddressBookListActivity: an empty load shows LoadingHint over that activity,
 * and a data load closes the hint if it is showing and refreshes the activity's adapter.
 */
package cn.telvobex.feoa.addressbook.activity;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.addressbooklistview.AddressBookCallback;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;

final class ListRefreshListener  implements AddressBookCallback
{
	final AddressBookListActivity activity;
	
	ListRefreshListener(AddressBookListActivity addressbooklistactivity) 
	{
		activity = addressbooklistactivity;
	}

	@Override
	public final void onDataLoaded(AddressBookEntry entry)
	{
		if (LoadingHint.isShowing())
			LoadingHint.close();
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onLoadEmpty()
	{
		LoadingHint.show(activity);
	}
	
	
}
