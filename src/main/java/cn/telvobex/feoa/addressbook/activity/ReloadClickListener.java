/*
 * Click handler tied to one AddressBookListActivity that reruns its person search on each click.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener
{
	final AddressBookListActivity addressbooklistactivity;
	
	ReloadClickListener(AddressBookListActivity addressbooklistactivity) 
	{

		this.addressbooklistactivity = addressbooklistactivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Delegates to AddressBookListActivity's static searchPersons; the clicked view is ignored.
		AddressBookListActivity.searchPersons(addressbooklistactivity);
	}
	
}
