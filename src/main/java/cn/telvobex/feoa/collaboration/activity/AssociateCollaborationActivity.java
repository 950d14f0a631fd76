/*
 * Shows the associated matters of a collaboration in a WebView. initViews turns on JavaScript and
 * sets up a wide viewport with overview mode. initData builds the request address from the
 * application's server configuration plus the "ACTION_ASSOCIATE_URL" extra, posts to it, and shows
 * a loading hint. The response goes to ResponseCallback, which is given this activity.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.shared.server.ServerConfig;
import cn.telvobex.android.shared.utility.BaseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

public class AssociateCollaborationActivity extends FEActivity {
    WebView webView;
    ServerConfig serverInfo;
    BaseHandler responseCallback = new ResponseCallback(this);

    @Override
    public final void initViews() {
        webView = ((WebView) findViewById(R.id.contentView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.associate_matters);
    }

    @Override
    public final void initData() {
        // Runs before the post is issued, so the request goes out after the cookies are synced.
        ServerRequestUtils.syncCookies(this);
        serverInfo = ((FEApplication) getApplication()).getServerConfig();

        String serverUrl = serverInfo.buildUrl();
        String action = getIntent().getStringExtra("ACTION_ASSOCIATE_URL");
        // The extra is appended as it is; if it is missing, Java string concatenation appends the
        // text "null".
        String url = serverUrl + action;
        ServerRequestUtils.postToServer(url, new com.a.a.a.i(), responseCallback);
        // The hint is shown after the request has been queued.
        LoadingHint.show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collaboration_associate_content);
    }
}
