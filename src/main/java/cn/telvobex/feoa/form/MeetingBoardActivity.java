package cn.telvobex.feoa.form;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import cn.telvobex.feoa.commonality.WebViewShowActivity;
import cn.telvobex.feoa.form.been.MeetingBoardData;

/**
 * 会议安排Activity
 */
public class MeetingBoardActivity extends WebViewShowActivity {

	MeetingBoardData boardData;
	Handler uiHandler;

	/** 将会议数据返回给调用方并关闭页面 */
	static void finishWithData(MeetingBoardActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("MeetingBoardData", activity.boardData);
		activity.setResult(0, intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page only loads when urlPath is set.
        if (urlPath != null) {
        	webView.loadUrl(serverUrl + urlPath);
        }
	}

	@Override
	public final void setupWebView(WebView view) {
		super.setupWebView(view);
		
		// Page scripts reach the controller under the name "androidJS".
		view.addJavascriptInterface(new MeetingBoardActivity$Controller(this), "androidJS");
	}

	@Override
	public final void bindData() {
		super.bindData();
		
		// The controller posts through this handler, so it must exist before the page calls in.
		uiHandler = new Handler();
	}
}
