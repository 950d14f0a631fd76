/*
 * Composes a new collaboration (title, HTML body, importance, trace flag, attachments and
 * workflow) and submits it. If the static details was set first, the form is prefilled from an
 * existing collaboration, and its id, attachment GUID and flow node GUID are reused. Attachments
 * are edited on another screen that exchanges an AttachmentData through CacheManager under
 * "attachmentData". The flow is edited in WorkFlowActivity through its static setFlow/getFlow.
 * Both results are read in onActivityResult. validateAndSend checks the input, diffs the
 * attachments, and hands a CollaborationSendDoRequest plus a QueryCondition to
 * AttachmentSubmitter. details and flow are static, so onDestroy nulls them and clears the cache.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.NetworkUtil;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.VoiceInputButton;
import cn.telvobex.android.protocol.entity.CollaborationDetailsResponse;
import cn.telvobex.android.protocol.entity.CollaborationSendDoRequest;
import cn.telvobex.android.protocol.entity.ReferenceItemsRequest;
import cn.telvobex.android.protocol.entity.base.QueryCondition;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.Flow;
import cn.telvobex.android.protocol.model.FlowNode;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.NodeState;
import cn.telvobex.android.shared.utility.SendDoRequestType;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEWorkMainActivity;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.collaboration.view.ImageAndTextButton;
import cn.telvobex.feoa.commonality.manager.AttachmentSubmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NewCollaborationActivity extends FEActivity {
    /**
     * Must be called before the activity starts, because initData reads details only once;
     * onDestroy sets it back to null.
     */
    public static void setDetails(CollaborationDetailsResponse details) {
        NewCollaborationActivity.details = details;
    }

    /**
     * One listener instance serves both the title and content inputs.
     */
    private View.OnFocusChangeListener focusListener = new InputFocusChangeListener(this);

    private TitleBar titleBar;
    private ImageAndTextButton attachmentButton;
    private ImageAndTextButton flowButton;
    EditText titleInput;
    EditText contentInput;
    EditText extraInput;
    private CheckBox traceCheckBox;
    Spinner importanceSpinner;
    ArrayAdapter<String> importanceAdapter;
    Resources resources;
    CacheManager sessionCache;
    VoiceInputButton voiceHelper;
    private Button recordStopButton, recordStartButton;
    private boolean hasDetails;
    private String titleText, contentHtml, attachmentGuid, flowNodeGuid;
    /**
     * 附件添加界面请求代码
     */
    public final int attachmentRequestCode = 100;
    /**
     * 流程编辑器界面请求代码
     */
    public final int flowRequestCode = 200;

    /**
     * Id of the confirmation dialog that the back key shows when the form has content;
     * onCreateDialog builds it.
     */
    private final int exitDialogId = 18;
    private boolean isTrace = true;
    String importanceKey = "";
    String importanceValue = "";
    /**
     * nodeNames is the backing list handed to the importance spinner adapter in initData, so
     * entries added later show up there.
     */
    ArrayList<String> nodeNames = new ArrayList<String>();
    ArrayList<String> nodeIds = new ArrayList<String>();
    /**
     * Empty for a new collaboration; set to the existing id when details is present, and sent as
     * the request id.
     */
    private String requestId = "";
    AttachmentData attachmentHolder = new AttachmentData();
    static CollaborationDetailsResponse details;
    /**
     * 流程对象
     */
    private static Flow flow;

    /**
     * 清理非法流程
     */
    private static void clearInvalidFlow() {
        // A flow survives only if it has at least one node and its first node has a non-empty
        // subnode list; otherwise it becomes null. Example: a flow whose only node has an empty
        // subnode list is dropped, so the button reverts to the edit text and sending reopens the
        // editor.
        if (flow != null) {
            if (flow.getNodes() == null || flow.getNodes().size() == 0) {
                flow = null;
            } else {
                FlowNode node = flow.getNodes().get(0);
                if (node == null || node.getSubnode() == null
                        || node.getSubnode().size() == 0) {
                    flow = null;
                }
            }
        }
    }

    /**
     * 更新流程按钮状态
     */
    private void updateFlowButton() {
        if (flow != null) {
            flowButton.setButtonText(getString(R.string.collaboration_new_flow_edited));
        } else {
            flowButton.setButtonText(getString(R.string.collaboration_new_flow_edit));
        }
    }

    final void openFlowEditor() {
        Intent intent = new Intent();
        // The current flow (possibly null) goes over statically with level 1; the edited one is
        // read back with WorkFlowActivity.getFlow when flowRequestCode returns.
        WorkFlowActivity.setFlow(flow, null);
        WorkFlowActivity.setLevel(1);
        intent.setClass(this, WorkFlowActivity.class);
        startActivityForResult(intent, this.flowRequestCode);
    }

    /**
     * Server attachments loaded from details; collectAttachmentChanges uses them as the baseline
     * for finding removed ones. The list stays empty for a new collaboration.
     */
    private List<Attachment> attachments = new ArrayList<Attachment>();
    private ArrayList<String> selectedNames = new ArrayList<String>();
    private ArrayList<String> removedIds = new ArrayList<String>();

    /**
     * Diffs the holder against the attachments loaded from details. New local items add their
     * paths to selectedNames, and originals no longer present add their ids to removedIds.
     * Example: details had A and B, the user drops B and adds local c, giving selectedNames = [c]
     * and removedIds = [id of B]. Matching uses Attachment equality via List.contains.
     */
    private void collectAttachmentChanges() {
        selectedNames.clear();
        removedIds.clear();
        ArrayList<Attachment> currentList = new ArrayList<Attachment>();
        ArrayList<AttachmentItem> items = this.attachmentHolder.getItems();
        String name;
        AttachmentItem item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            name = item.getPath();
            if (item.isNew()) {
                // 本地附件，且未已经在服务器端存在
                selectedNames.add(name);
            } else {
                // Items that are not new wrap a server Attachment, which is compared against the
                // baseline list below.
                currentList.add(item.getAttachment());
            }
        }
        for (Attachment i : this.attachments) {
            if (!currentList.contains(i)) {
                removedIds.add(i.getId());
            }
        }
    }

    /**
     * 初始化界面
     */
    @Override
    public final void initViews() {
        super.initViews();
        titleBar = (TitleBar) this.findViewById(R.id.collaboration_new_view_title);
        attachmentButton = (ImageAndTextButton) findViewById(R.id.collaboration_new_attachment);
        flowButton = (ImageAndTextButton) findViewById(R.id.collaboration_new_flow);
        View layout = findViewById(R.id.collaboration_new_title_input_layout);
        titleInput = (EditText) layout.findViewById(R.id.input_content);
        titleInput.setHint(getString(R.string.collaboration_input_title));
        titleInput.setSingleLine();
        recordStartButton = (Button) layout.findViewById(R.id.input_voice);
        // Both input layouts contain the same child ids, so each lookup is scoped to its own
        // layout: recordStartButton is the title's voice button and recordStopButton the
        // content's.
        layout = findViewById(R.id.collaboration_new_content_input_layout);
        contentInput = (EditText) layout.findViewById(R.id.input_content);
        contentInput.setHint(getString(R.string.collaboration_input_content));
        recordStopButton = (Button) layout.findViewById(R.id.input_voice);
        traceCheckBox = (CheckBox) findViewById(R.id.collaboration_new_tracemessage);
        importanceSpinner = (Spinner) findViewById(R.id.collaboration_new_urgency);
    }

    @Override
    public final void initData() {
        super.initData();
        // 客户端参数配置
        ReferenceItemsRequest reRequest = new ReferenceItemsRequest();
        reRequest.setRequestType("0");
        // The client configuration request is sent asynchronously, and ReferenceItemsCallback
        // receives this activity to handle the reply.
        ServerRequestUtils.sendRequest(reRequest, new ReferenceItemsCallback(this));
        sessionCache = CacheManager.getInstance();
        resources = getResources();

        if (details != null) {
            this.hasDetails = true;
            attachments = details.getAttachments();
            for (Attachment j : attachments) {

                AttachmentItem item = new AttachmentItem();
                item.setAttachment(j);
                item.setIcon(FileUtils.getFileIcon(j.getName()));
                // The icon comes from the file name, and refresh is called after the attachment
                // and icon are both set.
                item.refresh();
                attachmentHolder.addItem(item);
            }
            String title = details.getTitle();
            String content = details.getContent();
            attachmentGuid = details.getAttachmentGUID();
            requestId = details.getId();
            flowNodeGuid = details.getCurrentFlowNodeGUID();
            flow = details.getFlow();
            titleInput.setText(title);
            // 处理html转义
            contentInput.append(Html.fromHtml(content));
            isTrace = details.getIsTrace();
        }
        // Runs after the prefill so that an empty flow loaded from details counts as no flow.
        clearInvalidFlow();

        traceCheckBox.setChecked(isTrace);
        titleBar.setTitle(R.string.collaboration_new_menu_create);
        // The count shown is the server attachment count, which is 0 for a new collaboration; once
        // the attachment screen returns, the holder's item count is shown instead.
        attachmentButton.setButtonText(getString(R.string.collaboration_new_attachment_add)
                + "（" + attachments.size() + "）");
        attachmentButton.setButtonIcon(R.drawable.icon_attach);
        updateFlowButton();
        flowButton.setButtonIcon(R.drawable.icon_workflow);
        importanceAdapter = new FlowNodeSpinnerAdapter(this, this, nodeNames);
        importanceSpinner.setAdapter(importanceAdapter);
        voiceHelper = new VoiceInputButton(this);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        titleBar.showRightButton(new ActivityClickListener(this), getString(R.string.send));
        attachmentButton.setOnClickListener(new ActivityClickListener(this));
        flowButton.setOnClickListener(new ActivityClickListener(this));
        // The two voice buttons get the same listener class, each built with its own integer code.
        recordStartButton.setOnClickListener(new ActivityClickListener(this, 528));
        recordStopButton.setOnClickListener(new ActivityClickListener(this, 529));
        voiceHelper.setListener(new MsgRecognizerCallback(this));
        importanceSpinner.setOnItemSelectedListener(new FlowSpinnerSelectListener(this));
        titleInput.setOnFocusChangeListener(focusListener);
        contentInput.setOnFocusChangeListener(focusListener);
    }

    /**
     * 校验输入并发送协同
     */
    public final void validateAndSend() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        titleText = titleInput.getText().toString();
        // The body is sent as HTML, and a fixed localized suffix is appended on every send.
        contentHtml = Html.toHtml(contentInput.getText())
                + getString(R.string.collaboration_send_from);
        isTrace = traceCheckBox.isChecked();
        // Checks run in order: blank title, title over 110 characters, missing flow (which also
        // opens the flow editor). Only when all pass is anything sent. Example: a 111-character
        // title shows the length toast and refocuses the title.
        if (titleText == null || titleText.trim().equals("")) {
            ToastManager.show(getString(R.string.collaboration_send_error_dialog));
            titleInput.requestFocus();
        } else if (titleText.length() > 110) {
            ToastManager.show(getString(R.string.tips_title_length_exceeded));
            titleInput.requestFocus();
        } else if (flow == null) {
            ToastManager.show(getString(R.string.tips_flow_is_empty));
            openFlowEditor();
        } else {
            collectAttachmentChanges();
            // A new GUID is made for a new collaboration, or when the edited one had none;
            // otherwise the existing attachment GUID is kept.
            if (!this.hasDetails || attachmentGuid == null) {
                attachmentGuid = UUID.randomUUID().toString();
            }

            LoadingHint.close();

            if (flowNodeGuid == null || flowNodeGuid.length() == 0) {
                flowNodeGuid = UUID.randomUUID().toString();
            }
            if (flow != null) {
                // flow is non-null in this branch because the earlier else-if sent null flows to
                // the editor.
                flow.setGUID(flowNodeGuid);
            }
            RequestPayload payload = new RequestPayload();
            // clearInvalidFlow guarantees a first node exists, and that node is marked checked
            // before sending.
            FlowNode node = flow.getNodes().get(0);
            node.setStatus(NodeState.NodeStateChecked);
            QueryCondition query = new QueryCondition();
            // 封装content
            CollaborationSendDoRequest collaborationSendDoRequest = new CollaborationSendDoRequest();
            collaborationSendDoRequest.setId(requestId);
            collaborationSendDoRequest.setAttachmentGUID(attachmentGuid);
            collaborationSendDoRequest.setContent(contentHtml);
            collaborationSendDoRequest.setFlow(flow);
            collaborationSendDoRequest.setImportanceKey(importanceKey);
            collaborationSendDoRequest.setImportanceValue(importanceValue);
            collaborationSendDoRequest.setIsTrace(isTrace);
            collaborationSendDoRequest.setRequestType(SendDoRequestType.SendDoRequestTypeCollaborationSendDo);
            collaborationSendDoRequest.setTitle(titleText);

            // The query carries the attachment GUID, the paths of new local files to upload, and
            // the ids of removed server attachments.
            query.setText(attachmentGuid);
            query.setIncludeTerms(selectedNames);
            query.setExcludeTerms(removedIds);
            payload.setContent(collaborationSendDoRequest);
            payload.setQuery(query);
            AttachmentSubmitter subitter = new AttachmentSubmitter(this);
            // The submitter is given FEWorkMainActivity and the sent and to-send list types as its
            // target along with the payload.
            ArrayList<ListRequestType> params = new ArrayList<ListRequestType>();
            params.add(ListRequestType.ListRequestTypeSended);
            params.add(ListRequestType.ListRequestTypeToSend);
            subitter.setTarget(FEWorkMainActivity.class, params);
            subitter.upload(payload);
        }// end if
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case attachmentRequestCode:
                // The holder is reloaded from the cache only when a result Intent came back; a
                // null Intent leaves the current attachments and count as they were.
                if (data != null) {
                    attachmentHolder = (AttachmentData) sessionCache.get("attachmentData");
                    attachmentButton.setButtonText(getString(R.string.collaboration_new_attachment_add)
                            + "（" + attachmentHolder.getItems().size() + "）");
                }
                break;
            case flowRequestCode:
                // The flow is re-read whatever the result code, then validated and reflected on
                // the button.
                flow = WorkFlowActivity.getFlow();
                clearInvalidFlow();
                updateFlowButton();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.collaboration_new);
        // When getNetworkType returns 0 both voice buttons and the clear icons are shown; any
        // other value hides them and removes the icons.
        if (NetworkUtil.getNetworkType() == 0) {
            recordStopButton.setVisibility(View.VISIBLE);
            contentInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getClearIcon(), null);
            recordStartButton.setVisibility(View.VISIBLE);
            titleInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getClearIcon(), null);
        } else {
            contentInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            recordStopButton.setVisibility(View.GONE);
            recordStartButton.setVisibility(View.GONE);
            titleInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
    }

    private Drawable getClearIcon() {
        return getResources().getDrawable(R.drawable.ic_clear_search_black);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case exitDialogId:
                // The positive button sends through ExitConfirmListener; the negative button only
                // dismisses, so the user stays on the form.
                dialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.collaboration_new_confirm_quit))
                        .setMessage(getString(R.string.collaboration_new_confirm_save))
                        .setPositiveButton(
                                getString(R.string.collaboration_send), new ExitConfirmListener(this))
                        .setNegativeButton(getString(R.string.collaboration_cancel),
                                null).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }// end switch
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the whole shared cache, including the "attachmentData" entry used by the
        // attachment screens.
        sessionCache.clear();
        details = null;
        flow = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String collaborationTitle = titleInput.getText().toString();
            String collaborationContent = contentInput.getText().toString();

            ArrayList<AttachmentItem> attachmentItemList = null;
            if (attachmentHolder != null) {
                attachmentItemList = attachmentHolder.getItems();
            }
            boolean b = collaborationTitle != null
                    && !collaborationTitle.trim().equals("");
            // Back is intercepted if any of these holds: the title is non-blank, the content is
            // non-blank, a flow is set, or the holder has items. Example: with only a flow chosen,
            // the dialog still appears and the key is consumed.
            if ((b)
                    || (collaborationContent != null && !collaborationContent
                    .trim().equals("")) || flow != null
                    || (attachmentItemList != null && attachmentItemList
                    .size() != 0)) {
                // 如果填过信息，此时按下back键就弹出一个询问保存新建状态的对话框
                showDialog(exitDialogId);// 显示exitDialogId(18)所指定的dialog
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voiceHelper != null) {
            voiceHelper.dismiss();
        }
        com.umeng.a.g.b("NewCollaboration");
        com.umeng.a.g.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.g.a("NewCollaboration");
        com.umeng.a.g.b(this);
    }
}
