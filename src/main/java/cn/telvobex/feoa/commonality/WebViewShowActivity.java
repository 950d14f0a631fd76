/*
 * Shows a server page in a WebView, with a retry view for failed loads. initViews finds the title
 * bar, web view and retry view and configures the web view. initData reads the title and path from
 * the launching Intent, builds the server address and syncs session cookies, and initListeners
 * makes the retry view reload. updateStatusViews switches between the page and the retry view, and
 * onLoadError marks the current load as failed.
 */
package cn.telvobex.feoa.commonality;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

/**
 * 服务器页面显示Activity. 启动参数: TITLE_DATA_KEY 标题, URL_DATA_KEY 服务器地址之后的页面路径.
 * 页面使用登录会话的Cookie; 载入失败时显示重试视图, 点击后重新载入.
 * 直接启动时 onCreate 载入 serverUrl + urlPath; 子类在 onCreate 之后自行载入.
 */
public class WebViewShowActivity extends FEActivity {

	protected TitleBar titleBar;

	protected WebView webView;

	/** 载入失败时显示的重试视图 */
	private View failView;

	/** 服务器地址, 如 http://host:port */
	protected String serverUrl;

	/** 页面路径 */
	protected String urlPath;

	/** 本次载入是否出错; 出错后页面载入完成时仍显示重试视图 */
	boolean loadError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_new_form);
		// Only the exact class loads here; subclasses are skipped, and nothing loads while urlPath
		// is still null.
		if (getClass() == WebViewShowActivity.class && urlPath != null) {
			webView.loadUrl(serverUrl + urlPath);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		webView = (WebView) findViewById(R.id.webView);
		failView = findViewById(R.id.requestFailLayout);
		setupWebView(webView);
	}

	/**
	 * 页面可运行脚本并可缩放; 载入状态由 WebViewShowClient 处理.
	 */
	public void setupWebView(WebView view) {
		WebSettings settings = view.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Subclasses that override this call super first, as JSControlActivity does, to keep these
		// settings.
		view.setWebViewClient(new WebViewShowClient(this));
		view.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void initData() {
		super.initData();
		titleBar.setTitle(getIntent().getStringExtra("TITLE_DATA_KEY"));
		urlPath = getIntent().getStringExtra("URL_DATA_KEY");
		// onCreate concatenates this with urlPath with nothing in between.
		serverUrl = ((FEApplication) getApplication()).getServerConfig().buildUrl();
		// 页面与客户端使用同一会话
		ServerRequestUtils.syncCookies(this);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		failView.setOnClickListener(new WebViewReloadListener(this));
	}

	/**
	 * 切换页面与重试视图.
	 *
	 * @param hideContent 隐藏页面 (载入中或失败)
	 * @param showError   显示重试视图; 为 false 时清除出错标记
	 */
	public void updateStatusViews(boolean hideContent, boolean showError) {
		webView.setVisibility(hideContent ? View.INVISIBLE : View.VISIBLE);
		failView.setVisibility(showError ? View.VISIBLE : View.GONE);
		// Hiding the error view also clears the error flag, so a later successful load starts
		// clean.
		if (!showError) {
			loadError = false;
		}
	}

	/** 页面载入出错 */
	void onLoadError() {
		loadError = true;
	}

	/** 页面载入完成 (成功或失败) 后调用 */
	protected void onPageLoaded() {
	}
}
