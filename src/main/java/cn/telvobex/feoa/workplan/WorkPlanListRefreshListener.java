/*
 * Drives paging for WorkPlanListActivity's list: a resets pageNum to 1 and reloads, and b advances
 * pageNum and loads that page. Both keep the current relatedUserId filter and send an empty search
 * text.
 */
package cn.telvobex.feoa.workplan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class WorkPlanListRefreshListener implements com.handmark.pulltorefresh.library.g<ListView> {
    final WorkPlanListActivity activity;

    WorkPlanListRefreshListener(WorkPlanListActivity owner) {
        activity = owner;
    }

    @Override
    public final void a(PullToRefreshBase<ListView> refreshView) {
        activity.pageNum = 1;
        activity.loadList(activity.relatedUserId, activity.pageNum, activity.perPage, "");
    }

    @Override
    public final void b(PullToRefreshBase<ListView> refreshView) {
        activity.pageNum++;
        activity.loadList(activity.relatedUserId, activity.pageNum, activity.perPage, "");
    }
}
