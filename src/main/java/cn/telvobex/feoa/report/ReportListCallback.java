/*
 * Receives report list replies for ReportListActivity and folds them into its state. It takes
 * totalCount from the reply, replaces or extends reports depending on isRefreshing, then calls
 * refreshListView.
 */
package cn.telvobex.feoa.report;

import cn.telvobex.android.protocol.entity.ReportListResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.ReportListItem;
import cn.telvobex.android.shared.utility.ResponseHandler;

import java.util.ArrayList;

final class ReportListCallback extends ResponseHandler<ReportListResponse> {
    ReportListCallback(ReportListActivity activity) {
        super();
        this.activity = activity;
    }


    public final void onResponse(Response<ReportListResponse> response) {
        super.onResponse(response);
        ReportListResponse content = response.getRspContent();
        activity.totalCount = content.getTotalNums();
        ArrayList<ReportListItem> reportList = content.getReportList();

        // The refresh listener sets isRefreshing before the request; when it is true, clearing
        // then adding replaces the list with page 1, otherwise the new page is appended.
        if (activity.isRefreshing) {
            activity.reports.clear();
        }

        activity.reports.addAll(reportList);

        activity.refreshListView();
    }

    /**
     * Refreshes the view without touching reports, then steps pageIndex back by one: page 3
     * becomes 2, while page 1 stays 1.
     */
    public final void a(Throwable error, String message) {
        super.a(error, message);
        activity.refreshListView();
        // 如果网络加载错误,恢复请求页
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
    }

    private final ReportListActivity activity;

}
