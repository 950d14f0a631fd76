/*
 * Pager adapter over a fixed list of page views that are already built. instantiateItem adds the
 * view at the given position to the ViewPager and returns that same view as the page key, and
 * destroyItem removes it again.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

final class TabPageAdapter extends PagerAdapter
{
	private List<View> pages;
	final TwoStyleAddressbookActivity activity;
	
	private TabPageAdapter(TwoStyleAddressbookActivity twostyleaddressbookactivity, List<View> pageList)
	{
		super();
		activity = twostyleaddressbookactivity;
		pages = pageList;
	}

	TabPageAdapter(TwoStyleAddressbookActivity twostyleaddressbookactivity, List<View> pageList, byte ignored)
	{
		this(twostyleaddressbookactivity, pageList);
	}
	
	@Override
	public final int getCount()
	{
		return pages.size();
	}
	
	@Override
	public final Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		// Because the key is the view itself, comparing identities is enough to match a page to
		// its object.
		return view == object;
	}
	
	@Override
	public final void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView(pages.get(position));
	}
}
