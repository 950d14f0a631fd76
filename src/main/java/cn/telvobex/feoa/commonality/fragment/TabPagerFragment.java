/*
 * Fragment that stacks a tab bar, a hidden search bar and a ViewPager, and keeps tab taps and page
 * changes in step. The host supplies the pager adapter, the tab adapter and optional listeners
 * through setters. The adapters must be set before onActivityCreated, because initData reads them
 * only once, there. A tab tap moves the pager through TabSelectListener. The pager's page events
 * then update currentTab and the tab bar through TabPageChangeListener.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.telvobex.android.library.adapter.TabAdapter;
import cn.telvobex.android.library.view.SearchBar;
import cn.telvobex.android.library.view.TabBar;

public final class TabPagerFragment extends BaseFragment {
	/**
	 * The relays read these host listeners each time an event arrives, so they can be replaced at
	 * any time.
	 */
	ViewPager.OnPageChangeListener pageChangeListener;
	View.OnClickListener searchClickListener;
	private PagerAdapter pagerAdapter;
	private SearchBar searchBar;
	private TabAdapter tabBarAdapter;
	TabBar tabBar;
	ViewPager viewPager;
	/**
	 * Index of the last selected page, starting at 0. It lives in the fragment object, so it
	 * outlasts a rebuilt view.
	 */
	int currentTab;
	/**
	 * One relay instance, registered with the pager in initListeners.
	 */
	ViewPager.OnPageChangeListener pageListener = new TabPageChangeListener(this);

	public final void setPagerAdapter(PagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	public final void setPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		this.pageChangeListener = onPageChangeListener;
	}

	public final void setSearchClickListener(
			View.OnClickListener onClickListener) {
		this.searchClickListener = onClickListener;
	}

	public final void setTabBarAdapter(TabAdapter tabBarAdapter) {
		this.tabBarAdapter = tabBarAdapter;
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		this.tabBar.setListener(new TabSelectListener(this));
		// Registered after initData has set the adapters, since BaseFragment calls initData first.
		this.viewPager.setOnPageChangeListener(this.pageListener);
		this.searchBar.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public final void initData() {
		super.initData();
		// A null tab adapter leaves the tab bar without one, while the pager adapter is set even
		// when null.
		if (this.tabBarAdapter != null)
			this.tabBar.setAdapter(this.tabBarAdapter);
		if (this.viewPager != null)
			this.viewPager.setAdapter(this.pagerAdapter);
		// Reopens the pager on the stored tab, for example page 2 after the view is rebuilt, or
		// page 0 after resetCurrentTab.
		if ((this.viewPager != null) && (this.currentTab >= 0))
			this.viewPager.setCurrentItem(this.currentTab);
	}

	public final int getCurrentTab() {
		return this.currentTab;
	}

	/**
	 * Only changes the stored index; the pager moves to it the next time initData runs.
	 */
	public final void resetCurrentTab() {
		this.currentTab = 0;
	}

	public final SearchBar getSearchBar() {
		return this.searchBar;
	}

	public final TabBar getTabBar() {
		return this.tabBar;
	}

	/**
	 * Only defers to BaseFragment, which runs initViews, initData and initListeners in that order.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		// Both bars take their own height and the pager fills the rest.
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.tabBar = new TabBar(getActivity());
		layout.addView(this.tabBar, wrapParams);
		this.searchBar = new SearchBar(getActivity());
		layout.addView(this.searchBar, wrapParams);
		// The search bar takes no space until it is shown.
		this.searchBar.setVisibility(View.GONE);
		this.viewPager = new ViewPager(getActivity());
		layout.addView(this.viewPager, fillParams);
		return layout;
	}
}
