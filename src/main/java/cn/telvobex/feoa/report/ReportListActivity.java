/*
 * Shows the paged list of reports. loadReports asks the server for page pageIndex with 10 items
 * per page. ReportListCallback writes the reply into reports and totalCount, then calls
 * refreshListView. ReportListRefreshListener sets pageIndex and isRefreshing before each load,
 * which decides between replacing and appending. Tapping a row goes through
 * ReportListItemClickListener. These classes work through the activity's package-private fields
 * rather than by passing values.
 */
package cn.telvobex.feoa.report;

import android.os.Bundle;
import android.view.View;

import cn.telvobex.android.library.component.FEListActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.ReportListRequest;
import cn.telvobex.android.protocol.entity.ReportListResponse;
import cn.telvobex.android.protocol.model.ReportListItem;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;

import com.handmark.pulltorefresh.library.d;
import com.umeng.a.g;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends FEListActivity {
	final private int pageSize = 10;
    int pageIndex = 1;
    int totalCount;
    /**
     * One list grows across pages; the callback clears it on refresh and appends to it otherwise,
     * and the adapter is handed this same object.
     */
    List<ReportListItem> reports = new ArrayList<ReportListItem>();
   private List<ReportListItem> pendingReports = new ArrayList<ReportListItem>();
    ReportListAdapter adapter;
    /**
     * Starts true so the first reply replaces the list rather than appending to it.
     */
    boolean isRefreshing = true;
    ResponseHandler<ReportListResponse> callback = new ReportListCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadingHint.show(this);
        // Both lists start empty; from here on, reports and pendingReports name the same object.
        reports = pendingReports;
        loadReports();
    }

    @Override
    public final void initData() {
        super.initData();
        setTitleText(this.getString(R.string.report));
        adapter = new ReportListAdapter(this);
        this.setListAdapter(adapter);

        // 列表搜索栏隐藏
        getSearchBar().setVisibility(View.GONE);

    }

    @Override
    public final void initListeners() {
        getListView().a(new ReportListItemClickListener(this));

        getListView().a(new ReportListRefreshListener(this));
    }

    // 结束刷新，根据已加载数量设置上拉模式，并刷新列表
    void refreshListView() {
        getListView().y();
        if (LoadingHint.isShowing()) {
            LoadingHint.close();
        }
        // With totalCount 25, the mode is BOTH while 10 or 20 reports are loaded; at 25, or with a
        // null list, only PULL_FROM_START remains.
        if (reports == null) {
            getListView().a(d.PULL_FROM_START);
        } else if (totalCount <= reports.size()) {
            getListView().a(d.PULL_FROM_START);
        } else {
            getListView().a(d.BOTH);
        }

        // setItems also calls notifyDataSetChanged, which is needed because the callback edits
        // this list in place.
        adapter.setItems(reports);

        // The progress view stays visible whenever nothing is loaded, including after the first
        // load fails.
        if (reports == null || reports.size() == 0) {
            getProgressView().setVisibility(View.VISIBLE);
        } else {
            getProgressView().setVisibility(View.GONE);
        }
    }

    final void loadReports() {

        // The search key is always empty; the page comes from pageIndex, which the refresh
        // listener sets beforehand.
        ReportListRequest request = new ReportListRequest();
        request.setPage(pageIndex);
        request.setPerPageNums(pageSize);
        request.setSearchKey("");

        // The reply goes to callback, which updates reports and calls refreshListView.
        ServerRequestUtils.sendRequest(request, callback);
    }

    @Override
    protected void onPause() {
        super.onPause();  // Always call the superclass method first
        g.b("ReportList");
        g.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();  // Always call the superclass method first
        g.a("ReportList");
        g.b(this);
    }
}
