package cn.telvobex.feoa;

import static cn.telvobex.feoa.AppHost.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.feoa.addressbook.activity.TwoStyleAddressbookActivity;
import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.collaboration.activity.CollaborationListActivity;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
// tall enough for the module grid above the to-do and news lists
@Config(qualifiers = "h800dp")
public class MainScreenTest {

    private static final Duration WAIT = Duration.ofSeconds(15);

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    private AppHost host;
    private FEWorkMainActivity main;

    @Before
    public void logIn() {
        host = new AppHost();
        main = (FEWorkMainActivity) host.login(server.port(), "zhangsan", "123456");
        host.idle(Duration.ofSeconds(1));
    }

    private void passGuide() {
        ViewPager guide = main.findViewById(R.id.guide_pager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        host.idle(Duration.ofMillis(500));
        View enter = null;
        for (int i = 0; i < guide.getChildCount() && enter == null; i++) {
            View button = guide.getChildAt(i).findViewById(R.id.enter_btn);
            enter = button != null && button.getVisibility() == View.VISIBLE ? button : null;
        }
        enter.performClick();
        host.runUntil(() -> host.current() == main, WAIT);
    }

    @Test
    public void firstRunGuideThenModulesFromTheServerWithBadgesAndTheDrawer() {
        passGuide();
        // the main views are built anew without the guide
        assertEquals(View.GONE, main.findViewById(R.id.guide_pager).getVisibility());
        assertEquals(1, PreferenceHelper.getInstance().get("GUIDE_STATE", 0).intValue());

        // the modules are the server's, with its count of to-do items as the badge
        CategoryBean todo = AccountManager.getInstance(main).getCategory("待办事项");
        assertNotNull(todo);
        assertEquals(2, todo.getCount());
        View root = main.getWindow().getDecorView();
        assertNotNull(findText(root, "待办事项"));
        assertNotNull(findText(root, "通讯录"));


        TextView name = main.findViewById(R.id.name);
        assertTrue(name.getText().toString().startsWith("张三"));
        assertNotNull(findText(main.findViewById(R.id.drawer_menu), "下载管理"));
    }

    @Test
    public void toDoAndNewsListsFromTheServerAndTheirHeadersOpenTheTabs() {
        passGuide();
        // zhangsan's two to-do items and (at most three) of the news, both from the server
        host.runUntil(() -> count(R.id.proceed_content) > 0 && count(R.id.news_content) > 0, WAIT);
        View proceed = main.findViewById(R.id.proceed_content);
        assertEquals(2, count(R.id.proceed_content));
        assertNotNull(findText(proceed, "待办事项"));
        assertNotNull(findText(proceed, "请假申请单(王五)"));
        assertNotNull(findText(proceed, "关于采购服务器的申请"));
        View news = main.findViewById(R.id.news_content);
        assertNotNull(findText(news, "新办公楼启用"));
        assertNotNull(findText(news, "公司年会圆满举行"));

        // the header opens the tab screen on its to-do tab: one tab per module with a page
        proceed.findViewById(R.id.header_title).performClick();
        FEMainActivity tabs = host.runUntilShown(FEMainActivity.class, WAIT);
        TabHost tabHost = tabs.getTabHost();
        assertEquals("事项", tabHost.getCurrentTabTag());
        // the tab shows its screen: the collaboration lists, with the to-do items from the server
        assertTrue(tabs.getCurrentActivity() instanceof CollaborationListActivity);
        assertEquals(tabs.getCurrentActivity().getWindow().getDecorView(), tabHost.getCurrentView());
        assertEquals(tabs.findViewById(android.R.id.tabcontent), tabHost.getCurrentView().getParent());
        host.runUntil(() -> findText(tabHost.getCurrentView(), "请假申请单(王五)") != null, WAIT);
        GridView grid = tabs.findViewById(R.id.tab_gridview);
        List<CategoryBean> categories = AccountManager.getInstance(tabs).getCategories();
        assertEquals(categories.size(), grid.getNumColumns());
        // a module without a page (手写意见) takes a column but gets no tab
        tabHost.setCurrentTabByTag("手写意见");
        assertEquals("事项", tabHost.getCurrentTabTag());

        // the news header of the main screen below shows the news tab, its column highlighted
        news.findViewById(R.id.header_title).performClick();
        host.runUntil(() -> "公告新闻".equals(tabHost.getCurrentTabTag()), WAIT);
        int newsColumn = categories.indexOf(AccountManager.getInstance(tabs).getCategory("公告新闻"));
        int todoColumn = categories.indexOf(AccountManager.getInstance(tabs).getCategory("事项"));
        int highlight = tabs.getResources().getColor(R.color.feel_blue);
        assertEquals(highlight, titleColor(grid, newsColumn));
        assertFalse(highlight == titleColor(grid, todoColumn));

        // a tap on a module's column shows its tab
        int bookColumn = categories.indexOf(AccountManager.getInstance(tabs).getCategory("通讯录"));
        grid.performItemClick(null, bookColumn, bookColumn);
        assertEquals("通讯录", tabHost.getCurrentTabTag());

        // the header of the main screen below brings the to-do tab back through the broadcast
        proceed.findViewById(R.id.header_title).performClick();
        host.runUntil(() -> "事项".equals(tabHost.getCurrentTabTag()), WAIT);
        assertEquals(1, ((FEApplication) tabs.getApplication()).activityState);
    }

    @Test
    public void addressBookOpensFromTheModuleGrid() {
        passGuide();
        // the main screen has loaded the account's modules
        host.runUntil(() -> ((FEApplication) main.getApplication()).getCategories() != null, WAIT);
        GridView grid = main.findViewById(R.id.module_grid);
        View cell = findText(grid, "通讯录");
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        // its two pages are child activities; the letter list shows the address book file's people
        TwoStyleAddressbookActivity book = host.runUntilShown(TwoStyleAddressbookActivity.class, WAIT);
        host.runUntil(() -> findText(book.findViewById(R.id.vPager), "张三") != null, WAIT);
        assertFalse(LoadingHint.isShowing());
    }

    private static int titleColor(GridView grid, int column) {
        View cell = grid.getAdapter().getView(column, null, grid);
        return ((TextView) cell.findViewById(R.id.styled_text_title)).getCurrentTextColor();
    }

    /** number of rows the list inside the given container shows */
    private int count(int containerId) {
        View container = main.findViewById(containerId);
        ListView list = container == null ? null : (ListView) container.findViewById(R.id.list);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void logoutClosesBothMainScreensAndTheNextLoginOpensTheTabsAgain() {
        passGuide();
        main.findViewById(R.id.proceed_content).findViewById(R.id.header_title).performClick();
        FEMainActivity tabs = host.runUntilShown(FEMainActivity.class, WAIT);

        main.findViewById(R.id.logout).performClick();
        LoginActivity login = host.runUntilShown(LoginActivity.class, WAIT);
        assertFalse(((FEApplication) main.getApplication()).loggedIn);
        assertTrue(main.isFinishing());
        assertTrue(tabs.isFinishing());
        // the account is remembered on the login screen
        assertEquals("zhangsan", ((TextView) login.findViewById(R.id.userName)).getText().toString());

        // the tab screen made again in this process opens on its default tab
        host.type(R.id.password, "123456");
        host.click(R.id.loginBtn);
        FEWorkMainActivity again = host.runUntilShown(FEWorkMainActivity.class, WAIT);
        again.findViewById(R.id.proceed_content).findViewById(R.id.header_title).performClick();
        tabs = host.runUntilShown(FEMainActivity.class, WAIT);
        assertEquals("事项", tabs.getTabHost().getCurrentTabTag());
    }

    @Test
    public void aMainScreenThatCannotLoadShowsTheErrorBoxAndLoadsAgainOnRequest() throws Exception {
        int port = server.server().getPort();
        server.server().stop();
        host.start(new Intent(main, FEWorkMainActivity.class));
        HomeInitialActivity initial = host.runUntilShown(HomeInitialActivity.class, WAIT);
        host.runUntil(() -> initial.errorView.getVisibility() == View.VISIBLE, WAIT);
        assertEquals(View.GONE, initial.loadingView.getVisibility());
        assertNotNull(findText(initial.errorView, initial.getString(R.string.connect_failed)));

        // with the server back, the reload button goes on to the main screen
        server.server().start(port);
        findText(initial.errorView, initial.getString(R.string.reinstall)).performClick();
        host.runUntil(initial::isFinishing, WAIT);
        assertTrue(host.current() instanceof FEWorkMainActivity);
    }
}
