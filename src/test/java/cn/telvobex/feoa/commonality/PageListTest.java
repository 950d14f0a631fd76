/*
 * Drives the news module's list screen against a module session that syncs its modules before each
 * test and stops after it. The helpers reach into the screen. pageViews gives each tab's
 * ListPageView, and that page's load listener is the TaskListAdapter holding the loaded beans.
 * Child 1 of a page is the pull-to-refresh list, and child 0 is the view shown when there are no
 * rows. Tests wait on these through runUntil rather than fixed sleeps. Rows are added by writing
 * straight into the server's private data through reflection, and search, paging and Back are
 * triggered by calling the screen's listeners directly.
 */
package cn.telvobex.feoa.commonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;


import java.util.List;
import java.util.function.BooleanSupplier;

import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.protocol.entity.LogoutRequest;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.TaskListAdapter;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.view.ListPageView;
import cn.telvobex.feoa.modules.ModulesSession;
import cn.telvobex.feoa.more.TestServer;
import cn.telvobex.feoa.news.NewsDetailActivity;
import cn.telvobex.feoa.news.NewsListActivity;

/**
 * The item list screen (PageListActivity, here the news module's): first page on open, tabs,
 * load more, search, an item opening its detail, and the server's error answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PageListTest {

    /**
     * Made anew for each test, so data added in one test does not carry into the next.
     */
    private ModulesSession session;

    @Before
    public void setUp() throws Exception {
        session = new ModulesSession();
        session.syncModules();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static List<ListItemBean> items(ListPageView page) {
        // The adapter doubles as the page's load listener; its bean list is null until that page's
        // first load has answered.
        return ((TaskListAdapter) page.getLoadListener()).getBeans();
    }

    private static ListPageView page(PageListActivity activity, int index) {
        return (ListPageView) activity.pageViews.get(index);
    }

    private static NewsListActivity open() {
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        // Returns only once the first tab has beans and has left its refreshing state, so each
        // test starts from a settled list.
        runUntil(() -> items(page(activity, 0)) != null && !page(activity, 0).isRefreshing());
        return activity;
    }

    /**
     * Runs the main looper with its clock going (layout passes of a shown screen hold back other
     * messages until their frame comes) until the condition holds.
     */
    static void runUntil(BooleanSupplier condition) {
        // AppHost.WAIT bounds how long the looper is run for the condition.
        TestServer.runUntil(condition, AppHost.WAIT);
    }

    /** Adds news items to the server's data, newest last. */
    private void addNews(int count) {
        // The server keeps its rows in a private JsonObject field named db, and each added row
        // goes into its news array.
        JsonObject db = ReflectionHelpers.getField(session.server.server, "db");
        JsonArray news = db.getAsJsonArray("news");
        for (int i = 0; i < count; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", "x" + i);
            n.addProperty("type", "5");
            n.addProperty("title", "通知第" + i + "号");
            n.addProperty("content", "<p>" + i + "</p>");
            n.addProperty("sendUserID", "u2");
            // The send day grows with i, so the row added last is the newest.
            n.addProperty("sendTime", String.format("2024-06-%02d 10:00", i + 1));
            n.add("attachments", new JsonArray());
            n.add("readBy", new JsonArray());
            news.add(n);
        }
    }

    @Test
    public void opensWithTheFirstTabsItems() {
        PageListActivity activity = open();
        List<ListItemBean> news = items(page(activity, 0));
        // The seed data holds two news items.
        assertEquals(2, news.size());
        assertEquals("新办公楼启用", news.get(0).getTitle());
        assertEquals("李四", news.get(1).getSubtitle());
        assertEquals("2024-05-01 18:00", news.get(1).getDetail());
        assertEquals("新闻", ((TextView) activity.titleBar.findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void secondTabLoadsOnFirstVisit() {
        PageListActivity activity = open();
        // Tabs load lazily: the second tab's bean list is still null after opening.
        assertEquals(null, items(page(activity, 1)));
        ((android.support.v4.view.ViewPager) ReflectionHelpers.getField(activity.listFragment, "viewPager")).setCurrentItem(1);
        runUntil(() -> items(page(activity, 1)) != null && !page(activity, 1).isRefreshing());
        assertEquals(ListRequestType.ListRequestTypeAnnouncement, page(activity, 1).getRequestType());
        assertEquals("关于劳动节放假的公告", items(page(activity, 1)).get(0).getTitle());
    }

    @Test
    public void pullUpLoadsTheNextPage() {
        addNews(12);
        PageListActivity activity = open();
        ListPageView page = page(activity, 0);
        // 2 seed items plus the 12 added make 14, and the first page holds 10 of them.
        assertEquals(10, items(page).size());
        // after a pull-down refresh, 10 of 14 shown: loading more is still offered
        list(page).setRefreshing();
        runUntil(() -> !page.isRefreshing());
        assertEquals(10, items(page).size());
        assertEquals(PullToRefreshBase.Mode.BOTH, list(page).r());
        pullUp(page);
        // Pull-up appends the remaining 4, giving all 14.
        runUntil(() -> items(page).size() == 14);
        // The newest comes first: the last added row, number 11 with the latest send time, leads,
        // and a seed item ends the list.
        assertEquals("通知第11号", items(page).get(0).getTitle());
        assertEquals("公司年会圆满举行", items(page).get(13).getTitle());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() {
        addNews(12);
        PageListActivity activity = open();
        ListPageView page = page(activity, 0);
        pullUp(page);
        // Every row is loaded first, so the search covers all 14 and Back later has 14 to restore.
        runUntil(() -> items(page).size() == 14);
        // a first search finds 第1号, 第10号 and 第11号
        activity.listFragment.getSearchBar().setKeyword("第1");
        // The submit listener is called directly with a null view and takes its keyword from the
        // search bar.
        new SearchSubmitListener(activity).onClick(null);
        runUntil(() -> page.isSearching() && items(page).size() == 3);
        // the next one finds nothing: its rows replace the first one's
        activity.listFragment.getSearchBar().setKeyword("没有这样的新闻");
        new SearchSubmitListener(activity).onClick(null);
        runUntil(() -> items(page).isEmpty());
        // Child 0 of the page becomes visible when a search yields no rows.
        assertEquals(View.VISIBLE, page.getChildAt(0).getVisibility());

        // Back ends the search and brings the earlier list back
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(page.isSearching());
        assertEquals(14, items(page).size());
        // That view hides again once the earlier 14 rows are back.
        assertEquals(View.GONE, page.getChildAt(0).getVisibility());
    }

    @Test
    public void searchFindsMatchingItems() {
        PageListActivity activity = open();
        ListPageView page = page(activity, 0);
        activity.listFragment.getSearchBar().setKeyword("年会");
        new SearchSubmitListener(activity).onClick(null);
        runUntil(() -> page.isSearching() && items(page).size() == 1);
        assertEquals("公司年会圆满举行", items(page).get(0).getTitle());
    }

    @Test
    public void itemOpensItsDetail() {
        PageListActivity activity = open();
        ListPageView page = page(activity, 0);
        // The list view and position go straight to the screen's click handler; no row view is
        // needed.
        activity.onItemClick(list(page), null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the whole bean as a serializable extra under NEWSDATA.
        assertEquals("n1", ((ListItemBean) next.getSerializableExtra("NEWSDATA")).getId());
    }

    @Test
    public void expiredSessionShowsTheRetryDialog() {
        PageListActivity activity = open();
        ListPageView page = page(activity, 0);
        // the server ends the session (as after a logout elsewhere): it answers "-96"
        List<String> done = new java.util.ArrayList<String>();
        ResponseHandler<BaseResponse> logout = new ResponseHandler<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                done.add(response.getRspContent().getErrorCode());
            }
        };
        // The logout is sent through ServerRequestUtils outside any screen, so the list screen
        // keeps using the session the server has ended.
        ServerRequestUtils.sendRequest(new LogoutRequest(), logout);
        // The handler records the logout's error code, so this waits until the logout has been
        // answered.
        runUntil(() -> !done.isEmpty());
        // This refresh reaches the server with the ended session.
        activity.refreshByType(ListRequestType.ListRequestTypeNews);
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // the list leaves its refreshing state
        runUntil(() -> !page.isRefreshing());
    }

    /** The list's pull-up callback, as the pull-to-refresh view calls it when a user pulls past the end. */
    private static void pullUp(ListPageView page) {
        // The listener is a private field of the page, read by reflection; calling it directly
        // skips a real drag gesture.
        PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(page, "refreshListener");
        listener.onPullUpToRefresh(list(page));
    }

    private static FEPullToRefreshListView list(ListPageView page) {
        // Child 1 of a page is the pull-to-refresh list, after the view at child 0 that shows when
        // there are no rows.
        return (FEPullToRefreshListView) page.getChildAt(1);
    }
}
