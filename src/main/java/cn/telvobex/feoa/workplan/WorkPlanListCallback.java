/*
 * Turns a plan list response into WorkPlanItem rows for WorkPlanListActivity. Rows arrive as
 * six-column table rows, and whenever column 4 changes a group header item is inserted before the
 * row. Page one replaces the adapter contents and later pages are appended, then the pull mode is
 * set from the total count. A failed response or an error steps pageNum back by one when it is
 * above 1.
 */
package cn.telvobex.feoa.workplan;

import java.util.ArrayList;
import java.util.List;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.ListDataItem;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.workplan.model.WorkPlanItem;

final class WorkPlanListCallback extends ResponseHandler<ListResponse> {
    final WorkPlanListActivity activity;

    WorkPlanListCallback(WorkPlanListActivity owner) {
        activity = owner;
    }

    @Override
    public final void onResponse(Response<ListResponse> response) {

        LoadingHint.close();
        ListResponse rspContent = response.getRspContent();
        rspContent.getErrorCode();

        activity.pullToRefreshListView.onRefreshComplete();

        if ("0".equals(rspContent.getErrorCode())) {
            // Integer.parseInt throws on a null or non-numeric total, before any list update
            // happens.
            activity.totalCount = Integer.parseInt(rspContent.getTotalNums());
            // Starts as the text "null", so the first row's column 4 normally differs and opens
            // the first group.
            String group = "null";
            ArrayList<WorkPlanItem> list = new ArrayList<WorkPlanItem>();
            if (rspContent != null && rspContent.getTable() != null) {
                List<List<ListDataItem>> tableRows = rspContent.getTable().getTableRows();
                int size = tableRows.size();
                for (int i = 0; i < size; i++) {
                    List<ListDataItem> row = tableRows.get(i);
                    WorkPlanItem item = new WorkPlanItem();
                    // Example: column 4 values A, A, B give header A, row, row, header B, row; i--
                    // makes the loop revisit the row that opened a group.
                    if (group.equals(row.get(4).getValue())) {
                        item.setPlanId(row.get(0).getValue());
                        item.setTitle(row.get(1).getValue());
                        item.setSender(row.get(2).getValue());
                        item.setSendTime(row.get(3).getValue());
                        item.setSortKey(row.get(4).getValue());
                        item.setReadFlag(row.get(5).getValue());
                    } else {
                        // 分组变化时先插入分组标题项，再重新处理本行
                        group = row.get(4).getValue();
                        item.markRead();
                        item.setSortKey(row.get(4).getValue());
                        i--;
                    }
                    list.add(item);
                }
            }
            activity.items = list;
            if (activity.pageNum == 1) {
                activity.workPlanAdapter.setItems(activity.items);
            } else {
                activity.workPlanAdapter.appendItems(activity.items);
            }

            // Assumes 10 per page: a total of 25 at page 2 gives 25 > 20, so BOTH stays on; at
            // page 3, 25 > 30 fails and only PULL_FROM_START remains.
            if (activity.totalCount > activity.pageNum * 10)
                activity.pullToRefreshListView.setMode(com.handmark.pulltorefresh.library.d.BOTH);
            else
                activity.pullToRefreshListView.setMode(com.handmark.pulltorefresh.library.d.PULL_FROM_START);
        }
        else {
            // Undoes the increment from load-more so the next attempt asks for the same page; page
            // one is never lowered.
            if (activity.pageNum > 1)
                activity.pageNum--;
        }
        activity.updateEmptyView();
    }

    @Override
    public final void a(Throwable error, String message) {
        LoadingHint.close();
        super.a(error, message);

        if (activity.pageNum > 1)
            activity.pageNum--;
        activity.updateEmptyView();

        activity.pullToRefreshListView.onRefreshComplete();
    }
}
