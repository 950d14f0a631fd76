/*
 * Shows page JavaScript alerts in a native dialog and ties the app's loading hint to page
 * progress; the other overrides log or pass straight to WebChromeClient.
 */
package cn.telvobex.feoa.form.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.feoa.R;

public final class FormWebChromeClient extends WebChromeClient {

	@Override
	public final void getVisitedHistory(ValueCallback<String[]> callback) {
		super.getVisitedHistory(callback);
	}

	@Override
	public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
		Logger.log("onJsPrompt");
		super.onConsoleMessage(message, lineNumber, sourceID);
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, final String message,
			final JsResult result) {

		Context context = view.getContext();
		// Assumes the WebView was created with an Activity context; any other context fails this
		// cast.
		boolean isFinishing = ((Activity) context).isFinishing();
		// The result is cancelled before any dialog is built, so the script goes on without
		// waiting for the button.
		result.cancel();
		// A finishing activity gets no dialog, but the alert is still reported as handled.
		if (isFinishing) {
			Logger.log("新建表单页面finish了");
			return true;
		} else {
			Logger.log("新建表单页面弹出对话框了");
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.warning_txt))
					.setMessage(message)
					.setPositiveButton(context.getString(R.string.yes_txt),
							new ConfirmClickListener(this, result)).show();

			// The loading hint is closed unconditionally once the dialog has been shown.
			LoadingHint.close();
		}

		// Returning true tells WebView the alert is handled, so it shows no default dialog of its
		// own.
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		Logger.log("onJsConfirm");
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		Logger.log("onJsPrompt");
		return super.onJsPrompt(view, url, message, message, result);
	}

	@Override
	public final boolean onJsTimeout() {
		return super.onJsTimeout();
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		final Context context = view.getContext();
		// The hint appears only when progress is exactly 10, so a load whose reported progress
		// skips 10 shows none, and it is closed at 100 only if open.
		if (newProgress == 10) {
			LoadingHint.show(context);
		} else if (newProgress == 100 && LoadingHint.isShowing()) {
			LoadingHint.close();
		}
	}

	@Override
	public final void onRequestFocus(final WebView view) {
		super.onRequestFocus(view);
	}

}
