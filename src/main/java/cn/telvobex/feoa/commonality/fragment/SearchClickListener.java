/*
 * Forwards search bar clicks to TabPagerFragment's listener, read at click time so it can be set
 * later; with none set, the click does nothing.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final TabPagerFragment tabFragment;

	SearchClickListener(TabPagerFragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	@Override
	public final void onClick(View view) {
		if (this.tabFragment.searchClickListener != null)
			this.tabFragment.searchClickListener.onClick(view);
	}
}
