/*
 * Robolectric tests of the collaboration list screen against the office server rule. Each test
 * logs in as 张三 and waits until the application holds the account's categories. It then starts
 * CollaborationListActivity and waits for the first page view to load a non-null list and stop
 * refreshing. The tests drive the title-bar buttons, the new-item grid, the search icon and the 待发
 * tab. They read the private fields pageViews, gridView and listFragment by reflection, so
 * renaming any of those fields breaks these tests. The last test follows a to-send item from the
 * list through its detail and edit screens until the server accepts it.
 */
package cn.telvobex.feoa.collaboration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.addressbook.AddressBookTest;
import cn.telvobex.feoa.collaboration.CollabTestSupport;
import cn.telvobex.feoa.commonality.adapter.TaskListAdapter;
import cn.telvobex.feoa.commonality.fragment.TabPagerFragment;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.commonality.view.ListPageView;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * The collaboration lists: the to-do tab from the account's categories, the new-item menu, the
 * search bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CollaborationListTest {

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    private final AppHost host = new AppHost();
    private CollaborationListActivity list;
    private ListPageView toDo;

    @Before
    public void setUp() {
        CollabTestSupport.login(host, server);
        // the main screen the login leads to loads the account's categories
        host.runUntil(() -> ((FEApplication) host.current().getApplication()).getCategories() != null,
                CollaborationDetailTest.WAIT);
        // The list starts only after the wait above, because its to-do tab is built from the
        // categories that the login's main screen loads.
        list = (CollaborationListActivity) host.start(new Intent(host.current(), CollaborationListActivity.class));
        // The pageViews field is read by reflection. Index 0 is the to-do page, and index 3, used
        // further down, is the 待发 page.
        List<?> pages = ReflectionHelpers.getField(list, "pageViews");
        toDo = (ListPageView) pages.get(0);
        // The test waits for a non-null bean list and for the refresh to finish, so that no
        // assertion runs against a page that is still loading its first answer.
        host.runUntil(() -> items() != null && !toDo.isRefreshing(), CollaborationDetailTest.WAIT);
    }

    /**
     * The beans come from the adapter that serves as the page's load listener, and the cast fails
     * if that listener is some other type.
     */
    private List<ListItemBean> items() {
        return ((TaskListAdapter) toDo.getLoadListener()).getBeans();
    }

    @Test
    public void toDoTabListsTheUsersItems() {
        // The server rule's data gives 张三 exactly two to-do items, which are checked in the order
        // the adapter holds them.
        assertEquals(2, items().size());
        assertEquals("请假申请单(王五)", items().get(0).getTitle());
        assertEquals("关于采购服务器的申请", items().get(1).getTitle());
    }

    @Test
    public void newItemMenuOpensNewCollaboration() {
        // On the list screen the right title-bar button opens the new-item popup; on the edit
        // screen further down, the same id sends.
        list.findViewById(R.id.right_button_holder).performClick();
        assertTrue(list.newItemPopup.isShowing());
        GridView grid = ReflectionHelpers.getField(list, "gridView");
        // The grid's click listener is called directly for position 0 with a null view, and it
        // must open the new-collaboration screen.
        new ItemClickListener(list).onItemClick(grid, null, 0, 0);
        host.runUntilShown(NewCollaborationActivity.class, CollaborationDetailTest.WAIT);
    }

    @Test
    public void searchIconBesideTheNewButtonOpensTheSearchBar() {
        View search = list.findViewById(R.id.right_icon_holder);
        // Both title-bar icons must be visible side by side before the search icon is tapped.
        assertTrue(search.isShown() && list.findViewById(R.id.right_button_holder).isShown());
        AddressBookTest.tap(list, search);
        TabPagerFragment pager = ReflectionHelpers.getField(list, "listFragment");
        assertTrue(pager.getSearchBar().isShown());
        // Opening the search bar must not leave the new-item popup showing.
        assertFalse(list.newItemPopup.isShowing());
    }

    @Test
    public void toSendItemIsEditedAgainAndSent() {
        TabPagerFragment pager = ReflectionHelpers.getField(list, "listFragment");
        // The tab is chosen by its label text within the pager's tab bar.
        AddressBookTest.tap(list, AppHost.findText(pager.getTabBar(), "待发"));
        ListPageView toSend = (ListPageView) ReflectionHelpers.<List<?>>getField(list, "pageViews").get(3);
        host.runUntil(() -> AppHost.findText(toSend, "周例会材料准备") != null, CollaborationDetailTest.WAIT);
        View row = AppHost.findText(toSend, "周例会材料准备");
        // The ListView is the row's grandparent, so this cast depends on how the row layout is
        // nested.
        android.widget.ListView rows = (android.widget.ListView) row.getParent().getParent();
        // The item click goes through the list's own item-click listener, using the row's adapter
        // position.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        CollaborationDetailActivity detail = host.runUntilShown(CollaborationDetailActivity.class, CollaborationDetailTest.WAIT);
        // The test waits both for the button to appear and for the detail to be the front screen,
        // so the click below lands on it.
        host.runUntil(() -> detail.actionButton.isShown() && host.current() == detail, CollaborationDetailTest.WAIT);
        // For an item in 待发 the detail's action button reads as send rather than handle.
        assertEquals(detail.getString(R.string.send), detail.actionButton.getText().toString());
        detail.actionButton.performClick();
        NewCollaborationActivity edit = host.runUntilShown(NewCollaborationActivity.class, CollaborationDetailTest.WAIT);
        assertEquals("周例会材料准备", edit.titleInput.getText().toString());
        // The edit screen opens with the saved title, and its right button sends the item again.
        edit.findViewById(R.id.right_button_holder).performClick();
        host.runUntil(() -> edit.getString(R.string.fe_submit_success).equals(ModulesSession.lastToast()), CollaborationDetailTest.WAIT);
    }
}
