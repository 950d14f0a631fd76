/*
 * Shows one email, fetched by the "emailID" and "requestType" intent extras, and offers reply,
 * edit-and-send and delete actions on it. initData commits the body and attachment fragments and
 * sends the detail request to responseCallback, and showDetail fills the screen from the detail
 * field. The static package methods are entry points for the separate listener and callback
 * classes: showReplyPanel puts popupLayout over the window as a reply panel, and submitReply
 * either uploads the picked attachments via uploadAttachments or calls sendReply directly.
 * openEmailEditor hands the email to NewEmailActivity and closes this screen, and confirmDelete
 * leads to deleteEmail. Those classes share state through package fields such as detail,
 * replyContent, attachmentList and the CacheManager in dataStore.
 */
package cn.telvobex.feoa.email;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.EmailDeleteRequest;
import cn.telvobex.android.protocol.entity.EmailDetailRequest;
import cn.telvobex.android.protocol.entity.EmailDetailResponse;
import cn.telvobex.android.protocol.entity.EmailReplyRequest;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.User;
import cn.telvobex.android.shared.utility.BaseHandler;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.collaboration.view.AttachmentView;
import cn.telvobex.feoa.collaboration.view.CollaborationDetailFragment;
import cn.telvobex.feoa.email.model.EmailAttachment;
import cn.telvobex.feoa.email.model.AttachmentUpdateRequest;
import cn.telvobex.feoa.email.model.EmailDetail;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 邮件详情页
 */
public class EmailDetailActivity extends FEActivity {

	private TitleBar titleBar;
	TextView titleText;
	TextView senderText;
	TextView receiverText;
	String receiverNames;
	LinearLayout ccLayout;
	TextView ccText;
	String ccNames;
	LinearLayout bccLayout;
	TextView bccText;
	String bccNames;
	TextView timeText;
	ImageButton prevButton;
	ImageButton nextButton;
	CollaborationDetailFragment contentView;
	AttachmentView attachmentView;
	TipPopupWindow detailPanel;
	LinearLayout popupLayout;
	AbsoluteLayout popupBackground;
	TextView attachmentCountText;
	EditText replyEdit;
	/** 发送 */
	Button popupSendButton;
	/** 添加附件 */
	private ImageButton attachmentButton;
	String replyContent;
	/** 内容外层布局 */
	View contentContainer;
	/** 底部BUTTON */
	Button replyButton;
	Button editSendButton;
	private Button deleteButton;
	
	private FragmentTransaction fragmentTransaction;
	/** 附件数据*/
	AttachmentData attachmentList = new AttachmentData();
	/** 数据缓存 */
	CacheManager dataStore;
	/** 页面滚动控件 */
	ScrollView scrollView;
	/** 加载数据的loading */
	RelativeLayout loadingLayout;
	/** 加载loading提示 */
	TextView loadingText;

