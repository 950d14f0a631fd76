/*
 * Shows one work plan with its content, attachments and replies, and lets the user reply and step
 * to neighbouring plans. initData reads MSGID, planID and relatedUserID from the launching intent,
 * calls loadPlan, and adds the detail, content, attachment, reply and input fragments in one
 * transaction. WorkPlanDetailCallback later fills those fragments and the id fields from the
 * response. The package-private fields are shared state that the listener and callback classes
 * read and write directly.
 */
package cn.telvobex.feoa.workplan;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.WorkPlanRequest;
import cn.telvobex.android.protocol.entity.WorkPlanResponse;
import cn.telvobex.android.shared.model.user.UserInfo;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.view.AttachmentView;
import cn.telvobex.feoa.collaboration.view.CollaborationDetailFragment;
import cn.telvobex.feoa.collaboration.view.CollaborationReplyFragment;
import cn.telvobex.feoa.collaboration.view.InputPopupFragment;
import cn.telvobex.feoa.collaboration.view.ReplySubmitCallback;
import cn.telvobex.feoa.workplan.detail.WorkPlanDetailFragment;

/**
 * 工作计划详细界面
 */
public class WorkPlanDetailAcitity extends FEActivity {

    private ScrollView scrollView;

    CollaborationDetailFragment contentView;
    AttachmentView attachmentView;
    /**
     * Receives both the server's replies and the reply SendReplyCallback builds locally.
     */
    CollaborationReplyFragment replyView;

    InputPopupFragment replyDialog;

    RelativeLayout errorLayout;
    TextView errorText;
    TitleBar titleBar;
    LinearLayout replyBar;
    Button replyButton;

    WorkPlanDetailFragment detailFragment;

    private FragmentTransaction fragmentManager;

    /**
     * Copied from each successful plan response; WorkPlanNavigationListener loads upId on
     * onConfirm and nextId on onDismiss.
     */
    String upId, nextId;
    /**
     * Starts as the intent's planID and is replaced by the id the server returns; replies and the
     * list broadcast use it.
     */
    String planId;
    /**
     * Set once from the intent and passed unchanged to every later load.
     */
    String relatedUserId;
    /**
     * Sent with every plan request; initData overwrites it with the MSGID extra, which is null
     * when the intent lacks it.
     */
    private String msgId = "";
    /**
     * Last plan response, assigned before its error code is checked, so it can hold a failed
     * response.
     */
    WorkPlanResponse plan;

    /**
     * Text of the last submitted reply, kept until SendReplyCallback builds the local Reply.
     */
    String replyContent;

    /**
     * Must be set before any plan response arrives. Its getUserId value is compared with the
     * plan's sender id and stored as the id of local replies.
     */
    UserInfo currentUser;

    String attachmentGuid = "";

    /**
     * Shows the loading hint, hides the error text and requests plan id for related user userid,
     * with the answer going to callback. Called from initData, the error-text tap and up/next
     * navigation.
     */
    public final void loadPlan(String userid, String id) {
        LoadingHint.show(this);
        errorText.setVisibility(View.GONE);

        WorkPlanRequest request = new WorkPlanRequest();
        request.setMsgId(msgId);
        request.setId(id);
        request.setRelatedUserID(userid);
        ServerRequestUtils.sendRequest(request, callback);
    }

    /**
     * Field initializers run at construction, so callback exists before initData first calls
     * loadPlan.
     */
    ResponseHandler<WorkPlanResponse> callback = new WorkPlanDetailCallback(this);
    private ReplySubmitCallback replySubmitListener = new WorkPlanReplySubmitListener(this);

    @Override
    public final void initViews() {
        titleBar = (TitleBar) findViewById(R.id.collaborationDetailTitleBar);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);
        errorText = (TextView) findViewById(R.id.errorText);
        replyBar = (LinearLayout) findViewById(R.id.replyBar);
        replyButton = (Button) findViewById(R.id.replyButton);

        // The shared collaboration layout carries handle, trail and associate bars that this
        // screen hides.
        findViewById(R.id.collaborationHandleBar).setVisibility(View.GONE);
        findViewById(R.id.collaborationTrailBar).setVisibility(View.GONE);
        findViewById(R.id.collaborationAssociateBar).setVisibility(View.GONE);

        super.initViews();
    }

    @Override
    public final void initData() {
        currentUser = ((FEApplication) getApplication()).getUserInfo();
        // Stays hidden until a successful response from a different sender shows it.
        replyBar.setVisibility(View.GONE);

        msgId = getIntent().getStringExtra("MSGID");
        planId = getIntent().getStringExtra("planID");
        relatedUserId = getIntent().getStringExtra("relatedUserID");
        loadPlan(relatedUserId, planId);

        // One transaction adds all five fragments and is committed once below.
        fragmentManager = getSupportFragmentManager().beginTransaction();

        detailFragment = new WorkPlanDetailFragment();
        detailFragment.setScrollView(scrollView);
        fragmentManager.add(R.id.collaborationDetailTitleLayout, detailFragment);

        contentView = new CollaborationDetailFragment();
        contentView.setScrollView(scrollView);
        fragmentManager.add(R.id.collaborationContentLayout, contentView);
        detailFragment.setFirstFragment(contentView);

        attachmentView = new AttachmentView();
        fragmentManager.add(R.id.collaborationAttachmentLayout, attachmentView);
        detailFragment.setSecondFragment(attachmentView);

        replyView = new CollaborationReplyFragment();
        fragmentManager.add(R.id.collaborationReplyLayout, replyView);

        replyDialog = new InputPopupFragment();
        fragmentManager.add(replyDialog, "ddfragment");

        fragmentManager.commit();

        titleBar.setTitle(getString(R.string.workplan));
        // Both navigation states start off; the callback sets them from the response's nextid and
        // upid.
        titleBar.setNextButtonEnabled(false);
        titleBar.setNextButtonState(false);
        
        super.initData();
    }

    @Override
    public final void initListeners() {
        replyButton.setOnClickListener(new ReplyButtonClickListener(this));
        replyDialog.setListener(replySubmitListener);
        errorText.setOnClickListener(new RefreshButtonClickListener(this));

        titleBar.showNextButton(new WorkPlanNavigationListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the collaboration detail layout, which is why initViews hides its
        // collaboration-only bars.
        setContentView(R.layout.collaboration_detail_activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.g.b("WorkPlanDetail");
        com.umeng.a.g.a(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.g.a("WorkPlanDetail");
        com.umeng.a.g.b(this);
    }
}
