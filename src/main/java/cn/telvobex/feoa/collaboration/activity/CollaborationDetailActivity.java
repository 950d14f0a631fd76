/*
 * Shows the detail screen for one collaboration or form item, builds its action buttons from the
 * server's answer and sends the user's actions back. A caller first calls open() to store the item
 * id, list type and message id in static fields, then starts the activity. initData attaches the
 * contact, detail, attachment and reply fragments and calls loadDetails, which sends those static
 * values to the server. The static helpers then fill the fragments and set the title and buttons
 * from detailsResponse, and the back key may broadcast to the list screen so it can drop the item.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.PlayerRegistry;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.CollaborationDetailsRequest;
import cn.telvobex.android.protocol.entity.CollaborationDetailsResponse;
import cn.telvobex.android.protocol.entity.FormSendDoRequest;
import cn.telvobex.android.protocol.model.SupplyContent;
import cn.telvobex.android.shared.utility.BaseHandler;
import cn.telvobex.android.shared.utility.CollaborationType;
import cn.telvobex.android.shared.utility.FormDealType;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ReplyType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.view.AttachmentView;
import cn.telvobex.feoa.collaboration.view.CollaborationDetailFragment;
import cn.telvobex.feoa.collaboration.view.CollaborationReplyFragment;
import cn.telvobex.feoa.collaboration.view.ContactDetailFragment;

import com.umeng.analytics.MobclickAgent;

public class CollaborationDetailActivity extends FEActivity {

	public static String ACTION_ASSOCIATE = "CollaborationDetailActivity.ACTION_ASSOCIATE";

	/**
	 * These request parameters are static, so every instance shares them and the last open() call
	 * decides what any detail screen loads.
	 */
	private static String msgId;
	static String requestId;
	private ScrollView scrollView;
	Button traceButton, actionButton, returnButton, addSignButton;
	boolean isTrace = false;
	boolean needRefreshList = false;
	boolean isAssociate = false;

	static ListRequestType requestType;
	RelativeLayout loadingLayout;
	TextView loadingTextView;
	TitleBar titleBar;
	CollaborationDetailsResponse detailsResponse;
	/** 正文页面的地址, 表单在此页面中处理 */
	String contentUrl;

	
	ContactDetailFragment contactFragment;
	CollaborationDetailFragment detailFragment;
	AttachmentView attachmentView;
	CollaborationReplyFragment replyListView;
	View replyContainer;
	private FragmentTransaction fragmentTransaction;
	
	/**
	 * Must run before the activity starts, because loadDetails reads only these static values and
	 * takes nothing from the Intent.
	 */
	public static void open(String requestId, ListRequestType requestType, String msgId) {

		// These values are posted to the Server as parameters in request
		CollaborationDetailActivity.requestId = requestId;
		CollaborationDetailActivity.requestType = requestType;
		CollaborationDetailActivity.msgId = msgId;
	}

	/**
	 * Builds a send-do request whose deal type is circulated for the given item id; no other field
	 * is set here.
	 */
	static FormSendDoRequest createCirculateRequest(String id) {
		FormSendDoRequest request = new FormSendDoRequest();
		request.setRequestType(FormRequestType.FormRequestTypeSendDo);
		request.setId(id);
		request.setDealType(FormDealType.FormDealTypeCirculated);
		return request;
	}

	/**
	 * The loading text view gets LoadingClickListener in initListeners, so making it visible gives
	 * the user something to tap after a failure.
	 */
	static void showLoadFailed(CollaborationDetailActivity activity) {
		LoadingHint.hide();
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingTextView.setVisibility(View.VISIBLE);
	}

	/* Collects the attachments of all supply contents into the response */
	static void mergeSupplyAttachments(CollaborationDetailActivity activity) {
		// Appends each supply content's attachments to the response's own list; with no supply
		// contents the loop does not run and the list stays as it is.
		int size = activity.detailsResponse.getSupplyContents().size();
		for (int i = 0; i < size; i++) {
			SupplyContent supplyContent = activity.detailsResponse.getSupplyContents().get(i);
			activity.detailsResponse.addAttachments(supplyContent.getAttachments());
		}
	}

	static void showDetails(CollaborationDetailActivity activity) {
		// Runs after detailsResponse has been filled and needs the fragments that initData
		// attached and the views that initViews found.
		CollaborationDetailsResponse response = activity.detailsResponse;
		activity.loadingLayout.setVisibility(View.GONE);
		activity.loadingTextView.setVisibility(View.GONE);
		activity.contactFragment.showContact(response.getTitle(), response.getSendUser(),
				response.getSendTime(), response.getSendUserID());
		// The contact fragment's middle tab leads to the attachments and its bottom tab to the
		// replies, so an empty list disables the matching tab.
		if (response.getAttachments().size() <= 0) {
			activity.contactFragment.disableMiddleTab();
		}
		if (response.getReplies().size() <= 0) {
			activity.contactFragment.disableBottomTab();
		}
		activity.detailFragment.showDetail(response.getType(), response.getContent(),
				response.getFormFlowUrl(), response.getSupplyContents(),
				response.getTrailContents(), activity.titleBar);
		activity.attachmentView.setAttachments(response.getAttachments());
		// Only plain collaborations opened outside of an association can be replied to
		boolean canReply = CollaborationType.CollaborationTypeCollaboration.equals(response.getType())
				&& !activity.isAssociate;
		activity.replyListView.showReplies(requestId, canReply, response.getReplies(),
				response.getIsHasSubReplyAttachment(), ReplyType.ReplyTypeCollaboration);
		if (response.getType() == CollaborationType.CollaborationTypeCollaboration) {
			activity.titleBar.setTitle(activity.getResources().getString(R.string.collaboration_detail));
		} else {
			activity.titleBar.setTitle(activity.getResources().getString(R.string.form_detail));
		}
		// Set after the type-based title, so an associated item always ends up with the associate
		// title and a hidden right icon.
		if (activity.isAssociate) {
			activity.titleBar.setRightIconVisible(false);
			activity.titleBar.setTitle(activity.getResources().getString(R.string.associate_detail));
		}
		if (!activity.isAssociate) {
			// Trace state and every button below are only set for direct openings; for an
			// associated item the buttons keep the visibility they had before.
			activity.isTrace = response.getIsTrace();
			// Opened from the trace list: on the back key, if isTrace is false at that moment, the
			// list is told to remove the item.
			if (requestType == ListRequestType.ListRequestTypeTrace) {
				activity.needRefreshList = true;
			}
			activity.traceButton.setText(activity.isTrace ? activity.getString(R.string.cancel_trace)
					: activity.getString(R.string.trace));
			activity.replyContainer.setVisibility(View.VISIBLE);
			// Drafts waiting to be sent show only the action button, labelled send.
			if (requestType == ListRequestType.ListRequestTypeToSend) {
				activity.actionButton.setText(activity.getString(R.string.send));
				activity.actionButton.setVisibility(View.VISIBLE);
				activity.returnButton.setVisibility(View.GONE);
				activity.traceButton.setVisibility(View.GONE);
				activity.addSignButton.setVisibility(View.GONE);
			} else if (requestType != ListRequestType.ListRequestTypeToDo
					&& requestType != ListRequestType.ListRequestTypeToDoDispatch
					&& requestType != ListRequestType.ListRequestTypeToDoNornal
					&& requestType != ListRequestType.ListRequestTypeToDoRead) {
				// Sent items show the add-sign button only when the server allows it; this branch
				// leaves the trace button as it was.
				if (requestType == ListRequestType.ListRequestTypeSended) {
					if (response.getIsAddsign()) {
						activity.addSignButton.setText(activity.getString(R.string.add_sign));
						activity.addSignButton.setVisibility(View.VISIBLE);
						activity.actionButton.setVisibility(View.GONE);
						activity.returnButton.setVisibility(View.GONE);
					} else {
						activity.addSignButton.setVisibility(View.GONE);
						activity.actionButton.setVisibility(View.GONE);
						activity.returnButton.setVisibility(View.GONE);
					}
				} else {
					// Any other non-to-do list type, such as the trace list, shows only the trace
					// button.
					activity.addSignButton.setVisibility(View.GONE);
					activity.actionButton.setVisibility(View.GONE);
					activity.returnButton.setVisibility(View.GONE);
					activity.traceButton.setVisibility(View.VISIBLE);
				}
			} else {
				// The four to-do list types: add-sign and return depend on the response flags, the
				// action button is always shown with a form or a plain deal label, and tracing is
				// hidden.
				if (response.getIsAddsign()) {
					activity.addSignButton.setText(activity.getString(R.string.add_sign));
					activity.addSignButton.setVisibility(View.VISIBLE);
				} else {
					activity.addSignButton.setVisibility(View.GONE);
				}
				if (response.getIsReturn()) {
					activity.returnButton.setText(activity.getString(R.string.return_back));
					activity.returnButton.setVisibility(View.VISIBLE);
				} else {
					activity.returnButton.setVisibility(View.GONE);
				}
				if (response.getType() == CollaborationType.CollaborationTypeForm) {
					activity.actionButton.setText(activity.getString(R.string.form_deal));
				} else {
					activity.actionButton.setText(activity.getString(R.string.deal));
				}
				activity.actionButton.setVisibility(View.VISIBLE);
				activity.traceButton.setVisibility(View.GONE);
			}
		}
	}

	static void loadContent(CollaborationDetailActivity activity) {
		String content = activity.detailsResponse.getContent();
		// A trailing marker flags the content as a custom form
		if (content.endsWith("<zidingyibiaodan>")) {
			// replace removes every copy of the marker, not only the trailing one, so a content of
			// "a/b.do" plus the marker becomes "a/b.do" before it is used as a path.
			content = content.replace("<zidingyibiaodan>", "");
			activity.detailFragment.markLoaded();
		}
		// Kept so the page that handles the form is known later; the request goes to the base URL
		// joined with this relative path and its answer goes to submitCallback.
		activity.contentUrl = content;
		ServerRequestUtils.postToServer(ServerRequestUtils.getBaseUrl() + content,
				new com.a.a.a.i(), activity.submitCallback);
	}

	/**
	 * Shows the loading hint and sends the stored id, list type and message id; the answer goes to
	 * detailsCallback.
	 */
	final void loadDetails() {
		LoadingHint.show(this);
		CollaborationDetailsRequest request = new CollaborationDetailsRequest();
		// Here send the request to the server with all the required parameters
		request.setId(CollaborationDetailActivity.requestId);
		request.setRequestType(CollaborationDetailActivity.requestType);
		request.setMsgId(CollaborationDetailActivity.msgId);
		ServerRequestUtils.sendRequest(request, detailsCallback);
	}

	/**
	 * Field initializers run when the activity is constructed, so this handler already exists by
	 * the time initData calls loadDetails.
	 */
	ResponseHandler<CollaborationDetailsResponse> detailsCallback = new DetailsCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cookies are synced before any request this screen sends.
		ServerRequestUtils.syncCookies(this);
		setContentView(R.layout.collaboration_detail);

		Intent intent = getIntent();
		// Read here because showDetails relies on isAssociate for the reply permission, the title
		// and the buttons; it defaults to false when the extra is missing.
		isAssociate = intent.getBooleanExtra(ACTION_ASSOCIATE, false);
	}

	@Override
	public final void initViews() {
		// Must run before initData and initListeners, which use scrollView, titleBar, the buttons
		// and the loading views found here.
		titleBar = (TitleBar) findViewById(R.id.title_bar_back);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		replyContainer = findViewById(R.id.about_container);
		actionButton = (Button) findViewById(R.id.action_button);
		returnButton = (Button) findViewById(R.id.return_button);
		traceButton = (Button) findViewById(R.id.trace_button);
		addSignButton = (Button) findViewById(R.id.add_sign_button);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingTextView = (TextView) findViewById(R.id.loading_hint);
		titleBar.hideActions();
	}

	@Override
	public final void initData() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// All four fragments are added in a single transaction so they are attached together.
		fragmentTransaction = fragmentManager.beginTransaction();
		/* 联系人 */
		contactFragment = new ContactDetailFragment();
		contactFragment.setScrollView(scrollView);
		fragmentTransaction.add(R.id.collaboration_contact_detail_line, contactFragment);
		/* 协同详情 */
		detailFragment = new CollaborationDetailFragment();
		detailFragment.setScrollView(scrollView);
		fragmentTransaction.add(R.id.collaboration_detail_container,detailFragment);
		// The detail fragment and the attachment view are handed to the contact fragment as its
		// first and second fragments.
		contactFragment.setFirstFragment(detailFragment);
		/* 附件 */
		attachmentView = new AttachmentView();
		fragmentTransaction.add(R.id.collaboration_attachment_container,attachmentView);
		contactFragment.setSecondFragment(attachmentView);
		/* 回执*/
		replyListView = new CollaborationReplyFragment();
		fragmentTransaction.add(R.id.reply_view_container,replyListView);
		fragmentTransaction.commit();
		titleBar.setTitle(getResources()
				.getString(R.string.collaboration_title));
		replyContainer.setVisibility(View.GONE);
		// The transaction is executed at once so the fragments exist before the details arrive;
		// loadDetails runs only if there were pending transactions to execute.
		if(fragmentManager.executePendingTransactions()){
			loadDetails();
		}
	}

	/**
	 * Receives the answer to the content request that loadContent posts.
	 */
	BaseHandler submitCallback = new SubmitCallback(this);

	private View.OnClickListener clickListener = new ButtonClickListener(this);

	@Override
	public final void initListeners() {
		actionButton.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
		addSignButton.setOnClickListener(clickListener);
		// The trace button gets its own listener, while the action, return and add-sign buttons
		// share clickListener.
		traceButton.setOnClickListener(new TraceClickListener(this));
		loadingTextView.setOnClickListener(new LoadingClickListener(this));
		titleBar.showSecondRightIcon(new TitleRightClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops every registered player so audio does not keep playing after the screen is gone.
		PlayerRegistry.stopAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of zero handles only the first key-down event, so holding the key does
		// not send the broadcast again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// CollaborationListActivity registers a receiver for this action in its onCreate.
			if (needRefreshList && !isTrace) {
				Intent intent = new Intent(
						CollaborationListActivity.ACTION_DELETE_ITEM);
				sendBroadcast(intent);
			}
			PlayerRegistry.stopAll();
		}
		return super.onKeyDown(keyCode, event);
	}

	ResponseHandler<BaseResponse> sendCallback = new SendCallback(this);

	@Override
	protected void onPause() {
		super.onPause();
		// The page end and the pause are recorded in the same way onResume records the page start
		// and the resume.
		MobclickAgent.onPageEnd("CollaborationDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("CollaborationDetail");
		MobclickAgent.onResume(this);
	}
	
}
