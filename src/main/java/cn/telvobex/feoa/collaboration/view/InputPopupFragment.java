/*
 * A floating reply input panel, added straight to the window manager at the bottom of the screen.
 * show sets the submit label from an action code, keeps the draft only when the same action
 * repeats, re-adds the root view and toggles the keyboard 50 ms later. Attachments pass to
 * AddAttachmentsActivity and back through the shared cache, and onActivityResult updates the count
 * badge. initListeners needs inputEdit from initViews and speechDialog from initData, so both must
 * run first.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.android.library.utility.NetworkUtil;
import cn.telvobex.android.library.view.VoiceInputButton;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.commonality.fragment.BaseFragment;
import cn.telvobex.feoa.meeting.utility.AttachmentParser;

import java.util.ArrayList;

public final class InputPopupFragment extends BaseFragment {
	WindowManager windowManager;
	LinearLayout rootView;
	private AbsoluteLayout panel;
	private TextView attachmentCountView;
	private Button confirmButton;
	private ImageButton attachButton;
	VoiceInputButton speechDialog;
	EditText inputEdit;
	private Button voiceButton;
	/**
	 * Saved by the touch and key listeners on every event; it survives across shows while the
	 * action code stays the same.
	 */
	String draftText;
	CacheManager dataCache;
	ReplySubmitCallback listener;
	AttachmentData attachmentData = new AttachmentData();
	/**
	 * Request code used to start the attachment picker and matched in onActivityResult.
	 */
	int requestCode = 0;
	ArrayList<String> attachmentPaths = new ArrayList<String>();

	/**
	 * The last action code passed to show. Starting empty means the first show with any non-empty
	 * code resets the draft.
	 */
	private String lastType = "";
	Handler keyboardHandler = new ShowKeyboardHandler(this);

	@Override
	public final void initViews() {
		rootView = (LinearLayout) 
				LayoutInflater.from(getActivity()).inflate(
						R.layout.detail_reply, null);
		panel = (AbsoluteLayout) rootView.findViewById(R.id.panel);
		attachmentCountView = (TextView) rootView
				.findViewById(R.id.attachment_title);
		View actionView = rootView.findViewById(R.id.inputs);
		inputEdit = (EditText) actionView.findViewById(R.id.inputEditText);
		inputEdit.setHint(getString(R.string.please_input_visa_text));
		voiceButton = (Button) actionView.findViewById(R.id.voiceButton);
		confirmButton = (Button) rootView.findViewById(R.id.button_reply_submit);
		attachButton = (ImageButton) rootView
				.findViewById(R.id.addAttachmentButton);
		// Network type 0 shows the voice button and the input icon; any other type removes both.
		if (NetworkUtil.getNetworkType() == 0) {
			voiceButton.setVisibility(View.VISIBLE);
			inputEdit
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources()
									.getDrawable(
											R.drawable.feedback_input_edittext_icon),
							null);
		} else {
			inputEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			voiceButton.setVisibility(View.GONE);
		}
	}

	public final void setListener(ReplySubmitCallback replysubmitcallback) {
		this.listener = replysubmitcallback;
	}

	public final void show(String action) {
		String share_type = null;
		// A new action discards the draft: show("1") then show("2") starts empty, while show("1")
		// twice keeps the text.
		if (lastType == null || !lastType.equals(action)) {
			draftText = "";
			lastType = action;
		}
		// Any other code leaves the label null.
		if (action.equals("1"))
			share_type = getString(R.string.circulation_reply_hint);
		else if (action.equals("2"))
			share_type = getString(R.string.rejected_reply_hint);
		else if (action.equals("3"))
			share_type = getString(R.string.retrospective_reply_hint);
		else if (action.equals("0"))
			share_type = getString(R.string.feedback_text_view);
		confirmButton.setText(share_type);
		panel.setVisibility(View.VISIBLE);
		WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, 262176,
				PixelFormat.TRANSLUCENT);
		param.gravity = 81;
		// Detaching first keeps addView from being called on a view that is already attached, for
		// example when show runs while the panel is open.
		if (rootView.getParent() != null)
			windowManager.removeViewImmediate(rootView);
		windowManager.addView(rootView, param);
		if (draftText == null || "".equals(draftText)) {
			inputEdit.setText("");
			inputEdit.setFocusable(true);
		} else {
			inputEdit.setText(draftText);
			inputEdit.setFocusable(true);
			inputEdit.setSelection(draftText.length());
		}
		// Touch, key and submit listeners are created anew on each show.
		rootView.setOnTouchListener(new InputTouchListener(
				this));
		inputEdit.setOnKeyListener(new InputKeyListener(this));
		confirmButton.setOnClickListener(new InputSubmitListener(this));
		// The keyboard toggle runs 50 ms later, after the view has been added.
		keyboardHandler.sendEmptyMessageDelayed(0, 50L);
	}

	@Override
	public final void initListeners() {
		inputEdit.setOnLongClickListener(new EditTextLongClickListener(
				this));
		attachButton
				.setOnClickListener(new AddAttachmentClickListener(this));
		voiceButton.setOnClickListener(new FocusClickListener(this));
		speechDialog.setListener(new VoiceInputListener(this));
	}

	@Override
	public final void initData() {
		// Process-wide cache; AddAttachmentClickListener stores attachment data here for the
		// picker.
		dataCache = CacheManager.getInstance();
		speechDialog = new VoiceInputButton(getActivity());
	}

	public final void hide() {
		panel.setVisibility(View.GONE);
	}

	/**
	 * Ignores other request codes and null data. On a match it reads the attachment data back from
	 * the cache. For example, two paths show "2", and zero paths hide the badge.
	 */
	public final void onActivityResult(int i, int j, Intent intent) {
		super.onActivityResult(i, j, intent);
		if (requestCode != i || intent == null)
			return;
		attachmentData = (AttachmentData) dataCache.get("attachmentData");
		attachmentPaths = AttachmentParser.toPathList(attachmentData.getAttachments());
		if (attachmentPaths.size() > 0) {
			attachmentCountView.setVisibility(View.VISIBLE);
			attachmentCountView.setText(String.valueOf(attachmentPaths.size()));
		} else {
			attachmentCountView.setVisibility(View.GONE);
		}
	}

	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The window service is fetched here; show, onDestroy and the touch and key listeners all
		// use it.
		windowManager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
	}

	@Override
	public final void onDestroy() {
		// If the panel is still attached it is detached now, and then the whole shared cache is
		// cleared, not just the attachment entry.
		if (rootView != null && rootView.getParent() != null)
			windowManager.removeViewImmediate(rootView);
		if (dataCache != null)
			dataCache.clear();
		super.onDestroy();
	}
}
