/*
 * WebView client for the detail page. It dismisses the loading hint when a page finishes or fails.
 * Links the page tries to open are sent to an external ACTION_VIEW activity instead of loading in
 * place.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telvobex.android.library.utility.LoadingHint;

final class DetailWebViewClient extends WebViewClient {
	final CollaborationDetailFragment owner;

	DetailWebViewClient(CollaborationDetailFragment collaborationdetailfragment) {
		this.owner = collaborationdetailfragment;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		LoadingHint.dismiss();
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		LoadingHint.dismiss();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		while (url == null) {
		}
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		owner.startActivity(intent);
		// Returning true tells the WebView not to load the URL itself.
		return true;
	}
}
