package cn.telvobex.feoa.addressbook.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmIntentClickListener implements DialogInterface.OnClickListener
{
	final AddressBookDetailActivity addressbookdetailactivity;
	
	ConfirmIntentClickListener(AddressBookDetailActivity addressbookdetailactivity) 
	{
		this.addressbookdetailactivity = addressbookdetailactivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The dialog is dismissed before starting the Intent that the detail activity's
		// createContactIntent builds.
		dialog.dismiss();
		Intent intent = addressbookdetailactivity.createContactIntent();
		addressbookdetailactivity.startActivity(intent);
	}
}
