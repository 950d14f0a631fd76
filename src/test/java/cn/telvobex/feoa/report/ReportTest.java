/*
 * Drives the report screens under Robolectric, each test against a ModulesSession created before
 * it and stopped after it. One test waits for the report list to fill, checks that a row is laid
 * out visibly below the title bar, then calls the refresh listener's a and expects the same two
 * reports back on page 1. The other tests open the first report's detail through the list's item
 * click and check the URLs its web view loads: the content page, the query the page answers
 * through its androidJS bridge, and the switch to another detail.
 */
package cn.telvobex.feoa.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.telvobex.android.protocol.model.ReportDetailsItem;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.JSControlActivity;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * Reports: the list with refresh, and the detail: search page, query through the page script,
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Created anew before each test and stopped after it; its server's baseUrl prefixes every URL
     * the detail tests expect.
     */
    private ModulesSession session;

    @Before
    public void setUp() throws Exception {
        session = new ModulesSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Reads the whole body at url as UTF-8 text, so the tests can look inside the pages the web
     * view was told to load; try-with-resources closes the stream even when reading fails.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void listLoadsAndRefreshes() {
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        // The adapter fills only once the list's load completes, so the test waits for both rows
        // before checking totalCount.
        ModulesSession.runUntil(() -> list.adapter.getCount() == 2);
        assertEquals(2, list.totalCount);
        // the rows show on the screen, in the list below the title bar
        View screen = list.getWindow().getDecorView();
        ModulesSession.runUntil(() -> AppHost.findText(screen, "事项统计") != null);
        View row = AppHost.findText(screen, "事项统计");
        // A height above zero together with a visible global rect means the row is really laid out
        // on screen, not just present in the view tree.
        assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
        // The title bar ending at or above the list's top means it does not cover the first rows.
        assertTrue(list.getTitleBar().getBottom() <= list.getListView().getTop());

        new ReportListRefreshListener(list).a(null);
        ModulesSession.runUntil(() -> list.reports.size() == 2 && list.pageIndex == 1);
        assertEquals(2, list.adapter.getCount());
    }

    /** The first report's detail, opened from its row of the list. */
    private static ReportDetailActivity openDetail() {
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        ModulesSession.runUntil(() -> list.adapter.getCount() == 2);
        // Position 0 picks the first report; the detail is then built from the very intent the
        // list started, so it gets whatever the list put in it, here the id rp1 seen in the loaded
        // URL.
        new ReportListItemClickListener(list).onItemClick(null, null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ReportDetailActivity.class, next).setup().get();
    }

    @Test
    public void detailQueriesThroughThePage() throws Exception {
        ReportDetailActivity detail = openDetail();
        ShadowWebView web = shadowOf(detail.webView);
        String base = session.server.baseUrl();
        assertEquals(base + "/servlet/mobileContentServlet?type=report&id=rp1", web.getLastLoadedUrl());
        assertTrue(fetch(web.getLastLoadedUrl()).contains("jsBridge"));
        // The page-finished callback is invoked by hand, so the detail treats its page as loaded
        // before the search button is tapped.
        web.getWebViewClient().onPageFinished(detail.webView, web.getLastLoadedUrl());

        detail.findViewById(R.id.reportSearchButton).performClick();
        // The search button only asks the page for its conditions with actionType 0; no new
        // content URL is loaded yet.
        assertEquals("javascript:jsBridge.runOnJavaScript({\"actionType\":\"0\"})", web.getLastLoadedUrl());

        // the page answers the check with its conditions
        ((JSControlActivity.Controller) web.getJavascriptInterface("androidJS")).runOnAndroidJavaScript(
                "{\"userInfo\":{\"actionType\":\"3\",\"webData\":\"&key=%E6%8A%80\"}}");
        // Idling the main looper lets any work the bridge call posted run before the loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected URL is the content URL with by=departments, followed by the reply's webData
        // string appended as given.
        String first = base + "/servlet/mobileContentServlet?type=report&id=rp1&by=departments&key=%E6%8A%80";
        assertEquals(first, web.getLastLoadedUrl());
        String table = fetch(first);
        assertTrue(table.contains("技术部"));
        // The fetched table has 技术部 but not 市场部, so the key really narrows the rows the server
        // returns.
        assertTrue(!table.contains("市场部"));

        // Choosing item 1 keeps the search key but switches by to positions and retitles the
        // details button.
        new ReportDetailItemClickListener(detail).onItemClick(null, null, 1, 1);
        assertEquals(base + "/servlet/mobileContentServlet?type=report&id=rp1&by=positions&key=%E6%8A%80",
                web.getLastLoadedUrl());
        assertEquals("人员统计(按岗位)",
                ((android.widget.Button) detail.findViewById(R.id.reportDetailsButton)).getText().toString());
    }

    @Test
    public void theDetailsButtonListsEveryDetailAndATapShowsIt() {
        ReportDetailActivity detail = openDetail();
        detail.findViewById(R.id.reportDetailsButton).performClick();
        ModulesSession.runUntil(() -> detail.detailsPopup.isShowing());
        // After the popup shows, another second of looper time lets it finish laying out before
        // its rows are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // each detail is a row of its own, laid out whole inside the popup
        View popup = detail.detailsPopup.getContentView();
        View row = null;
        for (ReportDetailsItem item : detail.detailsItems) {
            row = AppHost.findText(popup, item.getReportDetailsName());
            Rect shown = new Rect();
            // A visible rect as tall as the row means no part of the row is clipped by the popup.
            assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(shown));
            assertEquals(row.getHeight(), shown.height());
        }
        // a tap on the last one shows it
        row.performClick();
        assertEquals(session.server.baseUrl() + "/servlet/mobileContentServlet?type=report&id=rp1&by=positions",
                shadowOf(detail.webView).getLastLoadedUrl());
    }
}
