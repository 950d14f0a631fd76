/*
 * Shows a list of related users and lets the user pick one. initViews finds the title bar and
 * pull-to-refresh list, initData shows the loading hint, starts the first load and installs the
 * adapter, and initListeners wires item taps and refresh to their listeners. Each load sends a
 * RelatedUserRequest, and RelatedUserCallback answers it by filling the adapter and updating the
 * list's refresh state.
 */
package cn.telvobex.feoa.workplan;

import android.os.Bundle;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.protocol.entity.RelatedUserRequest;
import cn.telvobex.android.protocol.entity.RelatedUserResponse;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.workplan.adapter.UserListAdapter;

/**
 * 圈子用户列表
 */
public class RelatedUserActivity extends FEActivity {

    private TitleBar titleBar;
    FEPullToRefreshListView listView;
    UserListAdapter adapter;

    /**
     * One shared handler instance, so the first load and every refresh land in the same callback.
     */
    ResponseHandler<RelatedUserResponse> callback = new RelatedUserCallback(this);

    /**
     * Called from initData and from RelatedUserRefreshListener; it is the only place a user
     * request is built here.
     */
    final void loadUsers() {
        RelatedUserRequest req = new RelatedUserRequest();
        req.setRequestType("0");
        ServerRequestUtils.sendRequest(req, callback);
    }

    @Override
    public final void initViews() {
        super.initViews();

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listView = (FEPullToRefreshListView) findViewById(R.id.listView);
    }

    @Override
    public final void initData() {

        LoadingHint.show(this);
        loadUsers();
        titleBar.setTitle("圈子");

        adapter = new UserListAdapter(this);
        listView.setAdapter(adapter);

        super.initData();
    }

    @Override
    public final void initListeners() {
        // Tapping a user finishes this activity with that user's id in the result intent.
        listView.setOnItemClickListener(new RelatedUserItemClickListener(this));
        listView.setOnRefreshListener(new RelatedUserRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.related_userlist_activity);
    }
}
