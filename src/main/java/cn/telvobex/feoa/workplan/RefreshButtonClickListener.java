/*
 * Reloads the current plan when the detail screen's error text is tapped, reusing the activity's
 * stored related user id and plan id.
 */
package cn.telvobex.feoa.workplan;

import android.view.View;

final class RefreshButtonClickListener implements android.view.View.OnClickListener {
    final WorkPlanDetailAcitity activity;

    RefreshButtonClickListener(WorkPlanDetailAcitity owner) {
        activity = owner;
    }

    @Override
    public final void onClick(View view) {
        activity.loadPlan(activity.relatedUserId, activity.planId);
    }
}
