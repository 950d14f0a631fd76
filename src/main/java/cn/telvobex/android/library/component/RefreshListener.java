/*
 * Refresh listener that FEListActivity attaches to its list. Both callback methods have empty
 * bodies, so nothing happens in this class when they fire.
 */
package cn.telvobex.android.library.component;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.g;

final class RefreshListener implements g<ListView>
{
	final FEListActivity activity;

	RefreshListener(FEListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void a(PullToRefreshBase<ListView> refreshView)
	{

	}

	@Override
	public final void b(PullToRefreshBase<ListView> refreshView)
	{

	}
}
