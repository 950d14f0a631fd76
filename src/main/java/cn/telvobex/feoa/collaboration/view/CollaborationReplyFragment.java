/*
 * Lists a document's replies with a count and hosts a reply popup that is added straight to the
 * WindowManager rather than to the fragment's layout. onCreateView inflates the popup and the
 * page, initViews and initListeners wire both, and initData fetches the window manager, server
 * config and voice button that showReplyPopup needs. Listeners set in showReplyPopup and on the
 * adapter call back into the package-private fields and methods here. sendReply reads content, id,
 * replyId, replyType and attachmentIds and hands the upload to AttachmentUploadHandler, and
 * appendLocalReply shows a new reply without reloading.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.android.library.utility.NetworkUtil;
import cn.telvobex.android.library.view.ListViewWithoutScroll;
import cn.telvobex.android.library.view.VoiceInputButton;
import cn.telvobex.android.protocol.entity.SendReplyRequest;
import cn.telvobex.android.protocol.entity.base.QueryCondition;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.Reply;
import cn.telvobex.android.shared.server.ServerConfig;
import cn.telvobex.android.shared.utility.FileType;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ReplyType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.activity.AssociateCollaborationActivity;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;
import cn.telvobex.feoa.collaboration.adapter.AttachmentAdapter;
import cn.telvobex.feoa.collaboration.adapter.ReplyAdapter;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.collaboration.util.ReplyHelper;
import cn.telvobex.feoa.commonality.fragment.BaseFragment;
import cn.telvobex.feoa.commonality.manager.AttachmentSubmitter;
import cn.telvobex.feoa.meeting.MeetingDetailActivity;
import cn.telvobex.feoa.meeting.utility.AttachmentParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class CollaborationReplyFragment extends BaseFragment {

	/**
	 * Inflated with no parent in onCreateView; it sits in its own window while showReplyPopup has
	 * added it, until onDestroyView removes it.
	 */
	LinearLayout popupView;
	WindowManager windowManager;
	private TextView countView;
	private ImageButton attachButton;
	private TextView attachmentCountView;
	private AbsoluteLayout replyContainer;
	EditText inputEdit;
	Button sendButton;

	/**
	 * Id of the reply being answered; appendLocalReply looks it up in replies and sendReply sends
	 * it.
	 */
	String replyId;

	/**
	 * Reply text read by sendReply and appendLocalReply, so it must be set before either runs.
	 */
	String content;
	/**
	 * Null until the attachment picker returns a result; sendReply checks for null and empty
	 * before adding the file query.
	 */
	ArrayList<String> attachmentIds;
	String attachmentGuid;
	String id;
	/**
	 * Set by setInputCleared and reset by sendReply; while true, the next showReplyPopup empties
	 * the input.
	 */
	boolean inputCleared = false;
	ServerConfig session;
	AttachmentData attachmentData = new AttachmentData();
	ListViewWithoutScroll replyList;
	/**
	 * Request code for the attachment picker; onActivityResult matches it before reading the
	 * cached attachment data.
	 */
	int requestCode = 0;
	ReplyAdapter replyAdapter;
	Button submitButton;
	CacheManager collaborationManager;
	List<Reply> replies;
	VoiceInputButton recorder;
	/**
	 * Replaced by showReplies and sent with every reply.
	 */
	ReplyType replyType = ReplyType.ReplyTypeCollaboration;

	final void showReplyPopup() {
		// Translucent panel docked at the bottom centre that also watches outside touches
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, 262176, PixelFormat.TRANSLUCENT);
		params.gravity = 81;
		// The popup is removed first when it is already in a window, because addView fails for a
		// view that already has a parent.
		if (popupView.getParent() != null) {
			windowManager.removeViewImmediate(popupView);
		}
		windowManager.addView(popupView, params);
		if (inputCleared) {
			inputEdit.setText("");
		}
		inputEdit.setFocusable(true);
		// Listeners are set again on every show, each holding this fragment.
		popupView.setOnTouchListener(new AttachmentOutsideTouchListener(this));
		inputEdit.setOnKeyListener(new BackKeyListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		sendButton.setOnClickListener(new FocusInputClickListener(this));
		recorder.setListener(new VoiceResultListener(this));
		// The message reaches InputMethodHandler after 50 ms, once the popup has been added, and
		// toggles the soft keyboard.
		handler.sendEmptyMessageDelayed(0, 50L);
	}

	/**
	 * A non-empty href opens the associate URL screen. Otherwise type must parse as an integer:
	 * the collaboration type opens collaboration detail, and any other value opens meeting detail.
	 * Shared by the fragments that list attachments.
	 */
	static void openAttachment(Fragment fragment, Attachment attachment) {
		if (attachment.getHref() != null && !"".equals(attachment.getHref())) {
			String href = attachment.getHref();
			Intent intent = new Intent(fragment.getActivity(),
					AssociateCollaborationActivity.class);
			intent.putExtra("ACTION_ASSOCIATE_URL", href);
			fragment.startActivity(intent);
		} else {
			String type = attachment.getType();
			String attachmentId = attachment.getId();
			// A type that is null or not numeric makes parseInt throw NumberFormatException, which
			// this method does not catch.
			if (Integer.parseInt(type) == FileType.FileTypeCollaboration
					.getValue()) {
				// Collaboration detail receives its id through open, whereas meeting
				// detail gets it as an intent extra.
				CollaborationDetailActivity.open(attachmentId,
						ListRequestType.ListRequestTypeDone, "");
				Intent intent = new Intent(fragment.getActivity(),
						CollaborationDetailActivity.class);
				intent.putExtra(CollaborationDetailActivity.ACTION_ASSOCIATE,
						true);
				fragment.startActivity(intent);
			} else {
				Intent intent = new Intent(fragment.getActivity(),
						MeetingDetailActivity.class);
				intent.putExtra(MeetingDetailActivity.meetingIdExtra,
						attachmentId);
				intent.putExtra(CollaborationDetailActivity.ACTION_ASSOCIATE,
						true);
				fragment.startActivity(intent);
			}
		}
	}

	/**
	 * When the attachment popup closes while its attachments are still downloading, a toast says
	 * the downloads go on.
	 */
	final void onAttachmentPopupDismiss(AttachmentAdapter adapter) {
		if (adapter != null && adapter.countDownloading() != 0) {
			ToastManager.show(getString(R.string.attachment_download_background));
		}
	}

	/**
	 * Each send makes a fresh GUID and sets it on both the file query and the reply request.
	 * The file query is attached only when there is at least one attachment path.
	 */
	final void sendReply() {
		inputCleared = false;
		attachmentGuid = UUID.randomUUID().toString();
		RequestPayload payload = new RequestPayload();
		if (attachmentIds != null && attachmentIds.size() > 0) {
			QueryCondition query = new QueryCondition();
			query.setText(attachmentGuid);
			query.setIncludeTerms(attachmentIds);
			payload.setQuery(query);
		}
		SendReplyRequest request = new SendReplyRequest();
		request.setAttachmentGUID(attachmentGuid);
		request.setContent(content);
		request.setId(id);
		request.setReplyID(replyId);
		request.setReplyType(replyType);
		payload.setContent(request);
		// The outcome of the upload goes to AttachmentUploadHandler, which holds this fragment.
		new AttachmentSubmitter(getActivity()).upload(payload,
				new AttachmentUploadHandler(this));
	}

	final void appendLocalReply() {
		try {
			// The last reply whose id matches the one being answered
			Reply target = null;
			// The loop always runs to the end, so with duplicate ids the last match wins; an item
			// with a null id throws and the catch below ends the method.
			for (int i = 0; i < replies.size(); i++) {
				Reply item = replies.get(i);
				if (item.getId().equals(replyId)) {
					target = item;
				}
			}
			if (target == null) {
				return;
			}
			List<Reply> subReplies = target.getSubReplies();
			// Formatted to the minute in the default time zone and locale.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date());
			Reply reply = new Reply();
			reply.setSendUser(session.getUserName());
			reply.setSendTime(time);
			reply.setContent(content);
			// The sub reply goes into a list inside replies, the same list passed to showReplies,
			// so the caller's objects change too.
			subReplies.add(reply);
			ReplyHelper.setAttachments(reply, attachmentIds);
			// Setting the adapter again makes the list rebuild its rows and show the new sub
			// reply.
			replyList.setAdapter(replyAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void setInputCleared() {
		inputCleared = true;
	}

	@Override
	public final void initViews() {
		super.initViews();
		countView = ((TextView) findView(R.id.replyCountView));
		replyList = ((ListViewWithoutScroll) findView(R.id.replyListView));
		replyList.init();

		replyContainer = ((AbsoluteLayout) popupView
				.findViewById(R.id.replyInputContainer));

		attachmentCountView = ((TextView) popupView
				.findViewById(R.id.attachmentCountView));
		View view = popupView.findViewById(R.id.inputLayout);
		inputEdit = ((EditText) view.findViewById(R.id.inputEdit));
		sendButton = ((Button) view.findViewById(R.id.keyboardSendButton));
		submitButton = ((Button) popupView.findViewById(R.id.submitButton));
		attachButton = ((ImageButton) popupView
				.findViewById(R.id.attachButton));
		// Network type 0 shows the keyboard send button and the right-hand drawable in the input;
		// any other type hides both.
		if (NetworkUtil.getNetworkType() == 0) {
			sendButton.setVisibility(View.VISIBLE);
			inputEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.attach_button_text),
					null);
			return;
		} else {
			inputEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			sendButton.setVisibility(View.GONE);
			return;
		}
	}

	public final void showReplies(String docId, boolean isMineDoc,
			List<Reply> list, boolean isDocClosed, ReplyType type) {
		this.replyType = type;
		// Kept by reference as the list appendLocalReply searches; calling refreshReplies alone
		// does not change it.
		replies = list;
		id = docId;
		if (isDocClosed) {
			replyContainer.setVisibility(View.VISIBLE);
		} else {
			replyContainer.setVisibility(View.GONE);
		}
		refreshReplies(list, isMineDoc);
	}

	public final void refreshReplies(List<Reply> list, boolean isMineDoc) {
		// A null or empty list hides both the list and the count, and replyAdapter keeps any
		// adapter built earlier.
		if (list == null || list.size() <= 0) {
			replyList.setVisibility(View.GONE);
			countView.setVisibility(View.GONE);
			return;
		} else {
			// A new adapter is built on every refresh, with selection and attachment popup
			// callbacks bound to this fragment.
			replyAdapter = new ReplyAdapter(getActivity(), list, isMineDoc);
			replyAdapter.setReplyListener(new SelectionCallback(this));
			replyAdapter
					.setAttachmentListener(new AttachmentPopupCallback(this));
			replyList.setAdapter(replyAdapter);
			// The count string is formatted with the list size, so three replies pass 3.
			countView.setText(String.format(
					getString(R.string.collaboration_detail_replies),
					new Object[] { Integer.valueOf(list.size()) }));
			replyList.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);
			return;
		}
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		attachButton.setOnClickListener(new AttachmentClickListener(this));
		inputEdit.setOnLongClickListener(new EditLongClickListener(this));
	}

	@Override
	public final void initData() {
		super.initData();
		// Shared cache that carries AttachmentData to and from the attachment picker.
		collaborationManager = CacheManager.getInstance();
		windowManager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		session = ((FEApplication) getActivity().getApplication()).getServerConfig();
		recorder = new VoiceInputButton(getActivity());
	}

	@Override
	public final void onActivityResult(int requestCode,
			int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		// A result without data, or for another request code, leaves the attachments unchanged.
		if (this.requestCode == requestCode && data != null) {
			attachmentData = (AttachmentData) collaborationManager
					.get("attachmentData");
			// If parse returns two ids the badge shows 2; zero ids hide the badge.
			attachmentIds = AttachmentParser.parse(attachmentData
					.getPaths());
			if (attachmentIds.size() > 0) {
				attachmentCountView.setVisibility(View.VISIBLE);
				attachmentCountView.setText(String.valueOf(attachmentIds.size()));
				return;
			} else {
				attachmentCountView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (recorder != null) {
			recorder.dismiss();
		}

	}

	@Override
	public final void onDestroyView() {
		// The popup is a separate window, so it is removed here before the fragment's views go;
		// otherwise it would stay in the window manager.
		if (popupView != null && popupView.getParent() != null) {
			windowManager.removeViewImmediate(popupView);
		}
		super.onDestroyView();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle bundle) {
		// Null root: the popup gets no parent and no layout params here, and showReplyPopup
		// supplies window params when it adds it.
		popupView = (LinearLayout) inflater.inflate(
				R.layout.collaboration_view_reply_popup, null);
		return inflater.inflate(
				R.layout.collaboration_fragment_bottom_layout, container,
				false);

	}

	/**
	 * Receives one delayed message per showReplyPopup call.
	 */
	Handler handler = new InputMethodHandler(this);

}
