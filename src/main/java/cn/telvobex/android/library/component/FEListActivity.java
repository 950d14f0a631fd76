/*
 * Generic list screen. onCreate sets fragment_main, and the base class then runs initViews to find
 * the search bar, list, loading view, title bar and content by id. initListeners then wires the
 * search bar click, the pull-to-refresh list and a title-bar icon that toggles the search bar.
 * Subclasses fill the list through setListAdapter and call hideProgressView when done.
 */
package cn.telvobex.android.library.component;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import cn.telvobex.android.library.view.SearchBar;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.feoa.R;

public class FEListActivity extends FEActivity
{

	private FEPullToRefreshListView listView;
	private View progressView;

	/**
	 * Package-private so SearchClickListener and SearchToggleListener can read it directly.
	 */
	SearchBar searchBar;
	private String title;
	private TitleBar titleBar;
	private View contentView;

	/**
	 * Valid only after initViews has run; before that listView is null.
	 */
	public final void setListAdapter(BaseAdapter adapter)
	{
		listView.setAdapter(adapter);
	}

	public final void setTitleText(String title)
	{
		this.title = title;
		titleBar.setTitle(this.title);
	}

	/**
	 * Final, so subclasses cannot skip these lookups. initListeners runs after this and needs the
	 * fields filled.
	 */
	@Override
	public final void initViews()
	{
		searchBar = (SearchBar) findViewById(R.id.fe_searchbar);
		listView = (FEPullToRefreshListView) findViewById(R.id.fe_list);
		progressView = findViewById(R.id.fe_loading);
		titleBar = (TitleBar) findViewById(R.id.fe_titlebar);
		contentView = findViewById(R.id.fe_content);
	}

	@Override
	public void initListeners()
	{
		searchBar.setOnClickListener(new SearchClickListener(this));

		this.listView.setOnRefreshListener(new RefreshListener(this));

		this.titleBar.showThirdRightIcon(new SearchToggleListener(this));
	}

	public final void hideProgressView()
	{
		progressView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
	}

	public final TitleBar getTitleBar()
	{
		return titleBar;
	}

	public final SearchBar getSearchBar()
	{
		return searchBar;
	}

	public final FEPullToRefreshListView getListView()
	{
		return listView;
	}

	public final View getProgressView()
	{
		return progressView;
	}
}
