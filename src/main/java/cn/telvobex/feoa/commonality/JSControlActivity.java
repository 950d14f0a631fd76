/*
 * Hosts a form web page and serves the control requests its script sends through the androidJS
 * interface. Each call is moved to the UI thread as a JSControlResponseTask. Date and reference
 * choices come back through pickers wired in initData, while the attachment, person and
 * meeting-board pages return in onActivityResult. Results are wrapped with the current control's
 * ID and type in buildControlResult and pushed back with sendToJs. New attachments are uploaded
 * before a submit, and subclasses fill in the protected hooks for submit, saved form, form data
 * and search.
 */
package cn.telvobex.feoa.commonality;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.telvobex.android.library.utility.GsonFactory;
import cn.telvobex.android.protocol.entity.base.QueryCondition;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.datepicker.DateTimePicker;
import cn.telvobex.android.shared.utility.listpicker.ListPicker;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.commonality.bean.JSControlInfo;
import cn.telvobex.feoa.commonality.manager.AttachmentSubmitter;
import cn.telvobex.feoa.form.been.FormSendToJSControlInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单页面Activity: 页面脚本通过 androidJS.runOnAndroidJavaScript(json) 发来控件请求
 * (见 JSControlResponseTask), 客户端以 jsBridge.runOnJavaScript(属性) 把结果交回页面.
 * 日期与关联候选项用底部弹出的选择器, 人员、附件、会议看板打开各自的页面.
 */
public class JSControlActivity extends WebViewShowActivity {

	/** 页面最近一次的控件请求 */
	JSControlInfo jsControlInfo;

	/** 页面载入完成后才处理页面请求 */
	boolean jsCallbackEnabled;

	/** 选择器弹出时上移的内容视图 */
	View contentView;

	/** 最近一次按下时内容视图的高度、按下点在视图中和屏幕上的纵坐标 */
	int viewHeight;
	int touchY;
	int touchRawY;

	DateTimePicker dateDialog;

	ListPicker referenceDialog;

	/** 关联控件的候选项, 选择后按值找回 */
	List<ReferenceItem> referenceItems;

	/** 与附件选择页面共享的数据 */
	CacheManager sharedData;

	AttachmentData attachments = new AttachmentData();

	/** 附件控件的附件组GUID */
	String attachmentGuid;

	/** 附件上传完成后提交的请求 */
	JSControlInfo uploadTarget;

	/** 退出时是否需要确认 */
	public boolean confirmOnExit = true;

	/**
	 * 页面脚本的接口对象. 脚本在后台线程调用, 请求转到界面线程处理.
	 */
	public static final class Controller {
		final JSControlActivity activity;

