/*
 * Receives a broadcast carrying a "planID" extra and passes it to the owning activity's work plan
 * adapter, which flags the matching row as read and redraws the list.
 */
package cn.telvobex.feoa.workplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 从另一个Intent收到已读的planID
 */
final class PlanIdReceiver extends BroadcastReceiver {
	final WorkPlanListActivity activity;

	PlanIdReceiver(WorkPlanListActivity workPlanListActivity) {
		activity = workPlanListActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String planId = intent.getStringExtra("planID"); //从下一级的Intent收到已读消息的planID
		Log.d("dd", "planID---> " + planId);   
		// A missing extra yields null, which markAsRead ignores.
		activity.workPlanAdapter.markAsRead(planId); //标记本级ListView中此item为已读
	}
}
