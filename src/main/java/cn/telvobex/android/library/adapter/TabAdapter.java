package cn.telvobex.android.library.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter for tabbed lists: each position supplies its own title, icon and badge count.
 */
public abstract class TabAdapter extends BaseAdapter
{
	public abstract String getTitle(int position);
	/** 0 means no icon. */
	public abstract int getIconId(int position);

	/** The number shown on the tab's badge; 0 or less hides it. */
	public int getBadgeCount(int position)
	{
		return 0;
	}
}
