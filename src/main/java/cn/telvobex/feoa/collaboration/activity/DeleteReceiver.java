/*
 * Broadcast receiver that tells the collaboration list to reload the list type named in the
 * intent, so that items already handled drop out.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvobex.android.shared.utility.ListRequestType;

/**
 * 重新载入列表, 使处理过的事项从中去掉: 提交后为广播带来的列表类型, 详情界面取消跟踪后为跟踪列表
 */
final class DeleteReceiver extends BroadcastReceiver {
	final CollaborationListActivity activity;

	DeleteReceiver(CollaborationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ListRequestType type = (ListRequestType) intent
				.getSerializableExtra(CollaborationListActivity.EXTRA_REFRESH_LIST_TYPE);
		// A broadcast without the list type extra reloads the trace list.
		activity.refreshByType(type == null ? ListRequestType.ListRequestTypeTrace : type);
	}
}
