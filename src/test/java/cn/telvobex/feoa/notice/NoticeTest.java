/*
 * Tests the notice list screen against the OfficeServerRule server, after CollabTestSupport.login
 * has signed in and the app's categories have loaded. It checks the two notice categories and a
 * hidden cover view in the window decor, renders the tab bar to a bitmap to find the selected-tab
 * line, and opens the first notice, then waits until the server's in-memory db records one reader.
 * AppHost starts the activities and pumps the looper, and WAIT bounds every wait.
 */
package cn.telvobex.feoa.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.telvobex.android.library.view.TabBar;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.addressbook.AddressBookTest;
import cn.telvobex.feoa.collaboration.CollabTestSupport;
import cn.telvobex.feoa.commonality.adapter.TaskListAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.fragment.TabPagerFragment;
import cn.telvobex.feoa.commonality.view.ListPageView;

/**
 * Notices: the categories of "通知", the drop-cover badge layer over the screen, a notice opening
 * its item.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private static final Duration WAIT = AppHost.WAIT;

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // 张三 logs in from the start; the main screen loads the account's modules
        CollabTestSupport.login(host, server);
        // Categories stay null until the main screen has loaded the account's modules, and the
        // notice screen needs them.
        host.runUntil(() -> ((FEApplication) host.current().getApplication()).getCategories() != null, WAIT);
    }

    @Test
    public void showsNoticeCategoriesUnderDropCover() {
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        List<CategoryBean> pages = notices.getCategories();
        assertEquals(2, pages.size());
        assertEquals("新通知", pages.get(0).getName());
        assertEquals(ListRequestType.ListRequestTypeNewNotice, pages.get(0).getRequestType());
        assertEquals(ListRequestType.ListRequestTypeHistoryNotice, pages.get(1).getRequestType());

        ViewGroup decor = (ViewGroup) notices.getWindow().getDecorView();
        View cover = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Only the decor's direct children are scanned; if several match, the last one is
            // kept.
            if (decor.getChildAt(i) instanceof com.dk.view.drop.f) {
                cover = decor.getChildAt(i);
            }
        }
        assertTrue(cover != null);
        // hidden until a badge is dragged
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabBarsLineSlidesUnderTheChosenTab() {
        NoticeListActivity notices = (NoticeListActivity) host.start(new Intent(host.current(), NoticeListActivity.class));
        TabBar bar = ReflectionHelpers.<TabPagerFragment>getField(notices, "listFragment").getTabBar();
        // The width is 0 until layout, and both the tap target and the sampled columns depend on
        // it.
        host.runUntil(() -> bar.getWidth() > 0, WAIT);
        AddressBookTest.tap(notices, AppHost.findText(bar, "历史通知"));
        // Idling 500 ms lets the line finish sliding before the bar is drawn.
        host.idle(Duration.ofMillis(500));
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // the line (centre_line) lies under the right half's label, beside its text, no longer under the left's
        int line = 0xff1e88e5;
        // Samples full-height columns 35 px right of the quarter points; a 720 px bar gives x=575
        // under the right tab and x=215 under the left, and the exact ARGB value must appear only
        // in the first.
        assertTrue(column(drawn, bar.getWidth() * 3 / 4 + 35).contains(line));
        assertFalse(column(drawn, bar.getWidth() / 4 + 35).contains(line));
    }

    /**
     * Returns one pixel per row at x, from top to bottom.
     */
    private static List<Integer> column(Bitmap drawn, int x) {
        List<Integer> colours = new ArrayList<>();
        for (int y = 0; y < drawn.getHeight(); y++) {
            colours.add(drawn.getPixel(x, y));
        }
        return colours;
    }

    @Test
    public void noticeOpensItsItem() {
        NoticeListActivity notices = (NoticeListActivity) host.start(new Intent(host.current(), NoticeListActivity.class));
        // Index 0 of pageViews is taken as the first category's page, and child 1 of that page is
        // passed as the list view.
        ListPageView page = (ListPageView) ReflectionHelpers.<List<View>>getField(notices, "pageViews").get(0);
        // Waits until the adapter has beans and refreshing has ended, so that item 0 exists before
        // it is clicked.
        host.runUntil(() -> ((TaskListAdapter) page.getLoadListener()).getBeans() != null && !page.isRefreshing(), WAIT);
        notices.onItemClick((FEPullToRefreshListView) page.getChildAt(1), null, 0, 0);
        // the notice (requestType 6) opens as a news detail, which marks it read on the server
        JsonObject db = ReflectionHelpers.getField(server.server(), "db");
        host.runUntil(() -> db.getAsJsonArray("notices").get(0).getAsJsonObject().getAsJsonArray("readBy").size() == 1, WAIT);
    }
}
