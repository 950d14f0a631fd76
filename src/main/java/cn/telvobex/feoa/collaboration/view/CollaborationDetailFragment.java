/*
 * Shows the detail of a collaboration item: its HTML body in a WebView, plus optional lists of
 * supplementary content and trail records with count headers. initViews binds the views, and
 * initData reads the server configuration whose URL becomes the base for every HTML load, so it
 * must run before any load. showDetail picks plain or scaled loading by collaboration type. After
 * markLoaded, a scaled load resizes the WebView to its content height, polling every 100 ms
 * through ContentHeightHandler until that height is nonzero.
 */
package cn.telvobex.feoa.collaboration.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telvobex.android.library.view.ListViewWithoutScroll;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.model.SupplyContent;
import cn.telvobex.android.protocol.model.TrailContent;
import cn.telvobex.android.shared.server.ServerConfig;
import cn.telvobex.android.shared.utility.CollaborationType;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.adapter.SupplyContentAdapter;
import cn.telvobex.feoa.collaboration.adapter.TrailAdapter;
import cn.telvobex.feoa.collaboration.util.WebContentLoader;
import cn.telvobex.feoa.commonality.manager.WebViewUtil;
import cn.telvobex.feoa.commonality.fragment.BaseFragment;

import java.util.List;

public final class CollaborationDetailFragment extends BaseFragment {
	private ScrollView scrollView;
	/**
	 * Package-visible so that WebViewResizeRunnable can set its height.
	 */
	WebView webView;
	private WebSettings settings;
	private ServerConfig config;

	private TextView supplyCountView;
	private ListViewWithoutScroll supplyList;

	private TextView trailCountView;
	private ListViewWithoutScroll trailList;
	/**
	 * Once markLoaded sets this, loadScaledHtml no longer sets overview and wide-viewport modes
	 * and schedules a resize instead.
	 */
	private boolean loaded = false;
	private WebViewClient webClient = new DetailWebViewClient(
			this);
	private Handler handler = new ContentHeightHandler(
			this);

	public CollaborationDetailFragment() {
	}

	/**
	 * A content height of 0 means the page has not laid out yet, so message 60 is posted to retry
	 * after 100 ms. ContentHeightHandler calls back here, repeating until the height is nonzero,
	 * and only then does the resize runnable run.
	 */
	final void scheduleResize() {
		if (webView.getContentHeight() == 0)
			handler.sendEmptyMessageDelayed(60, 100L);
		else
			handler.post(new WebViewResizeRunnable(this));
	}

	@Override
	public final void initViews() {
		super.initViews();
		webView = (WebView) findView(R.id.x5_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webClient);
		webView.requestFocusFromTouch();
		(new WebContentLoader(scrollView,
				webView)).bind();
		settings = webView.getSettings();
		supplyCountView = (TextView) findView(R.id.supply_view);
		supplyList = (ListViewWithoutScroll) findView(R.id.supply_list);
		trailCountView = (TextView) findView(R.id.trail_view);
		trailList = (ListViewWithoutScroll) findView(R.id.listView_trace);
	}

	/**
	 * This must be called before initViews, which passes the scroll view held at that moment to
	 * WebContentLoader; a later call does not reach the loader.
	 */
	public final void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public final void showDetail(
			CollaborationType collaborationType, String case2,
			String case3, List<SupplyContent> supplyItemlist,
			List<TrailContent> traceList, TitleBar titlebar) {
		// The collaboration type loads unscaled in a single column. Other types use the scaled
		// viewport, and they hide the title bar actions when case3 is null or empty.
		if (collaborationType == CollaborationType.CollaborationTypeCollaboration) {
			settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
			loadHtml(case2);
		} else {
			if (case3 == null || "".equals(case3))
				titlebar.hideActions();
			loadScaledHtml(case2);
		}
		// A list and its header are made visible only for a non-empty input list. The header text
		// comes from the adapter count; for example, three supply items format appendix_count with
		// 3.
		if (supplyItemlist != null && supplyItemlist.size() > 0) {
			SupplyContentAdapter supplyadapter = new SupplyContentAdapter(
					getActivity());
			supplyadapter.setSupplyContents(supplyItemlist);
			supplyList.setVisibility(View.VISIBLE);
			supplyCountView.setVisibility(View.VISIBLE);
			supplyList.setAdapter(supplyadapter);
			supplyCountView.setText(String.format(
					getString(R.string.appendix_count),
					new Object[] { Integer.valueOf(supplyadapter.getCount()) }));
		}
		if (traceList != null && traceList.size() > 0) {
			TrailAdapter trailadapter = new TrailAdapter(
					getActivity());
			trailadapter.setTrails(traceList);
			trailList.setVisibility(View.VISIBLE);
			trailCountView.setVisibility(View.VISIBLE);
			trailList.setAdapter(trailadapter);
			trailCountView.setText(String.format(
					getString(R.string.track_count),
					new Object[] { Integer.valueOf(trailadapter.getCount()) }));
		}
	}

