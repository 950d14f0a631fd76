/*
 * Dialog button listener that closes the dialog and does nothing else, whichever button was
 * pressed.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.content.DialogInterface;

final class DismissClickListener implements  android.content.DialogInterface.OnClickListener
{

	final AddressBookDetailActivity addressbookdetailactivity;
	
	DismissClickListener(AddressBookDetailActivity addressbookdetailactivity)
	{
	
		this.addressbookdetailactivity = addressbookdetailactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
