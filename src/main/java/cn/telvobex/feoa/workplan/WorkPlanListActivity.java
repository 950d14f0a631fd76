/*
 * Lists work plans page by page and lets the user narrow them to a related user chosen from a
 * popup. initData registers PlanIdReceiver for "refreshWorkPlanList", builds the popup with its
 * user list and search box, then requests page one of plans and the related-user list.
 * WorkPlanListCallback and RelatedUserListCallback write the results back into the adapters and
 * paging fields. resetPaging switches on filtering, and back while filtering restores the saved
 * page, mode and items instead of leaving; the receiver is unregistered in onDestroy.
 */
package cn.telvobex.feoa.workplan;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.protocol.entity.ListRequest;
import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.protocol.entity.RelatedUserRequest;
import cn.telvobex.android.protocol.entity.RelatedUserResponse;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.workplan.adapter.UserListAdapter;
import cn.telvobex.feoa.workplan.adapter.WorkPlanListAdapter;
import cn.telvobex.feoa.workplan.model.WorkPlanItem;

import java.util.ArrayList;

/**
 * 工作计划列表窗口
 */
public class WorkPlanListActivity extends FEActivity {

    static int initialPage = 1;

    FEPullToRefreshListView pullToRefreshListView;
    TipPopupWindow filterPopup;

    /**
     * Backs the popup's related-user list, not the plan list.
     */
    UserListAdapter adapter;

    private EditText searchEdit;

    private ListView listView;

    /**
     * Adapter of the plan list; page one replaces its items and later pages are appended.
     */
    WorkPlanListAdapter workPlanAdapter;

    /**
     * Holds only the most recent page from WorkPlanListCallback, not everything shown.
     */
    ArrayList<WorkPlanItem> items;
    /**
     * Snapshot that onBackPressed copies back when filtering ends.
     */
    int savedPage;
    ArrayList<WorkPlanItem> savedItems;
    com.handmark.pulltorefresh.library.d savedMode;
    /**
     * Sent as the page size, while WorkPlanListCallback tests for more pages with a literal 10, so
     * the two must agree.
     */
    String perPage = "10";
    /**
     * Empty means no user filter; it is sent as the request id.
     */
    String relatedUserId = "";
    /**
     * Counts from 1; refresh resets it to 1, load-more increments it, and a failed load steps it
     * back.
     */
    int pageNum = 1;
    /**
     * Total item count from the last successful list response.
     */
    int totalCount = 0;

    private View emptyView;
    private TitleBar titleBar;

    private PlanIdReceiver refreshReceiver;

    /**
     * 是否在过滤中
     */
    boolean filtering = false;

    ResponseHandler<ListResponse> listCallback = new WorkPlanListCallback(this);
    ResponseHandler<RelatedUserResponse> relatedUserCallback = new RelatedUserListCallback(this);

    /**
     * Shows the empty view when the plan adapter's items are null or empty and hides it otherwise;
     * called after each list response and when filtering ends.
     */
    final void updateEmptyView() {
        if (workPlanAdapter.getItems() == null || workPlanAdapter.getItems().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 进入过滤: 按所选人员从第一页重新分页, onBackPressed 恢复过滤前的列表
     */
    final void resetPaging() {
        filtering = true;
        pageNum = 1;
        totalCount = 0;
    }

    /**
     * Order-by and order-type are always sent empty, and every page lands in listCallback
     * regardless of the filter or page that requested it.
     */
    public final void loadList(String relateId, int page, String perPageNums, String searchText) {
        ListRequest req = new ListRequest();
        req.setRequestType(ListRequestType.ListRequestTypeOthersWorkPlan);
        req.setPage(String.valueOf(page));
        req.setSearchKey(searchText);
        req.setPerPageNums(perPageNums);
        req.setOrderBy("");
        req.setOrderType("");
        req.setId(relateId);
        ServerRequestUtils.sendRequest(req, listCallback);
    }

    @Override
    public final void initViews() {
        super.initViews();

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        pullToRefreshListView = (FEPullToRefreshListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);
    }

    @Override
    public final void initData() {
        refreshReceiver = new PlanIdReceiver(this);
        IntentFilter filter = new IntentFilter("refreshWorkPlanList");
        // Paired with unregisterReceiver in onDestroy; SendReplyCallback broadcasts this action
        // after a successful reply.
        registerReceiver(refreshReceiver, filter);

        titleBar.setTitle(getString(R.string.workplanlist));
        emptyView.setVisibility(View.GONE);
        LoadingHint.show(this);

        adapter = new UserListAdapter(this);

        // The popup view is inflated without a parent; its list and search box are kept as fields
        // for initListeners.
        View view = LayoutInflater.from(this).inflate(R.layout.related_userlist_filterpopup, null);
        listView = (ListView) view.findViewById(R.id.relatedUserList);
        searchEdit = (EditText) view.findViewById(R.id.searchEdit);
        listView.setAdapter(adapter);
        filterPopup = new TipPopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT);

        // relatedUserId is "" and pageNum is 1 here, so the first load is unfiltered.
        loadList(relatedUserId, pageNum, perPage, "");

        RelatedUserRequest req = new RelatedUserRequest();
        req.setRequestType("0");
        ServerRequestUtils.sendRequest(req, relatedUserCallback);

        workPlanAdapter = new WorkPlanListAdapter(this);
        pullToRefreshListView.setAdapter(workPlanAdapter);
        // Starts with PULL_FROM_START only; the first successful response switches to BOTH if more
        // pages exist.
        pullToRefreshListView.setMode(com.handmark.pulltorefresh.library.d.PULL_FROM_START);
    }

    @Override
    public final void initListeners() {

        titleBar.showRightIcon(new FilterButtonClickListener(this), R.drawable.filter_button_icon);

        pullToRefreshListView.setOnRefreshListener(new WorkPlanListRefreshListener(this));
        pullToRefreshListView.setOnItemClickListener(new WorkPlanItemClickListener(this));
        // Taps in the popup's user list go to UserItemClickListener and typing in its search box
        // to SearchTextWatcher.
        listView.setOnItemClickListener(new UserItemClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onBackPressed() {
        // While filtering, back clears the user filter and restores the saved page, mode and items
        // instead of closing the screen.
        if (filtering) {
            filtering = false;
            relatedUserId = "";
            pageNum = savedPage;
            pullToRefreshListView.setMode(savedMode);
            items = savedItems;
            workPlanAdapter.setItems(items);

            updateEmptyView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.related_userlist_activity);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(refreshReceiver);

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.g.b("WorkPlanList");
        com.umeng.a.g.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.g.a("WorkPlanList");
        com.umeng.a.g.b(this);
    }
}
