package cn.telvobex.feoa.collaboration.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvobex.android.shared.utility.ListRequestType;

/**
 * 详情界面取消跟踪后, 重新载入跟踪列表, 使该事项从列表中去掉
 */
final class DeleteReceiver extends BroadcastReceiver {
	final CollaborationListActivity activity;

	DeleteReceiver(CollaborationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.refreshByType(ListRequestType.ListRequestTypeTrace);
	}
}
