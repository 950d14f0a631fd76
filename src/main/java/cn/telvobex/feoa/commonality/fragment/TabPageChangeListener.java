/*
 * Passes ViewPager page events to the host's optional listener and keeps the fragment's state in
 * step with the pager.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TabPagerFragment tabFragment;

	TabPageChangeListener(TabPagerFragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	@Override
	public final void onPageSelected(int position) {
		if (this.tabFragment.pageChangeListener != null)
			this.tabFragment.pageChangeListener.onPageSelected(position);
		// Stores the new page in currentTab, which initData restores, and highlights the same
		// index in the tab bar. The host's listener sees the position before these updates.
		this.tabFragment.currentTab = position;
		this.tabFragment.tabBar.setSelectedIndex(position);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (this.tabFragment.pageChangeListener != null)
			this.tabFragment.pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
	}

	@Override
	public final void onPageScrollStateChanged(int position) {
		if (this.tabFragment.pageChangeListener != null)
			this.tabFragment.pageChangeListener.onPageScrollStateChanged(position);
	}
}
