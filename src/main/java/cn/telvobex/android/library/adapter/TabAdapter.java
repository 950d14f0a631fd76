package cn.telvobex.android.library.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter for tabbed lists: each position supplies its own title and item type.
 */
public abstract class TabAdapter extends BaseAdapter
{
	public abstract String getTitle(int position);
	public abstract int getItemType(int position);
}
