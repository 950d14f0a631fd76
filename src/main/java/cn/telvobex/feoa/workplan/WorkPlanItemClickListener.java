package cn.telvobex.feoa.workplan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 每个option的Listener
 */
final class WorkPlanItemClickListener implements AdapterView.OnItemClickListener {
	final WorkPlanListActivity activity;

	WorkPlanItemClickListener(WorkPlanListActivity workPlanListActivity) {
		activity = workPlanListActivity;
	}

	/**
	 * Only items whose read boolean is false open the detail screen; tapping a read item does
	 * nothing.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 根据index（位置），来判断哪一项
		
		if (!activity.workPlanAdapter.getItems().get(position).isRead()) //如果本工作计划已读，则不作响应
		{
			 String planId = activity.workPlanAdapter.getItems().get(position).getPlanId();
			 Intent intent = new Intent();
			 intent.putExtra("planID", planId);
			 intent.putExtra("relatedUserID", activity.relatedUserId);
			 intent.setClass(activity, WorkPlanDetailAcitity.class);
			 // initialPage doubles as the request code, so any result for this launch arrives with
			 // that same value.
			 activity.startActivityForResult(intent, WorkPlanListActivity.initialPage);
		}
	}
}
