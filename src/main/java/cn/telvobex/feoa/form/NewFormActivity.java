/*
 * Hosts a new form in a web view: the title-bar button sends a send action to the page script, and
 * once the page reports submission the send-to-dispose screen is set up for a new request and
 * started. Back while the web view is visible asks for confirmation in an exit dialog instead of
 * leaving.
 */
package cn.telvobex.feoa.form;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.FormExitRequestType;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.JsActionType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.JSControlActivity;
import cn.telvobex.feoa.commonality.bean.JSControlInfo;
import cn.telvobex.feoa.form.been.FormSendToJSControlInfo;
import cn.telvobex.feoa.form.request.FormWebChromeClient;

import com.umeng.analytics.MobclickAgent;

public class NewFormActivity extends JSControlActivity {

	private final int formWidth = 288;
	
    @Override
    protected final void onFormSubmitted(JSControlInfo info) {
    	// 停止等待
    	if (LoadingHint.isShowing()) {
    		LoadingHint.hide();
    	}
		// Sets the static fields for a new request with a new exit type, not urgent, tracked and
		// not private, with no send node or deal id; it must precede startActivity because the
		// next screen reads them on creation.
		FormSendToDisposeActivity.setup(info.getFormKeyId(), null, null, FormRequestType.FormRequestTypeNew, FormExitRequestType.FormExitRequestTypeNew, false, true, false);
		startActivity(new Intent(this, FormSendToDisposeActivity.class));
	}
	
	@Override
	public final void onFormStateChanged(boolean hideButton, boolean state) {
		super.onFormStateChanged(hideButton, state);

		titleBar.setRightButtonVisible(!hideButton);
	}
	
	@Override
	protected final void onSubmitRequest(JSControlInfo info) {
		super.onSubmitRequest(info);
	
		// Builds a send action for the page script; the native side does not submit here.
		FormSendToJSControlInfo sendInfo = new FormSendToJSControlInfo();
		sendInfo.setActionType(JsActionType.JSActionTypeSend);
		
		this.sendToJs(sendInfo.getProperties());
	}
	
	@Override
	public final void initListeners() {
		super.initListeners();
		
		titleBar.showRightButton(new NewFormSubmitListener(this), getString(R.string.formSendTitle));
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
		
        if (urlPath != null) {
        	webView.loadUrl(serverUrl + urlPath);
        }
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
		// Id shown by onKeyDown for Back; confirming runs NewFormExitListener, while cancelling
		// just closes the dialog.
		case 388:
			dialog = new AlertDialog.Builder(this).setTitle(
								getString(R.string.toast)).setMessage(
								getString(R.string.isexit))
								.setPositiveButton(
										getString(R.string.sure),
										new NewFormExitListener(this))
								.setNegativeButton(
										getString(R.string.cancel),
										null).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is intercepted only while the web view is visible; otherwise, and for other
			// keys, default handling applies.
			if (webView != null && webView.getVisibility() == View.VISIBLE) {
				showDialog(388);
				b = true;
			} else {
				b = super.onKeyDown(keyCode, event);
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		
		return b;
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // The page name NewForm pairs onPageEnd here with onPageStart in onResume.
	    MobclickAgent.onPageEnd("NewForm");
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("NewForm");
	    MobclickAgent.onResume(this);
	}
}