	/** 邮件详情 */
	EmailDetailResponse detail;
	/** 邮件id */
	String emailId;
	WindowManager windowManager;
	String requestType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The findViewById lookups in initViews only find views once this layout has been set.
		setContentView(R.layout.activity_email_detail);
	}

	@Override
	public final void initViews() {
		super.initViews();
		titleBar = (TitleBar) findViewById(R.id.titlebar);

		scrollView = (ScrollView) findViewById(R.id.content_detail_scrollview);

		titleText = (TextView) findViewById(R.id.collaboration_title);
		senderText = (TextView) findViewById(R.id.collaboration_owner);

		receiverText = (TextView) findViewById(R.id.email_detail_receiver_text);
		ccLayout = (LinearLayout) findViewById(R.id.email_detail_cc_layout);
		ccText = (TextView) findViewById(R.id.email_detail_cc_text);
		bccLayout = (LinearLayout) findViewById(R.id.email_detail_bcc_layout);
		bccText = (TextView) findViewById(R.id.email_detail_bcc_text);
		
		timeText = (TextView) findViewById(R.id.collaboration_time);
		prevButton = (ImageButton) findViewById(R.id.collaboration_prev_article_btn);
		nextButton = (ImageButton) findViewById(R.id.collaboration_next_article_btn);

		// Inflated with no parent, so the reply panel is not part of the activity layout;
		// showReplyPanel later adds it to the window manager.
		popupLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.detail_panel_email, null);
		popupBackground = (AbsoluteLayout) popupLayout.findViewById(R.id.email_detail_panel_layout);
		//编辑面板
		attachmentCountText = (TextView) popupLayout.findViewById(R.id.detail_panel_attachment_amount_email);
		replyEdit = (EditText) popupLayout.findViewById(R.id.detail_panel_reply_content_email);
		popupSendButton = (Button) popupLayout.findViewById(R.id.detail_panel_reply_send_email);
		
		attachmentButton = (ImageButton) popupLayout.findViewById(R.id.email_detail_panel_attachment_btn);
		
		contentContainer = findViewById(R.id.content_detail_container);

		replyButton = (Button) findViewById(R.id.email_detail_reply_btn);
		editSendButton = (Button) findViewById(R.id.email_detail_edit_btn);
		deleteButton = (Button) findViewById(R.id.email_detail_delete_btn);

		loadingLayout = (RelativeLayout) findViewById(R.id.load_layout_email);
		loadingText = (TextView) findViewById(R.id.loading_text_email);

	}

	@Override
	public final void initData() {
		super.initData();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		dataStore = CacheManager.getInstance();
		titleBar.setTitle("邮件详情");
		// Both extras may be absent, in which case null is sent as the id and list type.
		emailId = getIntent().getStringExtra("emailID");
		requestType = getIntent().getStringExtra("requestType");
		
		// The body fragment is given the scroll view before it is added, and both fragments go in
		// one transaction committed before the request is sent.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		contentView = new CollaborationDetailFragment();
		contentView.setScrollView(scrollView);
		fragmentTransaction.add(R.id.detail_content,contentView);
		
		attachmentView = new AttachmentView();
		fragmentTransaction.add(R.id.detail_accessories,attachmentView);
		fragmentTransaction.commit();
		
		
		requestDetail(emailId, requestType);
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		prevButton.setOnClickListener(toolbarClickListener);
		nextButton.setOnClickListener(toolbarClickListener);
		receiverText.setOnClickListener(recipientClickListener);
		ccText.setOnClickListener(recipientClickListener);
		bccText.setOnClickListener(recipientClickListener);

		// Tapping the load-failure text retries, and this text is shown by showLoadFailed.
		loadingText.setOnClickListener(new RetryClickListener(this));
		replyButton.setOnClickListener(new ReloadClickListener(this));
		editSendButton.setOnClickListener(new EmailDetailFirstClickListener(this));
		deleteButton.setOnClickListener(new EmailDetailSecondClickListener(this));
		
		attachmentButton.setOnClickListener(new AddAttachmentClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returns from attachment picking; the picked list is read back from the
		// shared CacheManager under "attachmentData", replacing the local list. The badge shows only
		// for a count above zero and is hidden at zero.
		if(requestCode == 1){
			//更新附件数量
			attachmentList =(AttachmentData) dataStore.get("attachmentData");
			int count = attachmentList.getItems().size();
			if(count > 0){
				attachmentCountText.setVisibility(View.VISIBLE);
				attachmentCountText.setText(String.valueOf(count));
			}else{
				attachmentCountText.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EmainDetail");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EmainDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The panel is removed only while it is still attached, which getParent shows, because it
		// is only in the window after showReplyPanel.
		if (popupLayout != null && popupLayout.getParent() != null) {
			windowManager.removeViewImmediate(popupLayout);
		}
		super.onDestroy();
	}
	
	/**
	 * These callbacks are field initializers, so they are built with this activity before onCreate
	 * runs.
	 */
	ResponseHandler<EmailDetailResponse> responseCallback = new EmailDetailCallback(this);

	private View.OnClickListener toolbarClickListener = new TabSwitchClickListener(this);

	private View.OnClickListener recipientClickListener = new ShowTextPopupClickListener(this);

	ResponseHandler<BaseResponse> deleteCallback = new DeleteEmailCallback(this);
	/**
	 * Shows the loading hint and sends the detail request; the reply goes to responseCallback.
	 */
	private void requestDetail(String id, String listType) {
		LoadingHint.show(this);
		EmailDetailRequest request = new EmailDetailRequest();
		request.setId(id);
		request.setRequestType(listType);
		ServerRequestUtils.sendRequest(request, responseCallback);
	}

	static void reloadDetail(EmailDetailActivity activity, String id, String listType) {
		activity.requestDetail(id, listType);
	}

	/**
	 * Joins names with commas and no spaces, for example A, B, C gives "A,B,C". An empty list
	 * gives "", and callers only pass non-empty lists.
	 */
	private static String joinUserNames(ArrayList<User> users) {
		StringBuffer sb = new StringBuffer();
		int size = users.size();
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				sb.append(users.get(i).getName());
			} else {
				sb.append("," + users.get(i).getName());
			}
		}
		return sb.toString();
	}

	/**
	 * Reads the detail field and so needs it to be set first. The cc and bcc rows are hidden when
	 * their lists are null or empty, or when the joined names trim to "" (for example, every name
	 * blank). List type "1" or "2" hides reply, and "2" also relabels the edit button.
	 */
	static void showDetail(EmailDetailActivity activity) {
		activity.contentContainer.setVisibility(View.VISIBLE);
		activity.titleText.setText(activity.detail.getTitle());
		activity.senderText.setText(activity.detail.getSendUser());
		activity.timeText.setText(activity.detail.getSendTime());
		activity.contentView.loadHtml(activity.detail.getContent());
		if (activity.detail.getReceiveUsers() != null && activity.detail.getReceiveUsers().size() > 0) {
			activity.receiverNames = joinUserNames(activity.detail.getReceiveUsers());
			activity.receiverText.setText(activity.receiverNames);
		}
		if (activity.detail.getCCUsers() != null && activity.detail.getCCUsers().size() > 0) {
			activity.ccNames = joinUserNames(activity.detail.getCCUsers());
			activity.ccText.setText(activity.ccNames);
			if ("".equals(activity.ccNames.trim())) {
				activity.ccLayout.setVisibility(View.GONE);
			}
		} else {
			activity.ccLayout.setVisibility(View.GONE);
		}
		if (activity.detail.getBCCUsers() != null && activity.detail.getBCCUsers().size() > 0) {
			activity.bccNames = joinUserNames(activity.detail.getBCCUsers());
			activity.bccText.setText(activity.bccNames);
			if ("".equals(activity.bccNames.trim())) {
				activity.bccLayout.setVisibility(View.GONE);
			}
		} else {
			activity.bccLayout.setVisibility(View.GONE);
		}
		if (activity.detail.getAttachments() != null && activity.detail.getAttachments().size() > 0) {
			activity.attachmentView.setAttachments(activity.detail.getAttachments());
		}
		if ("1".equals(activity.requestType) || "2".equals(activity.requestType)) {
			activity.replyButton.setVisibility(View.GONE);
		}
		if ("2".equals(activity.requestType)) {
			activity.editSendButton.setText("编辑发送");
		}
	}

	/**
	 * A sendText of "0" selects the default send label from resources; any other value becomes the
	 * button text as is. The panel is added to the window, its reply box is cleared, and its
	 * touch, back-key and send handlers are attached.
	 */
	static void showReplyPanel(EmailDetailActivity activity, String sendText) {
		String text = "0".equals(sendText) ? activity.getString(R.string.email_reply_send) : sendText;
		activity.popupSendButton.setText(text);
		activity.popupBackground.setVisibility(View.VISIBLE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, 262176, PixelFormat.TRANSLUCENT);
		params.gravity = 81;
		activity.windowManager.addView(activity.popupLayout, params);
		activity.replyEdit.setText("");
		activity.replyEdit.setFocusable(true);
		activity.popupLayout.setOnTouchListener(new RemoveViewTouchListener(activity));
		activity.replyEdit.setOnKeyListener(new RemoveViewBackKeyListener(activity));
		activity.popupSendButton.setOnClickListener(new SaveSignatureClickListener(activity));
		// Posts message 0 to handler 50 ms later, by which time the panel has been added to the
		// window.
		activity.handler.sendEmptyMessageDelayed(0, 50L);
	}

	/**
	 * Shows the loading hint and sends the delete request for this id and list type; the result
	 * goes to deleteCallback.
	 */
	static void deleteEmail(EmailDetailActivity activity, String id, String listType) {
		LoadingHint.show(activity);
		EmailDeleteRequest request = new EmailDeleteRequest();
		request.setId(id);
		request.setRequestType(listType);
		ServerRequestUtils.sendRequest(request, activity.deleteCallback);
	}

	static void showLoadFailed(EmailDetailActivity activity) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingText.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing while detail is still null. List type "2" opens the editor as type "3" with the
	 * receiver, cc and bcc lists, and every other type opens it as "1". In both cases the original
	 * type goes in "requestBox", and the attachments are passed as remote items along with the
	 * title and content.
	 */
	static void openEmailEditor(EmailDetailActivity activity) {
		Intent intent = new Intent(activity, NewEmailActivity.class);
		if (activity.detail != null) {
			intent.putExtra("emailID", activity.detail.getId());
			intent.putExtra("requestBox", activity.requestType);
			if ("2".equals(activity.requestType)) {
				intent.putExtra("requestType", "3");
				intent.putExtra("addresseelist", activity.detail.getReceiveUsers());
				intent.putExtra("copyUserlist", activity.detail.getCCUsers());
				intent.putExtra("gentlySendUserlist", activity.detail.getBCCUsers());
			} else {
				intent.putExtra("requestType", "1");
			}
			ArrayList<AttachmentItem> items = toAttachmentItems(activity.detail.getAttachments());
			AttachmentData dataList = new AttachmentData();
			dataList.setItems(items);
			intent.putExtra("attachmentDatalist", dataList);
			intent.putExtra("title", activity.detail.getTitle());
			intent.putExtra("content", activity.detail.getContent());
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Confirming goes on to ConfirmDeleteDialogListener, and cancelling to DismissDialogListener.
	 */
	static void confirmDelete(EmailDetailActivity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("删除该邮件")
				.setPositiveButton("确定", new ConfirmDeleteDialogListener(activity))
				.setNegativeButton("取消", new DismissDialogListener(activity))
				.create().show();
	}

	/**
	 * Collects the local path of each picked attachment in order. With at least one path, the
	 * upload starts with an empty server attachment list and the reply waits for it. With none,
	 * the reply is sent at once with an empty guid.
	 */
	static void submitReply(EmailDetailActivity activity) {
		try {
			LoadingHint.show(activity);
			ArrayList<AttachmentItem> items = activity.attachmentList.getItems();
			ArrayList<String> paths = new ArrayList<String>();
			int size = items.size();
			for (int i = 0; i < size; i++) {
				paths.add(items.get(i).getPath());
			}
			// 有附件时先上传附件，否则直接回复
			if (paths.size() > 0) {
				activity.uploadAttachments(paths, new ArrayList<EmailAttachment>());
				return;
			}
			activity.sendReply("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Handler handler = new ToggleSoftInputHandler(this);
	
	
	/**
	 * A total above 5.0 MB shows a dialog asking the user to remove files and uploads nothing.
	 */
	private void uploadAttachments(ArrayList<String> activityResult, ArrayList<EmailAttachment> list) {
		double size = FileUtils.getTotalSizeMb(activityResult);
		final FEApplication app = (FEApplication) getApplication();
		Gson gson = new Gson();
		if (size > 5.0) {
			// 如果大于5M提示用户删除文件
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			AlertDialog dialog = builder
					.setTitle("提示")
					.setMessage("上传附件不能大于5M，请删除部分附件。")
					.setPositiveButton("确定",
							new CancelDialogListener(this))
					.create();
			dialog.show();
		} else {
			// 上传文件
			LoadingHint.show(this);
			try {
				com.a.a.a.i params = new com.a.a.a.i();
				AttachmentUpdateRequest request = new AttachmentUpdateRequest();
				// The upload description has an empty subject and content, and it carries the
				// current user's id and the given attachment list.
				EmailDetail detail = new EmailDetail();
				detail.setSubject("");
				detail.setId(app.getUserInfo().getUserId());
				detail.setContent("");
				detail.setAttachments(list);
				request.setDetail(detail);
				
				StringBuffer bf = new StringBuffer();
				// Wraps the request's Gson JSON as {"iq":...}.
				bf.append("{\"iq\":").append(gson.toJson(request)).append("}");
				
				int size1_ = activityResult.size();
				// Keys are built by index in path order: file[0], file[1] and so on. The JSON text
				// goes under "json".
				for (int i = 0; i < size1_; i++) {
				     params.a("file[" + i + "]", new File(activityResult.get(i)));
				}
				
				StringBuilder stringBuilder = new StringBuilder().append(
						ServerRequestUtils.getBaseUrl()).append(
						"/servlet/uploadAttachmentServlet?type=mail");
				
				params.a("json", bf
						.toString());
				// The upload result goes to uploadCallback. Any exception while building the
				// request closes the loading hint and shows an upload-failure toast.
				ServerRequestUtils.postToServer(stringBuilder.toString(), params,
						uploadCallback);
				
			} catch (Exception e) {
				e.printStackTrace();
				LoadingHint.close();
				ToastManager.show("附件上传失败");
			}
		}
	}
	
	/**
	 * A null list gives an empty result. Each attachment becomes an item marked remote, with a
	 * type taken from its file name.
	 */
	private static ArrayList<AttachmentItem> toAttachmentItems(ArrayList<Attachment> attachments) {
		ArrayList<AttachmentItem> result = new ArrayList<AttachmentItem>();
		if (attachments == null) {
			return result;
		}
		for (Attachment attachment : attachments) {
			AttachmentItem item = new AttachmentItem();
			item.markRemote();
			item.setAttachment(attachment);
			item.setType(FileUtils.getFileType(attachment.getName()));
			result.add(item);
		}
		return result;
	}
	
	ResponseHandler<BaseResponse> replyCallback = new ReplyEmailCallback(this);
	/**
	 * Needs detail to be loaded, because its id names the email being answered. The text comes
	 * from the replyContent field, and the guid is "" when there are no attachments. The result
	 * goes to replyCallback.
	 */
	private void sendReply(String attachmentGuid) {
		LoadingHint.show(this);

		EmailReplyRequest request = new EmailReplyRequest();
		request.setGuidSave(attachmentGuid);
		request.setId(detail.getId());
		request.setContent(replyContent);

		ServerRequestUtils.sendRequest(request, replyCallback);
	}

	/**
	 * Package-level way in to the private sendReply.
	 */
	static void replyWithGuid(EmailDetailActivity activity, String attachmentGuid) {
		activity.sendReply(attachmentGuid);
	}

	BaseHandler uploadCallback = new SaveGuidCallback(this);
}
