/*
 * Title-bar icon handler that flips the search bar: VISIBLE becomes GONE, and any other state,
 * GONE or INVISIBLE, becomes VISIBLE.
 */
package cn.telvobex.android.library.component;

import android.view.View;

import cn.telvobex.android.library.view.SearchBar;

final class SearchToggleListener implements View.OnClickListener
{
	final FEListActivity activity;

	SearchToggleListener(FEListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		SearchBar searchbar = this.activity.searchBar;
		boolean b;
		// Every non-visible branch yields false, so only a VISIBLE bar gets hidden.
		if (searchbar.getVisibility() != View.VISIBLE)
			if ((8 != searchbar.getVisibility()) && (4 != searchbar.getVisibility()))
				b = false;
			else
				b = false;
		else
			b = true;

		if (b)
			this.activity.searchBar.setVisibility(View.GONE);
		else
			this.activity.searchBar.setVisibility(View.VISIBLE);
	}
}
