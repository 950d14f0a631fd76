/*
 * Tests the news list's categories and the news detail screen against a ModulesSession that is
 * synced before each test and stopped after it. openDetail builds NewsDetailActivity from an
 * intent carrying a ListItemBean with the given id and the request type's value. The detail tests
 * wait with runUntil for either the header title or the error layout; the network-error test stops
 * the session first, then starts a new one before tapping the error text so that the reload
 * succeeds.
 */
package cn.telvobex.feoa.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * News and announcements: the list's categories, the detail, and its error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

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

    private static NewsDetailActivity openDetail(String id, ListRequestType type) {
        ListItemBean item = new ListItemBean();
        item.setId(id);
        // The extras keys "NEWSDATA" and "RequestType" have to match what the detail screen reads.
        Intent intent = new Intent().putExtra("NEWSDATA", item).putExtra("RequestType", type.getValue());
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listHasNewsAndAnnouncements() {
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        List<CategoryBean> pages = list.getCategories();
        assertEquals(2, pages.size());
        assertEquals(ListRequestType.ListRequestTypeNews, pages.get(0).getRequestType());
        assertEquals(ListRequestType.ListRequestTypeAnnouncement, pages.get(1).getRequestType());
    }

    @Test
    public void detailShowsTheNews() {
        NewsDetailActivity detail = openDetail("n1", ListRequestType.ListRequestTypeNews);
        // The detail loads asynchronously; title returns null until the fragment has a view, so
        // the condition stays false until then.
        ModulesSession.runUntil(() -> "公司年会圆满举行".equals(title(detail)));
        assertEquals(View.GONE, detail.errorLayout.getVisibility());
        assertEquals("新闻", ((TextView) detail.findViewById(R.id.title_bar).findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void unknownNewsShowsServerMessage() {
        NewsDetailActivity detail = openDetail("gone", ListRequestType.ListRequestTypeAnnouncement);
        ModulesSession.runUntil(() -> detail.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("内容不存在或已被删除", detail.errorText.getText().toString());
        // An error message from the server is not clickable, unlike the network error below, where
        // a tap reloads.
        assertFalse(detail.errorText.isClickable());
    }

    @Test
    public void reloadsAfterNetworkError() throws Exception {
        // With the session stopped, the detail request fails and shows the clickable network
        // error.
        session.stop();
        NewsDetailActivity detail = openDetail("n3", ListRequestType.ListRequestTypeAnnouncement);
        ModulesSession.runUntil(() -> detail.errorLayout.getVisibility() == View.VISIBLE);
        assertTrue(detail.errorText.isClickable());

        // Assigning the field means tearDown stops the new session rather than the one already
        // stopped.
        session = new ModulesSession();
        detail.errorText.performClick();
        ModulesSession.runUntil(() -> detail.errorLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.errorText.getVisibility());
    }

    /** The title the header shows. */
    private static String title(NewsDetailActivity detail) {
        View header = detail.detailFragment.getView();
        // Returns null while detailFragment has no view yet, which keeps the wait in
        // detailShowsTheNews going.
        return header == null ? null : ((TextView) header.findViewById(R.id.contactNameView)).getText().toString();
    }
}
