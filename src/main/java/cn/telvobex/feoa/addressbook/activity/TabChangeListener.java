/*
 * Keeps the view pager in step with the tab host. Tab "A" shows page 0 with the title bar's right
 * icon. Tab "B" shows page 1 without the icon and hides the letter page's popup, since that popup
 * is its own window and would otherwise stay over page 1. Any other tab id changes nothing.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener
{
	final TwoStyleAddressbookActivity activity;

	TabChangeListener(TwoStyleAddressbookActivity twostyleaddressbookactivity)
	{
		activity = twostyleaddressbookactivity;
 	 }

	@Override
	public final void onTabChanged(String tabId)
	{
		if ("A".equals(tabId)) {
			activity.viewPager.setCurrentItem(0);
			activity.titleBar.setRightIconVisible(true);
		}
		if ("B".equals(tabId)) {
			activity.viewPager.setCurrentItem(1);
			activity.titleBar.setRightIconVisible(false);
			((AddressBookwithLetterActivity) activity.viewPager.getChildAt(0)
					.findViewById(android.R.id.content).getContext()).hidePopup();
		}
	}
 }
