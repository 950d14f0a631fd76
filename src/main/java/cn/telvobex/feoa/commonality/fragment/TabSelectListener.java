/*
 * Moves the pager to the tapped tab; the pager then reports the change through
 * TabPageChangeListener, which updates currentTab and the tab bar.
 */
package cn.telvobex.feoa.commonality.fragment;

import cn.telvobex.android.library.view.OnTabSelectListener;

final class TabSelectListener implements OnTabSelectListener {
	final TabPagerFragment tabFragment;

	TabSelectListener(TabPagerFragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	@Override
	public final void onSelect(int position) {
		this.tabFragment.viewPager.setCurrentItem(position);
	}
}