	/**
	 * Enables zoom and overview mode, then loads the HTML with the server URL as base, so relative
	 * links resolve against the server. config must already be set by initData.
	 */
	public final void loadHtml(String html) {
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		webView.loadDataWithBaseURL(config.buildUrl(), html,
				"text/html", "UTF-8", null);
	}

	public final void loadScaledHtml(String html) {
		// The width stays -1 when the pane width cannot be parsed, and the initial-scale is then
		// left out.
		int width = -1;
		float screenWidth = 1.0F;
		try {
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			// If the display lookup fails, screenWidth stays 1.
			screenWidth = display.getWidth();
		} catch (Exception e) {
		}
		if (!loaded) {
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
		} else {
			scheduleResize();
		}
		// Build.VERSION.SDK holds the API level as a string; zoom is enabled here only from level
		// 19 up.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 19) {
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
		}
		String htmlData = html;
		boolean isSetViewPort = true;
		// Pages that contain this script path get only the plain viewport meta. All other pages
		// also get an initial scale and a body-height script.
		int jsIndex = html.indexOf("/js39/telvobex");
		if (jsIndex != -1)
			isSetViewPort = false;
		if (isSetViewPort) {
			// initial scale is derived from the width of the form pane
			try {
				// Finds "Width:" after the first "div_facecontrol_pane" and reads up to the next
				// "px"; for example, "Width:800px" gives 800. Missing or non-numeric text leaves
				// width at -1.
				int index1 = html.indexOf("Width:",
						html.indexOf("div_facecontrol_pane"));
				int index2 = html.indexOf("px", index1);
				String itemWidth = html.substring(index1 + 6, index2);
				width = Integer.parseInt(itemWidth);
			} catch (Exception ex) {
			}
			// The scale is width / (screenWidth + width). With width 800 on a 720-pixel display it
			// is 800/1520, about 0.53, and positive values always give less than 1. The tag is
			// appended after the whole HTML.
			htmlData = (new StringBuilder(String.valueOf(html)))
					.append("<meta name='viewport' content='width=device-width,height=device-height,user-scalable=yes")
					.append(width > 0 ? ",initial-scale=" + (width / (screenWidth + (float) width)) : "").append("'/>")
					.toString();
			// Once jQuery is ready, this sets the body height to the scrollHeight of
			// #div_form_body, so it relies on the page providing jQuery and that element.
			htmlData = (new StringBuilder(String.valueOf(htmlData)))
					.append("<script>jQuery(function(){jQuery('body').height(jQuery('#div_form_body')[0].scrollHeight);});</script>")
					.toString();
		} else {
			htmlData = (new StringBuilder(String.valueOf(html)))
					.append("<meta name='viewport' content='width=device-width,height=device-height,user-scalable=yes'/>")
					.toString();
		}
		try {
			// Load failures are printed and not rethrown.
			webView.loadDataWithBaseURL(config.buildUrl(), htmlData, "text/html",
					"UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void initData() {
		super.initData();
		// The base URL used by loadHtml and loadScaledHtml comes from the application's server
		// configuration.
		config = ((FEApplication) getActivity()
				.getApplication()).getServerConfig();
	}

	public final void markLoaded() {
		loaded = true;
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		View view = layoutinflater.inflate(R.layout.collaboration_detail_content,
				viewgroup, false);
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The WebView is handed to WebViewUtil for teardown when the fragment is destroyed.
		WebViewUtil.destroy(webView);
	}
}
