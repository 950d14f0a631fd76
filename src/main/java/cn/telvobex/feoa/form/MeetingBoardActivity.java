/*
 * Shows a meeting-arrangement web page and exposes a Controller to its scripts as androidJS;
 * script calls are posted to uiHandler, which runs MeetingBoardDataRunnable on the thread where
 * initData created it, and finishWithData returns boardData to the caller in the result intent.
 */
package cn.telvobex.feoa.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.telvobex.feoa.commonality.WebViewShowActivity;
import cn.telvobex.feoa.form.been.MeetingBoardData;

/**
 * 会议安排Activity
 */
public class MeetingBoardActivity extends WebViewShowActivity {

	MeetingBoardData boardData;
	Handler uiHandler;

	/**
	 * 页面脚本的接口对象 (androidJS).
	 */
	public static final class Controller {
		final MeetingBoardActivity activity;

		public Controller(MeetingBoardActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void runOnAndroidJavaScript(final String data) {
			// JavaScript interface methods run off the main thread, so the data is handed to
			// uiHandler rather than touching the activity directly.
			activity.uiHandler.post(new MeetingBoardDataRunnable(this, data));
		}
	}

	/** 将会议数据返回给调用方并关闭页面 */
	static void finishWithData(MeetingBoardActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("MeetingBoardData", activity.boardData);
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page loads only when urlPath is set, appended to serverUrl.
        if (urlPath != null) {
        	webView.loadUrl(serverUrl + urlPath);
        }
	}

	@Override
	public final void setupWebView(WebView view) {
		super.setupWebView(view);
		
		view.addJavascriptInterface(new Controller(this), "androidJS");
	}

	@Override
	public final void initData() {
		super.initData();
		
		uiHandler = new Handler();
	}
}
