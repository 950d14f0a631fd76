/*
 * Decides for each URL whether a page request should get an empty response. Only http and https
 * URLs are blocked, and only when their host differs, ignoring case, from the configured server
 * address.
 */
package cn.telvobex.feoa.commonality.manager;

import android.net.Uri;

import cn.telvobex.android.shared.server.ServerConfig;
import cn.telvobex.feoa.FEApplication;

/**
 * 网页资源过滤: 页面只从所设置的服务器载入资源. 内网中其他主机的资源 (外部脚本、统计等) 常常连不上,
 * 会让页面长时间停在载入中, 所以直接以空响应代替.
 */
public final class WebResourceFilter {

	/**
	 * 是否拦截. 只看 http/https 地址; 未设置服务器时不拦截.
	 */
	public static boolean shouldBlock(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		ServerConfig config = ((FEApplication) FEApplication.getContext()).getServerConfig();
		String host = config == null ? null : config.getServerAddress();
		// Once a server is set, a URL without a host is also blocked, because
		// equalsIgnoreCase(null) is false.
		return host != null && !host.equalsIgnoreCase(uri.getHost());
	}
}
