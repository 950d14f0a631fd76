/*
 * Shows a flow as a tree in WorkFlowView and, at any level other than 0, lets the user extend it
 * from an address book list. Flow, flowId and level pass through static fields set by the caller.
 * initData builds a one-node flow when no nodes exist, and commitFlow stores the edited tree back
 * for getFlow. initViews must run before initData and initListeners, since both use the views it
 * finds.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.addressbooklistview.AddressBookListView;
import cn.telvobex.android.protocol.model.Flow;
import cn.telvobex.android.protocol.model.FlowNode;
import cn.telvobex.android.shared.model.user.UserInfo;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.NodeState;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.view.workflow.WorkFlowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程图: 级别 0 只查看; 其他级别可编辑, 点选通讯录中的人员或岗位后点流程图, 加到选中的结点下, "完成"写回流程.
 * 流程经静态方法传入传出: setFlow、setLevel 在启动前调用, getFlow 在返回后取.
 */
public class WorkFlowActivity extends FEActivity {
    /**
     * Static, so it outlives this activity and is shared with every caller; a later setFlow
     * replaces it.
     */
    private static Flow flow;
    /**
     * Used only as the GUID of a new Flow, when flow is null at initData.
     */
    private static String flowId;
    /**
     * 0 means view only. Any other value enables the address list, the done button and item
     * clicks.
     */
    private static int level;

    private TitleBar titleBar;
    WorkFlowView workFlowView;
    AddressBookListView addressList;

    public static void setFlow(Flow flow, String flowId) {
        WorkFlowActivity.flow = flow;
        WorkFlowActivity.flowId = flowId;
    }

    public static void setLevel(int level) {
        WorkFlowActivity.level = level;
    }

    public static Flow getFlow() {
        return flow;
    }

    /** 完成编辑: 结点树写回流程 */
    final void commitFlow() {
        // The tree from workFlowView replaces the static flow before finish, so getFlow returns
        // the edited flow once the caller sees RESULT_OK.
        flow = workFlowView.commitFlow();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collaboration_workflow);
    }

    /** 返回键: 通讯录在部门中时先回到上一级, 同通讯录界面 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // level is checked first, so view mode, where the list is hidden and initView is not
        // called, falls straight to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && level != 0 && addressList.hasFilter()) {
            addressList.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void initViews() {
        super.initViews();
        titleBar = (TitleBar) findViewById(R.id.workflow_title);
        workFlowView = (WorkFlowView) findViewById(R.id.workflow_view);
        addressList = (AddressBookListView) findViewById(R.id.workflow_address_list);
    }

    @Override
    public final void initData() {
        super.initData();
        titleBar.setTitle(getString(R.string.collaboration_flow));
        UserInfo user = ((FEApplication) getApplication()).getUserInfo();
        // A missing user gives the starter node a null id and an empty name.
        String userId = user == null ? null : user.getUserId();
        // 新流程以当前用户为发起结点
        if (flow == null || flow.getNodes() == null || flow.getNodes().size() == 0) {
            FlowNode starter = new FlowNode();
            starter.setId(userId);
            starter.setName(user == null ? "" : user.getUserName());
            starter.setType(AddressBookItemType.AddressBookItemTypePerson);
            starter.setStatus(NodeState.NodeStateChecked);
            List<FlowNode> nodes = new ArrayList<FlowNode>();
            nodes.add(starter);
            // An existing flow with no nodes keeps its own GUID; only a newly made Flow takes
            // flowId.
            if (flow == null) {
                flow = new Flow();
                flow.setGUID(flowId);
            }
            flow.setNodes(nodes);
        }
        workFlowView.setFlow(flow, userId);
        if (level == 0) {
            workFlowView.setSelected(false);
            addressList.setVisibility(View.GONE);
        } else {
            addressList.initView();
            addressList.setNoData(true);
            addressList.setItemType(AddressBookItemType.AddressBookItemTypePerson);
            addressList.setAutoRefresh(true);
            addressList.reload();
        }
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        // Only edit mode gets the done button and item clicks. FlowDoneClickListener and
        // FlowPersonClickListener both receive this activity.
        if (level != 0) {
            titleBar.showRightButton(new FlowDoneClickListener(this),
                    getString(R.string.titlebar_setting_done));
            addressList.setItemClickCallback(new FlowPersonClickListener(this));
        }
    }
}
