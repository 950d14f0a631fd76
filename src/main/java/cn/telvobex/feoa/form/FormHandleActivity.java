/*
 * Loads a pending form in the inherited web view and drives its submission through the page's
 * script. The title-bar button starts the check. When the page reports that the check passed,
 * onSubmitRequest asks it to save. When it reports the form saved, onFormSubmitted opens either
 * the add-signer picker or the next-node sender. Both target activities are configured through
 * static calls made just before startActivity, so those calls must stay first.
 */
package cn.telvobex.feoa.form;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.FormSendDoRequest;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.shared.utility.FormDealType;
import cn.telvobex.android.shared.utility.FormExitRequestType;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.JsActionType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.JSControlActivity;
import cn.telvobex.feoa.commonality.bean.JSControlInfo;
import cn.telvobex.feoa.form.been.FormSendToJSControlInfo;
import cn.telvobex.feoa.form.request.FormWebChromeClient;

import java.util.List;

/**
 * 待办表单的处理页面. 启动参数: collaborationID 表单事项ID, TITLE_DATA_KEY 标题, URL_DATA_KEY 表单页面路径,
 * requestTypeValue 为 FormRequestType 的值 (加签为 3, 其他为处理).
 * 处理: 页面检查并保存表单后, 选择下一节点的处理人发送; 加签: 保存后在通讯录中选择加签人.
 */
public class FormHandleActivity extends JSControlActivity {

	/**
	 * Form item ID from the launching intent, handed to whichever next screen is opened.
	 */
	String collaborationId;
	/**
	 * Set from requestTypeValue; it chooses both the button label and the screen opened after
	 * saving.
	 */
	private boolean additional;

	/** 以选定的节点和页面表单数据构造发送请求 */
	static FormSendDoRequest buildSendDoRequest(FormRequestType requestType, List<FormNodeItem> nodes,
			String collaborationId, String webData) {
		// The normal deal type is fixed; only the request type, ID, nodes and page data vary.
		FormSendDoRequest request = new FormSendDoRequest();
		request.setRequestType(requestType);
		request.setId(collaborationId);
		request.setDealType(FormDealType.FormDealTypeNormal);
		request.setRequiredData(webData);
		request.setNodes(nodes);
		return request;
	}

	/** Page alerts show as dialogs; the loading hint follows the page's progress. */
	@Override
	public final void setupWebView(WebView view) {
		super.setupWebView(view);
		view.setWebChromeClient(new FormWebChromeClient());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a path nothing is loaded and the page stays empty.
		if (urlPath != null) {
			webView.loadUrl(serverUrl + urlPath);
		}
	}

	@Override
	public final void initData() {
		super.initData();
		collaborationId = getIntent().getStringExtra("collaborationID");
		// A missing extra reads as 0 and is compared like any other value.
		additional = getIntent().getIntExtra("requestTypeValue", 0) == FormRequestType.FormRequestTypeAdditional.getValue();
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		// Reads additional, so it must run after initData has set it.
		titleBar.showRightButton(new FormHandleCheckListener(this),
				getString(additional ? R.string.form_need_additon : R.string.formDisposeTitle));
	}

	@Override
	public final void onFormStateChanged(boolean hideButton, boolean state) {
		super.onFormStateChanged(hideButton, state);
		titleBar.setRightButtonVisible(!hideButton);
	}

	/** 页面检查通过, 请页面保存表单 */
	@Override
	protected final void onSubmitRequest(JSControlInfo info) {
		super.onSubmitRequest(info);
		FormSendToJSControlInfo sendInfo = new FormSendToJSControlInfo();
		sendInfo.setActionType(JsActionType.JSActionTypeSend);
		sendToJs(sendInfo.getProperties());
	}

	/** 表单已保存: 加签时选择加签人, 否则选择下一节点的处理人 */
	@Override
	protected final void onFormSubmitted(JSControlInfo info) {
		// The hint may already be gone, so it is hidden only when it is showing.
		if (LoadingHint.isShowing()) {
			LoadingHint.hide();
		}
		if (additional) {
			FormAddsignActivity.setCurrentKey(collaborationId);
			FormAddsignActivity.setRightButtonListener(new FormHandleAdditionalListener(this, info));
			startActivity(new Intent(this, FormAddsignActivity.class).setAction("isFormAddition"));
		} else {
			FormSendToDisposeActivity.setup(collaborationId, null, info.getWebData(), FormRequestType.FormRequestTypeSendDo,
					FormExitRequestType.FormExitRequestTypeSendDo, false, false, false);
			startActivity(new Intent(this, FormSendToDisposeActivity.class));
		}
	}
}
