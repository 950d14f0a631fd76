/*
 * Tears down a WebView in order: detach it from its parent, stop loading, drop its child views,
 * then destroy it; null is ignored.
 */
package cn.telvobex.feoa.commonality.manager;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView 工具.
 */
public final class WebViewUtil {

	/**
	 * 销毁不再使用的 WebView: 先从界面移除并停止载入, 再释放.
	 */
	public static void destroy(WebView webView) {
		if (webView == null) {
			return;
		}
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		webView.stopLoading();
		webView.removeAllViews();
		webView.destroy();
	}
}
