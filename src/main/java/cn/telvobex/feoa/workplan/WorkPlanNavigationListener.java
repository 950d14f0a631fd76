/*
 * Moves the detail screen to a neighbouring plan: onConfirm loads upId and onDismiss loads nextId,
 * each for the same related user. A null id skips the load, but a blank id is still sent.
 */
package cn.telvobex.feoa.workplan;

import cn.telvobex.android.library.view.UpNextActionListener;

final class WorkPlanNavigationListener implements UpNextActionListener {
    final WorkPlanDetailAcitity activity;

    WorkPlanNavigationListener(WorkPlanDetailAcitity owner) {
        activity = owner;
    }

    @Override
    public final void onConfirm() {
        if (activity.upId != null)
            activity.loadPlan(activity.relatedUserId, activity.upId);
    }

    @Override
    public final void onDismiss() {
        if (activity.nextId != null)
            activity.loadPlan(activity.relatedUserId, activity.nextId);
    }
}