		Controller(JSControlActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void runOnAndroidJavaScript(String json) {
			// The request is handled as a task on the UI thread, so it runs in order with view and
			// lifecycle code rather than on the bridge thread.
			activity.runOnUiThread(new JSControlResponseTask(this, json));
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		contentView = findViewById(R.id.contentLayout);
	}

	@Override
	public void setupWebView(WebView view) {
		super.setupWebView(view);
		// The page script must call the name androidJS for its requests to reach Controller.
		view.addJavascriptInterface(new Controller(this), "androidJS");
	}

	@Override
	public void initData() {
		super.initData();
		sharedData = CacheManager.getInstance();
		// One keyboard listener is shared by both pickers; both also use ReferenceSelectCallback
		// and differ only in the number passed.
		KeyboardListener keyboardListener = new KeyboardListener(this);
		dateDialog = new DateTimePicker(this);
		dateDialog.callback = new ReferenceSelectCallback(this, 290);
		dateDialog.setListener(keyboardListener);
		referenceDialog = new ListPicker(this);
		referenceDialog.callback = new ReferenceSelectCallback(this, 289);
		referenceDialog.setListener(keyboardListener);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		webView.setOnTouchListener(new TouchPositionListener(this));
	}

	@Override
	public void updateStatusViews(boolean hideContent, boolean showError) {
		super.updateStatusViews(hideContent, showError);
		// Forwards every status change to the onFormStateChanged hook, which is empty here.
		onFormStateChanged(hideContent, showError);
	}

	/**
	 * 页面显示状态变化.
	 *
	 * @param hideButton 页面未显示, 不能提交
	 * @param state      页面载入失败
	 */
	public void onFormStateChanged(boolean hideButton, boolean state) {
	}

	@Override
	protected void onPageLoaded() {
		super.onPageLoaded();
		// Set once the page has loaded; it is never cleared in this class.
		jsCallbackEnabled = true;
	}

	/**
	 * 把属性 (JSON) 交给页面脚本.
	 */
	public void sendToJs(String properties) {
		// properties is pasted into the script URL unquoted, so it must be a JavaScript expression
		// such as a JSON object.
		webView.loadUrl("javascript:jsBridge.runOnJavaScript(" + properties + ")");
	}

	/**
	 * 当前控件的选择结果: 日期等文字值, 或关联候选项.
	 */
	FormSendToJSControlInfo buildControlResult(String value, List<ReferenceItem> items) {
		FormSendToJSControlInfo info = new FormSendToJSControlInfo();
		// With no current request the result carries only the value and items, with no control ID
		// or type.
		if (jsControlInfo != null) {
			info.setUiControlId(jsControlInfo.getUiControlId());
			info.setUiControlType(jsControlInfo.getUiControlType());
		}
		info.setValue(value);
		info.setReferenceItems(items);
		return info;
	}

	/**
	 * 有新选的附件时上传到附件组, 完成后 (UploadHandler) 再提交表单.
	 *
	 * @return 是否开始了上传
	 */
	boolean uploadAttachments(String guid) {
		ArrayList<String> paths = attachments.getPaths();
		// Returns false without touching uploadTarget.
		if (paths.isEmpty()) {
			return false;
		}
		// Takes a snapshot of the current request, since jsControlInfo can be replaced by a later
		// page request while the upload runs.
		uploadTarget = jsControlInfo;
		QueryCondition query = new QueryCondition();
		// The query names the attachment group by GUID and lists the local paths to upload.
		query.setText(guid);
		query.setIncludeTerms(paths);
		RequestPayload payload = new RequestPayload();
		payload.setQuery(query);
		new AttachmentSubmitter(this).upload(payload, new UploadHandler(this));
		return true;
	}

	/** 附件已上传, 提交表单 */
	void onUploadComplete(JSControlInfo info) {
		attachments.clearSelection();
		submitForm(info);
	}

	void submitForm(JSControlInfo info) {
		onSubmitRequest(info);
	}

	/** 页面检查通过, 请求提交 */
	protected void onSubmitRequest(JSControlInfo info) {
	}

	void handleSendAction(JSControlInfo info) {
		onFormSubmitted(info);
	}

	/** 页面已保存表单 */
	protected void onFormSubmitted(JSControlInfo info) {
	}

	/** 页面交来表单数据 */
	protected void handleGetDataAction(JSControlInfo info) {
	}

	/** 页面请求查询 */
	protected void handleSearchAction(JSControlInfo info) {
	}

	/**
	 * 附件 (100)、人员 (200)、会议看板 (300) 选择结果交给页面的当前控件. 人员与会议看板的结果
	 * 以 JSON 文字交回.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String value = null;
		switch (requestCode) {
		case 100:
			// The attachment page's data is taken from the shared cache when present; otherwise
			// the previous attachments are reported again.
			if (sharedData.containsKey("attachmentData")) {
				attachments = (AttachmentData) sharedData.get("attachmentData");
			}
			StringBuilder names = new StringBuilder();
			for (AttachmentItem item : attachments.getItems()) {
				// Names are joined with commas, e.g. a.doc and b.jpg give a.doc,b.jpg; with no
				// attachments the value is an empty string.
				names.append(names.length() == 0 ? "" : ",").append(item.getName());
			}
			value = names.toString();
			break;
		case 200:
			// A person or meeting-board result without data leaves the page unchanged.
			if (data == null) {
				return;
			}
			value = GsonFactory.newGson().toJson(data.getSerializableExtra("NewFormChooseNodeData"));
			break;
		case 300:
			if (data == null) {
				return;
			}
			value = GsonFactory.newGson().toJson(data.getSerializableExtra("MeetingBoardData"));
			break;
		// Other request codes are ignored.
		default:
			return;
		}
		// The value goes to whichever control made the latest request.
		sendToJs(buildControlResult(value, null).getProperties());
	}
}
