/*
 * Implements the pull-to-refresh listener for the report list: a restarts at page 1 in replace
 * mode, b moves to the next page in append mode, and both then call loadReports.
 */
package cn.telvobex.feoa.report;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ReportListRefreshListener implements com.handmark.pulltorefresh.library.g<ListView> {
    ReportListRefreshListener(ReportListActivity act) {
        super();
        this.activity = act;
    }


    @Override
    public final void a(PullToRefreshBase<ListView> refreshView) {
        // The flags must be set before loadReports because the callback reads isRefreshing when
        // the reply arrives.
        activity.pageIndex = 1;
        activity.isRefreshing = true;
        activity.loadReports();
    }

    @Override
    public final void b(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = false;
        activity.pageIndex++;
        activity.loadReports();
    }

    private final ReportListActivity activity;

}
