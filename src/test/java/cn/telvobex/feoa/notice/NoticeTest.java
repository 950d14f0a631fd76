package cn.telvobex.feoa.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.google.gson.JsonObject;

import org.robolectric.util.ReflectionHelpers;

import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.adapter.TaskListAdapter;
import cn.telvobex.feoa.commonality.view.ListPageView;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * Notices: the categories of "通知" and the drop-cover badge layer over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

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

    @Test
    public void showsNoticeCategoriesUnderDropCover() {
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        List<CategoryBean> pages = notices.initActivity();
        assertEquals(2, pages.size());
        assertEquals("新通知", pages.get(0).getName());
        assertEquals(ListRequestType.ListRequestTypeNewNotice, pages.get(0).getRequestType());
        assertEquals(ListRequestType.ListRequestTypeHistoryNotice, pages.get(1).getRequestType());

        ViewGroup decor = (ViewGroup) notices.getWindow().getDecorView();
        View cover = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof com.dk.view.drop.f) {
                cover = decor.getChildAt(i);
            }
        }
        assertTrue(cover != null);
        // hidden until a badge is dragged
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void noticeOpensItsItem() {
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        ListPageView page = (ListPageView) ReflectionHelpers.<List<View>>getField(notices, "pageViews").get(0);
        ModulesSession.runUntil(() -> ((TaskListAdapter) page.getLoadListener()).getBeans() != null && !page.isRefreshing());
        notices.onItemClick((FEPullToRefreshListView) page.getChildAt(1), null, 0, 0);
        // the notice (requestType 6) opens as a news detail, which marks it read on the server
        JsonObject db = ReflectionHelpers.getField(session.server.server, "db");
        ModulesSession.runUntil(() -> db.getAsJsonArray("notices").get(0).getAsJsonObject().getAsJsonArray("readBy").size() == 1);
    }
}
