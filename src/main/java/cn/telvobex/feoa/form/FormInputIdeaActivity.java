/*
 * Collects a user's opinion on a form workflow step, typed, entered through a voice input button
 * or drawn on a handwriting pad, and passes it on according to the request and deal types read
 * from the launching intent. initViews looks up the widgets. initData reads the intent and creates
 * the voice input. initListeners wires listeners that need both, so the three must run in that
 * order. onClick is registered as the title bar's right-button listener; it builds the opinion and
 * either sends it through FormRequestManager, opens FormAddsignActivity, or prepares and opens
 * FormSendToDisposeActivity. The handwriting pad is created on first use and its bitmaps are freed
 * in onStop.
 */
package cn.telvobex.feoa.form;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.library.utility.NetworkUtil;
import cn.telvobex.android.library.view.ReferenceDialog;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.VoiceInputButton;
import cn.telvobex.android.protocol.entity.FormSendDoRequest;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.shared.utility.FormDealType;
import cn.telvobex.android.shared.utility.FormExitRequestType;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.form.view.handWritting.HandWrittingCombo;
import cn.telvobex.feoa.form.request.FormRequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own click listener only for the title bar's right button; every other widget gets a
 * separate listener object that holds a reference back to this activity.
 */
public class FormInputIdeaActivity extends FEActivity implements
		View.OnClickListener {
	private TitleBar titleBar;
	// 意见输入框
	EditText ideaEditText;
	// 发送按钮
	Button sendButton;
	// 联想选择输入意见列表
	private ArrayList<HashMap<String, Object>> optionList;
	/**
	 * Holds R.array.adv_mandatory as loaded in initData; each entry is also wrapped into
	 * optionList under the key "item".
	 */
	private String[] optionNames;
	private Resources resources;
	/**
	 * Stays null when the intent's requestTypeValue matches none of the three known types, and
	 * then every isXxxType check below returns false.
	 */
	private FormRequestType requestType;
	private boolean canReturnCurrentNode;
	/**
	 * Passed to FormAddsignActivity.setCurrentKey before that screen opens for an additional
	 * request.
	 */
	private String currentFlowNodeGuid;
	private CheckBox signCheckBox;
	private View returnNodeView;
	private FormDealType dealType;
	String collaborationId;
	/**
	 * wait, trace and returnCurrentNode start false and are copied unchanged into both the direct
	 * request and FormSendToDisposeActivity.setup.
	 */
	boolean wait;
	boolean trace;
	boolean returnCurrentNode;

	/**
	 * Created lazily by showHandwriting and null until the pad is first shown, which is why onStop
	 * checks it.
	 */
	HandWrittingCombo handwritingCombo;
	/**
	 * 手写按钮
	 */
	private Button handwritingButton;
	private LinearLayout bottomLayout;
	private CheckBox handwritingCheckBox;

	public FormInputIdeaActivity() {
		super();
		// Filled in initData from the option array; it is created here so it is never null.
		this.optionList = new ArrayList<HashMap<String, Object>>();
	}

	/**
	 * isHandwritten selects the handwritten branch in onClick; handwritingAdded makes
	 * showHandwriting create and attach the pad only once.
	 */
	boolean isHandwritten = false;
	boolean handwritingAdded = false;

	/**
	 * Takes the typed text with the form_sender_is_form_manager string appended, plus the flow
	 * flags from the fields. onClick passes null for nodes and overrides the suggestion afterwards
	 * in the handwritten case.
	 */
	FormSendDoRequest buildRequest(List<FormNodeItem> nodes) {
		FormSendDoRequest formSendDoRequest = new FormSendDoRequest();
		String suggestion = ideaEditText.getText().toString()
				+ getString(R.string.form_sender_is_form_manager);
		formSendDoRequest.setRequestType(requestType);
		formSendDoRequest.setId(collaborationId);
		formSendDoRequest.setDealType(dealType);
		formSendDoRequest.setSuggestion(suggestion);
		formSendDoRequest.setTrace(trace);
		formSendDoRequest.setWait(wait);
		formSendDoRequest.setReturnCurrentNode(returnCurrentNode);
		formSendDoRequest.setNodes(nodes);
		return formSendDoRequest;
	}

	void showInputDialog() {
		// Each call creates a new dialog whose listener holds this activity.
		ReferenceDialog dialog = new ReferenceDialog(this);
		dialog.setListener(new FormInputIdeaTextListener(this));
		dialog.show();
	}

	// 用手写板替换意见输入框,首次显示时才创建手写板
	void showHandwriting() {
		ideaEditText.setVisibility(View.GONE);
		if (!handwritingAdded) {
			handwritingCombo = new HandWrittingCombo(this);
			handwritingCombo.init();
			// The pad fills its parent and is inserted at index 0, so it is drawn before the
			// parent's other children.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			((ViewGroup) ideaEditText.getParent()).addView(handwritingCombo,
					0, params);
			handwritingAdded = true;
		}
		handwritingCombo.setVisibility(View.VISIBLE);
		// The send button stays hidden while the pad is up; hideHandwriting restores it.
		sendButton.setVisibility(View.GONE);
	}

	void hideHandwriting() {
		// Precondition: showHandwriting has run, because handwritingCombo is created only there.
		handwritingCombo.setVisibility(View.GONE);
		ideaEditText.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Each of these three checks compares requestType by identity, and all of them return false
	 * while requestType is null.
	 */
	final boolean isAdditionalType() {
		if (requestType == FormRequestType.FormRequestTypeAdditional) {
			return true;
		}
		return false;
	}

	final boolean isSendDoType() {
		if (requestType == FormRequestType.FormRequestTypeSendDo) {
			return true;
		}
		return false;
	}

	final boolean isReturnType() {
		if (requestType == FormRequestType.FormRequestTypeReturn) {
			return true;
		}
		return false;
	}

	@Override
	public final void initViews() {
		super.initViews();
		titleBar = (TitleBar) findViewById(R.id.tb_titleBar);
		View input = findViewById(R.id.flow_idea);
		ideaEditText = (EditText) input.findViewById(R.id.flow_idea_et);

		ideaEditText.setHint(getString(R.string.default_flow_edit_hint));
		ideaEditText.setEms(10);
		// With freezesText off, the box does not save its text into instance state.
		ideaEditText.setFreezesText(false);
		handwritingButton = (Button) input.findViewById(R.id.btn_flow_idea);
		signCheckBox = (CheckBox) findViewById(R.id.signCheckBox);
		returnNodeView = findViewById(R.id.returnNodeLayout);
		sendButton = (Button) findViewById(R.id.send_to_other);
		handwritingCheckBox = (CheckBox) findViewById(R.id.handwritingCheckBox);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		List<CategoryBean> cats = ((FEApplication) getApplication())
				.getCategories();
		// The bottom layout holding the handwriting check box stays visible only if the
		// application's category list has an entry whose id is 20; an empty list hides it.
		boolean isHandWox = false;
		for (CategoryBean cat : cats) {
			if (20 == cat.getId()) {
				isHandWox = true;
				break;
			}
		}
		if (!isHandWox) {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void initData() {
		super.initData();
		optionNames = getResources().getStringArray(R.array.adv_mandatory);
		for (int i = 0; i < optionNames.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("item", optionNames[i]);
			this.optionList.add(item);
		}

		Intent intent = getIntent();
		if (intent != null) {
			collaborationId = intent.getStringExtra("collaborationID");
			canReturnCurrentNode = intent.getBooleanExtra(
					"isCanReturnCurrentNode", false);
			currentFlowNodeGuid = intent.getStringExtra("currentFlowNodeGUID");
			// A missing extra reads as 0 and goes through the same comparisons; any value matching
			// neither the additional nor the circulated type becomes the normal deal type.
			int dealTypeValue = intent.getIntExtra("dealTypeValue", 0);
		if (dealTypeValue == FormDealType.FormDealTypeAdditional.getValue()) {
				dealType = FormDealType.FormDealTypeAdditional;
		} else if (dealTypeValue == FormDealType.FormDealTypeCirculated
					.getValue()) {
				dealType = FormDealType.FormDealTypeCirculated;
		} else {
				dealType = FormDealType.FormDealTypeNormal;
			}
			// Unlike dealType there is no fallback here: an unmatched value leaves requestType
			// unchanged.
			int requestTypeValue = intent.getIntExtra("requestTypeValue", 0);
		if (requestTypeValue == FormRequestType.FormRequestTypeAdditional
					.getValue()) {
				requestType = FormRequestType.FormRequestTypeAdditional;
		} else if (requestTypeValue == FormRequestType.FormRequestTypeSendDo
					.getValue()) {
				requestType = FormRequestType.FormRequestTypeSendDo;
		} else if (requestTypeValue == FormRequestType.FormRequestTypeReturn
					.getValue()) {
				requestType = FormRequestType.FormRequestTypeReturn;
			}
		}
		// initListeners reads resources and voiceHelper, so this must run before it. titleBar comes
		// from initViews, which must run first.
		resources = getResources();
		titleBar.setTitle(resources
				.getString(R.string.form_default_flow_title));
		voiceHelper = new VoiceInputButton(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// voiceHelper is only set in initData, hence the null check.
		if (this.voiceHelper != null) {
			this.voiceHelper.dismiss();
		}
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		signCheckBox
				.setOnCheckedChangeListener(new FormInputIdeaCheckedListener(
						this));
		// The right button shows the manager label exactly when onClick takes its direct-send
		// path, that is, a send-do request with an additional or circulated deal type.
		if (isSendDoType()
				&& (dealType == FormDealType.FormDealTypeAdditional || dealType == FormDealType.FormDealTypeCirculated)) {
			titleBar.showRightButton(this,
					resources.getString(R.string.form_sender_manager_btn_text));
		} else {
			titleBar.showRightButton(this, resources.getString(R.string.formSendTitle));
		}
		// The bottom send button has its own listener, separate from onClick on the title bar.
		this.sendButton.setOnClickListener(new FormInputIdeaClickListener(this));
		handwritingCheckBox
				.setOnCheckedChangeListener(new FormInputIdeaToggleListener(
						this));
		handwritingButton
				.setOnClickListener(new FormInputIdeaFocusListener(this));
		this.voiceHelper
				.setListener(new FormInputIdeaSpeechListener(this));
	}

	/**
	 * Created in initData and dismissed in onPause.
	 */
	VoiceInputButton voiceHelper;

	@Override
	public void onClick(android.view.View view) {
		String suggestion;
		if (!isHandwritten) {
			suggestion = ideaEditText.getText().toString()
					+ getString(R.string.form_sender_is_form_manager);
		} else {
			// A handwritten opinion becomes a reference string: the 8-digit yyyyMMdd date followed
			// by a 36-character random UUID, giving a 44-character id. The pad is saved as that id
			// plus ".png" under the handwrittenFiles folder of FileUtils.getBasePath().
			Date now = new Date();
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			String date = f.format(now);
			UUID uuid = UUID.randomUUID();
			String guid = uuid.toString();
			suggestion = "FEHandwrittenGUID=" + date + guid;

			this.handwritingCombo.saveBitmap(FileUtils.getBasePath()
					+ "/handwrittenFiles", date + guid + ".png");
		}

		// 流程确认
		if (this.isSendDoType()) {
			if (this.dealType == FormDealType.FormDealTypeAdditional
					|| this.dealType == FormDealType.FormDealTypeCirculated) {
				FormSendDoRequest formSendDoRequest = this
						.buildRequest(null);
				// A handwritten opinion goes as its page's GUID, as submitForm sends it.
				if (isHandwritten) {
					// Removing the "FEHandwrittenGUID=" prefix leaves only the date-plus-UUID id
					// that names the saved png.
					formSendDoRequest.setSuggestion("");
					formSendDoRequest.setAttachmentGUID(suggestion.replace("FEHandwrittenGUID=", ""));
				}
				FormRequestManager fm = new FormRequestManager(this,
						collaborationId, null);
				fm.sendForm(formSendDoRequest);
				return;
			} else {
				// Unlike the direct path, a handwritten suggestion is passed here with its
				// FEHandwrittenGUID= prefix still attached.
				FormSendToDisposeActivity
						.setup(collaborationId, suggestion, null,
								requestType,
								FormExitRequestType.FormExitRequestTypeSendDo,
								wait, trace, returnCurrentNode);
			}
		} else {
			// 如果是加签
			if (this.isAdditionalType()) {
				// Both calls are static, so this state is held on the FormAddsignActivity class
				// rather than on an instance, and it must be set before startActivity.
				FormAddsignActivity.setCurrentKey(currentFlowNodeGuid);
				FormAddsignActivity
						.setRightButtonListener(new FormInputIdeaSubmitListener(
								this));
				Intent intent = new Intent(this,
						FormAddsignActivity.class);
				intent.setAction("isFormAddition");
				startActivity(intent);
				return;
			} else {
				if (this.isReturnType()) {
					// 传递数据
					FormSendToDisposeActivity.setup(collaborationId,
							suggestion, "", requestType, null, wait, trace,
							returnCurrentNode);
				}
			}
		}

		// Reached for send-do without an additional or circulated deal type, for return, and when
		// requestType is null. REORDER_TO_FRONT brings an already running
		// FormSendToDisposeActivity forward instead of stacking a new one.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent.setClass(this, FormSendToDisposeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestType, signCheckBox, returnNodeView, handwritingButton and ideaEditText are read
		// right after setContentView, so initViews and initData must have run by this point.
		this.setContentView(R.layout.form_input_idea_view);
		if (this.isSendDoType()) {
			signCheckBox.setText(this.getString(R.string.form_sign_suggestion));
		} else {
			if (this.isReturnType()) {
				// A return request that cannot go back to the current node hides the whole
				// return-node row instead of relabelling the check box.
				if (canReturnCurrentNode) {
					signCheckBox
							.setText(this
									.getString(R.string.form_continue_return_suggestion));
				} else {
					returnNodeView.setVisibility(View.GONE);
				}
			} else {
				if (this.isAdditionalType()) {
					signCheckBox.setText(this
							.getString(R.string.form_need_additon));
				}
			}
		}

	// The handwriting button and voice icon appear only when getNetworkType returns 0.
	if (NetworkUtil.getNetworkType() == 0) {
			handwritingButton.setVisibility(View.VISIBLE);
			ideaEditText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					this.getResources().getDrawable(R.drawable.voice_icon),
					null);
		} else {
			ideaEditText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			handwritingButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清理选择器内存
		FormAddsignActivity.clearSelectedItems();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always leaves for the collaboration detail screen. CLEAR_TOP with SINGLE_TOP reuses
		// an existing instance and finishes the activities above it, including this one, and
		// returning true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, CollaborationDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStop() {
		// Frees the pad's bitmaps each time the activity stops. The background must be a
		// BitmapDrawable, and any exception, such as a failed cast, is only printed, so
		// super.onStop still runs.
		if (handwritingCombo != null) {
			HandWrittingCombo combo = handwritingCombo;
			Logger.log("WrittingCombo", "Recycle Bitmaps!");
			try {
				combo.writingView.recycleBitmap();
				((BitmapDrawable) combo.backgroundView.getBackground())
						.getBitmap().recycle();
				// Clearing the background keeps the view from drawing the bitmap that was just
				// recycled.
				combo.backgroundView.setBackgroundDrawable(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onStop();
	}
}
