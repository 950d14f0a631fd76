/*
 * A broadcast receiver bound to one news fragment; any other action it receives is ignored.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvobex.feoa.commonality.manager.MainDataManager;

/**
 * 首页数据刷新后 (NotificationRefreshSucc) 换上数据管理器中的新闻列表.
 */
final class NewsRefreshReceiver extends BroadcastReceiver {
	final FeworkMainNewsFragment fragment;

	NewsRefreshReceiver(FeworkMainNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("NotificationRefreshSucc".equals(intent.getAction())) {
			// getNewsItems returns the manager's own cached list, which MainListCallback clears
			// and refills in place on each news load.
			FeworkMainNewsFragment.updateItems(this.fragment,
					MainDataManager.getInstance(context).getNewsItems());
		}
	}
}
