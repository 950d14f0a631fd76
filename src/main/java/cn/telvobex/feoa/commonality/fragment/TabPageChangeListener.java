package cn.telvobex.feoa.commonality.fragment;

import android.support.v4.view.bo;

/**
 * Forwards each callback to the fragment's pageChangeListener when one is set.
 */
final class TabPageChangeListener implements bo {
	final TabPagerFragment tabFragment;

	TabPageChangeListener(TabPagerFragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	@Override
	public final void a(int position) {
		if (this.tabFragment.pageChangeListener != null)
			this.tabFragment.pageChangeListener.a(position);
		// After forwarding, this callback records position as the current tab and selects the
		// matching tab bar entry.
		this.tabFragment.currentTab = position;
		this.tabFragment.tabBar.setSelectedIndex(position);
	}

	@Override
	public final void a(int position, float positionOffset,
			int positionOffsetPixels) {
		if (this.tabFragment.pageChangeListener != null)
			this.tabFragment.pageChangeListener.a(position, positionOffset,
					positionOffsetPixels);
	}

	@Override
	public final void b(int position) {
		if (this.tabFragment.pageChangeListener != null)
			this.tabFragment.pageChangeListener.b(position);
	}
}
