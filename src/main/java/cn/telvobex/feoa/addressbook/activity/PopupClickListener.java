/*
 * Title bar right-icon handler that restarts the address book download on the letter page, which
 * it reaches as the context of page 0's content view.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.view.View;

final class PopupClickListener implements View.OnClickListener
{
	final TwoStyleAddressbookActivity activity;

	PopupClickListener(TwoStyleAddressbookActivity twostyleaddressbookactivity) 
	{
		activity = twostyleaddressbookactivity;
	}

	 @Override
	 public final void onClick(View v) 
	 {
		(((AddressBookwithLetterActivity) activity.viewPager.getChildAt(0).findViewById(android.R.id.content).getContext())).downloadAgain();
	 }
}
