/*
 * Keeps the tab host in step with the view pager: selecting page N selects tab N, so page order
 * and tab order must match; scroll events are ignored.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final TwoStyleAddressbookActivity activity;
	
	PageChangeListener(TwoStyleAddressbookActivity twostyleaddressbookactivity)
	{
		activity = twostyleaddressbookactivity;
	}

	@Override
	public final void onPageSelected(int position)
	{
		activity.tabHost.setCurrentTab(position);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}
}
