/*
 * Shows a page in AssociateCollaborationActivity. The one-String override of a hides the loading
 * hint and loads content into webView, with serverInfo.buildUrl() as the base URL so relative
 * links resolve against it.
 */
package cn.telvobex.feoa.collaboration.activity;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.BaseHandler;

/**
 * 关联事项页面: 返回的页面内容显示在WebView中
 */
final class ResponseCallback extends BaseHandler {
	final AssociateCollaborationActivity activity;

	ResponseCallback(AssociateCollaborationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(String content) {
		super.a(content);
		LoadingHint.hide();
		activity.webView.loadDataWithBaseURL(activity.serverInfo.buildUrl(), content,
				"text/html", "UTF-8", null);
	}

	@Override
	public final void a(Throwable error, String content) {
		// The two-argument override only hides the hint and leaves the web view unchanged.
		super.a(error, content);
		LoadingHint.hide();
	}
}
