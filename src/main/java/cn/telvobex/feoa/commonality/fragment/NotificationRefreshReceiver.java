/*
 * On the NotificationRefreshSucc action, reloads the proceed items from the fragment's dataManager
 * and passes them to updateItems; any other action is ignored.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvobex.feoa.commonality.bean.ListItemBean;

import java.util.ArrayList;

final class NotificationRefreshReceiver extends BroadcastReceiver {
	final FeworkMainProceedFragment fragment;

	NotificationRefreshReceiver(FeworkMainProceedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("NotificationRefreshSucc")) {
			ArrayList<ListItemBean> defaultDataList = this.fragment.dataManager
					.getProceedItems();
			FeworkMainProceedFragment.updateItems(this.fragment, defaultDataList);
		}
	}
}
