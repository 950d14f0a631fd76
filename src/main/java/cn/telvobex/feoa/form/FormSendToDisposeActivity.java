/*
 * Lets the user choose the next flow nodes and their receivers, persons or positions, before a
 * form is sent or handled. setup must run before the activity starts: initData builds the
 * FormRequestManager from formKeyId, and isNewFlow picks the title, the load path and how indexes
 * are read. Loading goes through sendRequest, which is given messageHandler; currentIndex and
 * selectedNodeIndex pick the current group and node in nodeGroups, refreshView fills that node's
 * candidate list, and selectionStore keeps chosen items per node index. submitForm writes those
 * choices onto the group's node items as X/Y-prefixed key lists and submits them.
 */
package cn.telvobex.feoa.form;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.FormDealType;
import cn.telvobex.android.shared.utility.FormExitRequestType;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.form.adapter.DropDownAdapter;
import cn.telvobex.feoa.form.adapter.FormNodeAdapter;
import cn.telvobex.feoa.form.adapter.ReferenceAdapter;
import cn.telvobex.feoa.form.been.FormNodeGroup;
import cn.telvobex.feoa.form.been.FormNodeWrapper;
import cn.telvobex.feoa.form.been.ReferenceBean;
import cn.telvobex.feoa.form.request.FormRequestManager;
import cn.telvobex.feoa.form.request.SelectedItemStore;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FormSendToDisposeActivity extends FEActivity {

    private TitleBar titleBar;
    Spinner nodeSpinner;
    private ListView selectedListView;
    private ListView reviewerListView;
    /**
     * Visible only for a multi-node item in a new flow, as set by refreshView.
     */
    CheckBox multiNodeCheckBox;
    RadioGroup sendModeGroup;
    private View emptyView;
    private TextView emptyHintView;
    /**
     * Hidden by updateSendMode when the current node may only send to positions.
     */
    RadioButton sendPostRadio;
    // -------------- Adapters
    /** 流程节点适配器 */
    DropDownAdapter nodeSpinnerAdapter;
    /** 已选接收人适配器 */
    FormNodeAdapter selectedAdapter;
    /** 待选人信息适配器 */
    ReferenceAdapter personListAdapter;
    // -------------- Cache
    /** 已选节点缓存map */
    private HashMap<FormNodeItem, ReferenceBean> nodeItemMap = new HashMap<FormNodeItem, ReferenceBean>();
    /**
     * Node groups for the form; a new flow picks one by currentIndex, while any other flow only
     * ever reads group 0.
     */
    ArrayList<FormNodeGroup> nodeGroups;

    static FormRequestType requestType;

    /**
     * Static so setup can fill them before the activity exists; they hold until the next setup
     * call and are shared by every instance.
     */
    static boolean isTracked, isUrgent, isPrivate, isNewFlow;
    // -------------- Request Parameters
    private static String formKeyId;
    /**
     * dealId holds setup's activityInfo and is sent with node loading and submission.
     */
    static String sendNodeId, dealId;
    // -------------- Misc
    int currentIndex; // 选择的节点的索引
    /**
     * Read as the node index only in a new flow.
     */
    int selectedNodeIndex; // 选择分支中的第几个节点
    /** 分支是否按顺序执行 */
    boolean isOrdered;
    /** 是否对人员进行操作，true:对人员操作，false:对岗位操作 */
    boolean isPersonMode = true;
    Resources resources;
    // -------------- Helper
    /** 选择人员状态管理 */
    FormSendToDisposeReferenceManager referenceManager;
    /**
     * Chosen items keyed by node index in the current group; submitForm reads its selection map
     * with the same indexes.
     */
    SelectedItemStore selectionStore;

    FormRequestManager sendRequest;
    /**
     * Decides Back handling and is passed to exportForm when a new flow loads.
     */
    private static FormExitRequestType exitType;

    /**
     * Passed to FormRequestManager in initData along with this activity.
     */
    private Handler messageHandler = new FormSendToDisposeHandler(this);

    /** 获取默认节点的索引，没有默认节点时为0 */
    static int getDefaultNodeIndex(ArrayList<FormNodeWrapper> nodes) {
        int index = 0;
        if (nodes != null) {
            // The loop does not stop at a match, so the last default node wins: defaults at 1 and
            // 3 give 3, and none gives 0.
            for (int i = 0; i < nodes.size(); i++) {
                FormNodeWrapper wrapper = nodes.get(i);
                if (wrapper != null && wrapper.getNodeItem().isDefaultNode()) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Returns the cached bean for a node, building it from the node's figure id, name and type on
     * first use, so repeated calls for one node give the same instance.
     */
    private ReferenceBean getEntry(FormNodeItem node) {
        ReferenceBean entry;
        if (nodeItemMap.containsKey(node)) {
            entry = nodeItemMap.get(node);
        } else {
            entry = new ReferenceBean();
            ReferenceItem item = new ReferenceItem();
            item.setKey(node.getFigureID());

            // Figure type "1" means a person; any other value, null included, is taken as a
            // position.
            AddressBookItemType type = "1".equals(node.getFigureType()) ? AddressBookItemType.AddressBookItemTypePerson
                    : AddressBookItemType.AddressBookItemTypePosition;
            entry.setItemType(type);

            item.setValue(node.getFigureName());
            entry.setNodeItem(node);
            entry.setReferenceItem(item);

            nodeItemMap.put(node, entry);
        }
        return entry;
    }

    /**
     * Call before starting the activity; initData and onCreate read what it stores.
     */
    public static void setup(String formKeyId, String sendNodeId, String activityInfo,
            FormRequestType sendType, FormExitRequestType exit, boolean isUrgent,
            boolean isTracked, boolean isPrivate) {

        FormSendToDisposeActivity.formKeyId = formKeyId;
        FormSendToDisposeActivity.sendNodeId = sendNodeId;
        // 设置请求类型
        FormSendToDisposeActivity.requestType = sendType;

        FormSendToDisposeActivity.isUrgent = isUrgent;
        FormSendToDisposeActivity.isTracked = isTracked;
        FormSendToDisposeActivity.exitType = exit;
        FormSendToDisposeActivity.isPrivate = isPrivate;
        // Only a return request counts as an existing flow; every other type takes the new-flow
        // path.
        FormSendToDisposeActivity.isNewFlow = sendType != FormRequestType.FormRequestTypeReturn;

        FormSendToDisposeActivity.dealId = activityInfo;
    }

    /** 选中所有人员，一般用于抄送 */
    private static void selectAll(List<ReferenceBean> data) {
        // A null list is ignored, and entries are only ever checked, never unchecked.
        if (data != null) {
            for (ReferenceBean entry : data) {
                if (!entry.isChecked()) {
                    entry.setChecked(true);
                }
            }
        }
    }

    /**
     * 载入节点和人员信息
     */
    void loadData(String sendMode) {
        // Clears the shown nodes first so the previous list does not linger while a request runs.
        selectedAdapter.setNodeList((ArrayList<FormNodeWrapper>) null);

        // A new flow whose current group already has nodes shows them without a request; otherwise
        // nodes are fetched for sendMode with the loading hint up.
        if (isNewFlow && hasCurrentNodes()) {
            ArrayList<FormNodeWrapper> list = nodeGroups.get(currentIndex).getNodeWrappers();
            selectedAdapter.setNodeList(list);
            refreshView();
        } else {
            LoadingHint.show(this);
            sendRequest.loadNodes(requestType, sendMode, dealId);
        }
    }

    /** 根据节点数据显示或隐藏空白提示 */
    final void updateEmptyView(boolean show) {
        // No groups shows the empty layout and hides the finish button, with show only adding the
        // hint text; with groups both views hide and the button returns.
        if (nodeGroups == null || nodeGroups.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (show) {
                emptyHintView.setVisibility(View.VISIBLE);
            }
            titleBar.setRightButtonVisible(false);
        } else {
            emptyView.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.GONE);
            titleBar.setRightButtonVisible(true);
        }
    }

    /**
     * 加载流程节点数据
     */
    final void loadNodes() {
        LoadingHint.show(this);

        // A new flow first exports the form with exitType; any other flow loads nodes at once with
        // an empty send mode.
        if (isNewFlow) {
            sendRequest.exportForm(exitType);
        } else {
            loadData("");
        }
    }

    /** 将各节点预设的处理人加入已选列表 */
    static void addDefaultFigures(FormSendToDisposeActivity activity) {
        // Each node of the current group with a non-empty figure name and id has its cached entry
        // toggled in the store at its index, and its label set to that index's joined values;
        // other nodes are skipped.
        ArrayList<FormNodeWrapper> nodes = activity.nodeGroups.get(activity.getCurrentGroupIndex())
                .getNodeWrappers();
        for (int i = 0; i < nodes.size(); i++) {
            FormNodeItem node = nodes.get(i).getNodeItem();
            if (node.getFigureName() != null && !"".equals(node.getFigureName()) && node.getFigureID() != null
                    && !"".equals(node.getFigureID())) {
                ReferenceBean entry = activity.getEntry(node);
                activity.selectionStore.toggleItem(i, entry, activity.isOrdered);
                activity.selectedAdapter.setNodeLabel(activity.selectionStore.joinValues(i), i);
            }
        }
    }

    /** 加载指定流程节点下的相关转发岗位或者转发人员的信息 */
    final void refreshView() {
        // Candidates are cleared first so a stale list is not shown while a load runs.
        personListAdapter.setDataList(null, isPersonMode);

        FormNodeWrapper currentNode = getCurrentNode();

        if (currentNode != null) {
            FormNodeItem item = currentNode.getNodeItem();
            // When the item is null the box keeps its previous visibility; otherwise only the
            // current node's type decides, and outside a new flow it is hidden.
            if (item != null) {
                // 新建流程时，多节点显示打钩选择框
                if (item.getType() == FormNodeItem.FromNodeType.FromNodeTypeMultiNode && isNewFlow) {
                    multiNodeCheckBox.setVisibility(View.VISIBLE);
                } else {
                    multiNodeCheckBox.setVisibility(View.GONE);
                }
            }
        }

        // Both branches re-read the node at getCurrentNodeIndex into currentNode; the cached list
        // is shown only if that node already holds persons in person mode or positions in position
        // mode.
        if (isPersonMode
                ? (hasCurrentNodes() && (currentNode = getCurrentNodeList().get(
                        getCurrentNodeIndex())) != null && currentNode.getPersons() != null)
                : (hasCurrentNodes() && (currentNode = getCurrentNodeList().get(
                        getCurrentNodeIndex())) != null && currentNode.getPositions() != null)) {
            if (currentNode != null) {
                personListAdapter
                        .setDataList(isPersonMode ? currentNode.getPersons() : currentNode.getPositions(),
                                isPersonMode);
            }
        } else {
            // 人员或岗位列表还没有加载
            LoadingHint.show(this);
            // Otherwise the candidates are requested for the current node's id, typed to match the
            // mode.
            AddressBookItemType type = isPersonMode ? AddressBookItemType.AddressBookItemTypePerson
                    : AddressBookItemType.AddressBookItemTypePosition;
            String id = currentNode.getNodeItem().getId();
            sendRequest.loadSubnodes(requestType, type, id);
        }
    }

    /** 当前节点只能发送岗位时切换到岗位模式，并刷新列表 */
    static void updateSendMode(FormSendToDisposeActivity activity) {
        // A send-post node forces position mode, checks the position radio and hides
        // sendPostRadio; any other node only re-shows that radio and keeps the current mode. An
        // exception in the index chain is printed and refreshView is then skipped.
        try {
            if (activity.nodeGroups.get(activity.getCurrentGroupIndex()).getNodeWrappers()
                    .get(activity.getCurrentNodeIndex()).getNodeItem().isSendPost()) {
                activity.isPersonMode = false;
                activity.sendModeGroup.check(R.id.formPositionRadio);
                activity.sendPostRadio.setVisibility(View.GONE);
            } else {
                activity.sendPostRadio.setVisibility(View.VISIBLE);
            }
            activity.refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasCurrentNodes() {
        // Needs nodeGroups set and holding the current group index, or get throws.
        return getCurrentNodeList() != null;
    }

    /**
     * Null when the group has no node list; the node is taken at getCurrentNodeIndex, so a logic
     * node is skipped.
     */
    final FormNodeWrapper getCurrentNode() {
        FormNodeWrapper node = null;
        ArrayList<FormNodeWrapper> nodes = nodeGroups.get(getCurrentGroupIndex()).getNodeWrappers();
        if (nodes != null) {
            node = nodes.get(getCurrentNodeIndex());
        }
        return node;
    }

    final List<ReferenceBean> getCurrentPersons() {
        FormNodeWrapper wrapper = getCurrentNode();
        // Null without a current node; otherwise the persons or positions by mode, and that list
        // can itself be null before it loads.
        return wrapper == null ? null : isPersonMode ? wrapper.getPersons() : wrapper.getPositions();
    }

    private ArrayList<FormNodeWrapper> getCurrentNodeList() {
        ArrayList<FormNodeWrapper> nodes = null;
        FormNodeGroup group = nodeGroups.get(getCurrentGroupIndex());
        if (group != null) {
            nodes = group.getNodeWrappers();
        }
        return nodes;
    }

    final int getCurrentGroupIndex() {
        // Only group 0 is used outside a new flow.
        return isNewFlow ? currentIndex : 0;
    }

    /** 获取当前节点索引 */
    final int getCurrentNodeIndex() {
        // A new flow reads selectedNodeIndex inside the chosen group; otherwise currentIndex picks
        // the node in group 0.
        int groupIndex = isNewFlow ? selectedNodeIndex : currentIndex;
        try {
            ArrayList<FormNodeWrapper> nodes = nodeGroups.get(getCurrentGroupIndex()).getNodeWrappers();
            // A logic node is stepped over once when a next node exists: index 2 on a logic node
            // in a five-node list gives 3, while a logic node at the end keeps its index.
            // Exceptions are printed and the index returned unchanged.
            if (nodes.get(groupIndex).getNodeItem().getType() == FormNodeItem.FromNodeType.FromNodeTypeLogic) {
                if (nodes != null && (nodes.size() - 1) > groupIndex) {
                    groupIndex = groupIndex + 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupIndex;
    }

    /** 将当前节点预设的处理人加入已选列表 */
    static void addCurrentDefaultFigure(FormSendToDisposeActivity activity) {
        try {
            List<ReferenceBean> persons = activity.getCurrentPersons();
            FormNodeItem node = activity.getCurrentNode().getNodeItem();
            String figureId = node.getFigureID();
            ReferenceBean entry = null;
            // The figure is sought among the loaded candidates by key, the last match winning; if
            // absent, person mode falls back to the getEntry bean, while position mode adds
            // nothing.
            if (figureId != null && figureId.length() != 0) {
                if (persons.size() != 0) {
                    Iterator<ReferenceBean> iterator = persons.iterator();
                    boolean found = false;
                    entry = null;
                    while (iterator.hasNext()) {
                        ReferenceBean candidate = iterator.next();
                        if (candidate != null && figureId.equals(candidate.getReferenceItem().getKey())) {
                            found = true;
                            entry = candidate;
                        }
                    }
                    if (!found && activity.isPersonMode) {
                        entry = activity.getEntry(node);
                    }
                } else if (activity.isPersonMode) {
                    entry = activity.getEntry(node);
                }
                if (entry != null) {
                    // toggleItem runs only when indexOfItem finds no match, so an entry already in
                    // the store stays there; the label is refreshed either way.
                    entry.setChecked(false);
                    if (SelectedItemStore.indexOfItem(activity.selectionStore.getSelectedItems(activity.getCurrentNodeIndex()),
                            entry) == -1) {
                        activity.selectionStore.toggleItem(activity.getCurrentNodeIndex(), entry, activity.isOrdered);
                    }
                    activity.selectedAdapter.setNodeLabel(
                            activity.selectionStore.joinValues(activity.getCurrentNodeIndex()),
                            activity.selectedNodeIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 选中当前分组所有节点下的人员和岗位 */
    static void selectAllReferences(FormSendToDisposeActivity activity) {
        try {
            // Checks every person and position of every node in the current group; a null node
            // list lands in the catch and nothing is checked.
            ArrayList<FormNodeWrapper> nodes = activity.nodeGroups.get(activity.getCurrentGroupIndex()).getNodeWrappers();
            for (int i = 0; i < nodes.size(); i++) {
                FormNodeWrapper wrapper = nodes.get(i);
                selectAll(wrapper.getPersons());
                selectAll(wrapper.getPositions());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 汇总各节点已选的人员和岗位并提交 */
    static void submitForm(FormSendToDisposeActivity activity) {
        try {
            // Index i of the group's node items pairs with selection map key i, and only selected
            // entries whose node item equals node i are kept.
            List<FormNodeItem> nodes = activity.nodeGroups.get(activity.getCurrentGroupIndex()).getNodeInfo()
                    .getNodes();
            int filledCount = 0;
            for (int i = 0; i < nodes.size(); i++) {
                FormNodeItem node = nodes.get(i);
                ArrayList<ReferenceBean> selected = activity.selectionStore
                        .getSelectionMap().get(i);
                StringBuilder builder = new StringBuilder();
                if (selected != null) {
                    int size = selected.size();
                    for (int j = 0; j < size; j++) {
                        ReferenceBean entry = selected.get(j);
                        if (node != null && node.equals(entry.getNodeItem())) {
                            ReferenceItem reference = entry.getReferenceItem();
                            // Keys are comma-joined, any non-person type taking Y: a person keyed
                            // 12 then a position keyed 7 give "X12,Y7".
                            if (builder.length() != 0) {
                                builder.append(",");
                            }
                            // 人员以X开头，岗位以Y开头
                            builder.append(entry.getItemType() == AddressBookItemType.AddressBookItemTypePerson
                                    ? "X" + reference.getKey() : "Y" + reference.getKey());
                        }
                    }
                }
                String value = builder.toString();
                // Only nodes with a non-empty value are updated and counted; the rest keep
                // whatever value they had.
                if (value.length() != 0) {
                    node.setValue(value);
                    filledCount++;
                }
            }
            // With nothing chosen the send is refused with a toast, unless the node at
            // getCurrentNodeIndex is a union or end node, which is submitted with no receivers.
            FormNodeItem.FromNodeType type = nodes.get(activity.getCurrentNodeIndex()).getType();
            if (filledCount == 0 && type != FormNodeItem.FromNodeType.FromNodeTypeUnion
                    && type != FormNodeItem.FromNodeType.FromNodeTypeEnd) {
                ToastManager.show(activity.resources.getString(R.string.form_send_choose_person));
                return;
            }
            // The full node list, unfilled nodes included, goes out with the static flags from
            // setup.
            activity.sendRequest.submitForm(requestType, FormDealType.FormDealTypeNormal, sendNodeId, dealId,
                    isTracked, isUrgent, isPrivate, nodes);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure any showing loading hint is dismissed so the screen is not left blocked.
            if (LoadingHint.isShowing()) {
                LoadingHint.dismiss();
            }
        }
    }

    @Override
    public final void initViews() {
        super.initViews();

        titleBar = (TitleBar) findViewById(cn.telvobex.feoa.R.id.form_select_titlebar);
        nodeSpinner = (Spinner) findViewById(cn.telvobex.feoa.R.id.formSelectedItem);
        selectedListView = (ListView) findViewById(cn.telvobex.feoa.R.id.formSelectedNodeList);
        reviewerListView = (ListView) findViewById(cn.telvobex.feoa.R.id.formReviewerList);
        multiNodeCheckBox = (CheckBox) findViewById(cn.telvobex.feoa.R.id.formMultiNodeCheckBox);
        sendModeGroup = (RadioGroup) findViewById(cn.telvobex.feoa.R.id.formSendModeGroup);
        emptyView = findViewById(R.id.listViewEmptyLayout);
        emptyHintView = (TextView) findViewById(R.id.emptyTextView);
        sendPostRadio = (RadioButton) findViewById(cn.telvobex.feoa.R.id.formPostRadio);
    }

    @Override
    public final void initData() {
        super.initData();

        // The manager is bound to formKeyId from setup and to messageHandler.
        sendRequest = new FormRequestManager(this, formKeyId, messageHandler);

        // resources is read later by initListeners, onCreate and submitForm.
        resources = getResources();
        selectionStore = new SelectedItemStore();
        referenceManager = new FormSendToDisposeReferenceManager(this);

        // The spinner adapter starts empty and takes isNewFlow from setup.
        nodeSpinnerAdapter = new DropDownAdapter(this, new ArrayList<String>(), isNewFlow);
        nodeSpinner.setAdapter(nodeSpinnerAdapter);

        selectedAdapter = new FormNodeAdapter(this);
        selectedListView.setAdapter(selectedAdapter);

        personListAdapter = new ReferenceAdapter(this, referenceManager);
        reviewerListView.setAdapter(personListAdapter);
    }

    @Override
    public final void initListeners() {
        nodeSpinner.setOnItemSelectedListener(new FormSendToDisposeItemSelectedListener(this));
        multiNodeCheckBox.setOnCheckedChangeListener(new FormSendToDisposeCheckedListener(this));
        reviewerListView.setOnItemClickListener(new FormSendToDisposeListItemClickListener(this));
        selectedListView.setOnItemClickListener(new FormSendToDisposeOptionClickListener(this));
        sendModeGroup.setOnCheckedChangeListener(new FormSendToDisposeModeChangeListener(this));
        titleBar.showRightButton(new FormSendToDisposeAdditionalListener(this),
                resources.getString(R.string.form_send_btnfinish));
        emptyView.setOnClickListener(new FormSendToDisposeRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_send_to_dispose);

        // The title follows isNewFlow, so setup must already have run.
        if (isNewFlow) {
            titleBar.setTitle(resources.getString(R.string.formSendTitle));
        } else {
            titleBar.setTitle(resources.getString(R.string.formDisposeTitle));
        }

        loadNodes();

        // With no groups yet this shows the empty layout without its hint and hides the finish
        // button.
        updateEmptyView(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.log(exitType);

            // Back on any exit type but new reopens the previous screen, FormInputIdeaActivity
            // when dealId is null and FormHandleActivity otherwise, brought to the front if
            // already running, and consumes the key; a new-form exit gets default handling.
            if (FormExitRequestType.FormExitRequestTypeNew != exitType) {
                Intent intent;
                if (dealId == null) {
                    intent = new Intent(FormSendToDisposeActivity.this, FormInputIdeaActivity.class);
                } else {
                    intent = new Intent(FormSendToDisposeActivity.this, FormHandleActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one in onResume, so start and end pair up for MobclickAgent.
        MobclickAgent.onPageEnd("FormSendToDispose");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FormSendToDispose");
        MobclickAgent.onResume(this);
    }
}
