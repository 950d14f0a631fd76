/*
 * Exercises the main screen after login, including its first-run guide, module grid, to-do and
 * news lists, and the tab screen FEMainActivity with its column grid. It also covers the extra
 * modules, the more screen, logout, the BACK key, a failed load and sending a form. Before each
 * test, @Before logs in against the OfficeServerRule server and idles. Most tests then call
 * passGuide, because the guide pager covers the main views on a first run. The helpers
 * openFromGrid, tapCell, extraModules and openTab reach the tab screen by different routes, while
 * count and titleColor read list sizes and tab colours. Server data arrives asynchronously, so
 * tests wait with runUntil or runUntilShown up to AppHost.WAIT.
 */
package cn.telvobex.feoa;

import static cn.telvobex.feoa.AppHost.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.feoa.addressbook.AddressBookTest;
import cn.telvobex.feoa.addressbook.activity.TwoStyleAddressbookActivity;
import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;
import cn.telvobex.feoa.collaboration.activity.CollaborationListActivity;
import cn.telvobex.feoa.collaboration.activity.NewCollaborationActivity;
import cn.telvobex.feoa.commonality.JSControlActivity;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;
import cn.telvobex.feoa.email.EmailActivity;
import cn.telvobex.feoa.form.FormHandleActivity;
import cn.telvobex.feoa.form.FormSendToDisposeActivity;
import cn.telvobex.feoa.modules.ModulesSession;
import cn.telvobex.feoa.more.ExtendModuleActivity;
import cn.telvobex.feoa.more.MoreActivity;
import cn.telvobex.feoa.more.MoreTest;
import cn.telvobex.feoa.notification.NotificationSettingsActivity;

@RunWith(RobolectricTestRunner.class)
// tall enough for the module grid above the to-do and news lists
@Config(qualifiers = "h800dp")
public class MainScreenTest {

    private static final Duration WAIT = AppHost.WAIT;

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    /**
     * Both are set anew before each test. `main` is whatever login returned, cast, so login must
     * end on FEWorkMainActivity.
     */
    private AppHost host;
    private FEWorkMainActivity main;

    @Before
    public void logIn() {
        host = new AppHost();
        main = (FEWorkMainActivity) host.login(server.port(), "zhangsan", "123456");
        // The second of idle time lets the main screen's first requests and its guide settle
        // before a test touches them.
        host.idle(Duration.ofSeconds(1));
    }

    /**
     * Leaves the first-run guide: it jumps to the last page, finds that page's visible enter
     * button and taps it. The guide must be visible when this is called, since the method asserts
     * that first.
     */
    private void passGuide() {
        ViewPager guide = main.findViewById(R.id.guide_pager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Jumps to the last page; with three pages, for example, the current item becomes 2.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        // The idle time lets the pager lay out the page it jumped to before its children are
        // searched.
        host.idle(Duration.ofMillis(500));
        View enter = null;
        // ViewPager keeps neighbouring pages as children too, so every child is searched. The loop
        // stops at the first enter button that is visible.
        for (int i = 0; i < guide.getChildCount() && enter == null; i++) {
            View button = guide.getChildAt(i).findViewById(R.id.enter_btn);
            enter = button != null && button.getVisibility() == View.VISIBLE ? button : null;
        }
        enter.performClick();
        // Closing the guide leaves the same activity instance current; the test waits for that.
        host.runUntil(() -> host.current() == main, WAIT);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstRunGuideThenModulesFromTheServerWithIconsBadgesAndTheDrawer() throws Exception {
        passGuide();
        // the main views are built anew without the guide
        assertEquals(View.GONE, main.findViewById(R.id.guide_pager).getVisibility());
        // The preference defaults to 0 when unset and holds 1 once the guide has been passed.
        assertEquals(1, PreferenceHelper.getInstance().get("GUIDE_STATE", 0).intValue());

        // the modules are the server's, with its count of to-do items as the badge
        CategoryBean todo = AccountManager.getInstance(main).getCategory("事项");
        assertNotNull(todo);
        assertEquals(2, todo.getCount());
        View root = main.getWindow().getDecorView();
        assertNotNull(findText(root, "事项"));
        assertNotNull(findText(root, "扩展功能"));

        // each module shows its own icon, in a colour of its own
        host.idle(Duration.ofMillis(500));
        Start.show(main, "target/main-modules.png");
        GridView modules = main.findViewById(R.id.module_grid);
        // 首页 is this screen: the grid has no icon of it
        int count = AccountManager.getInstance(main).getCategories().size() - 1;
        assertEquals(count, modules.getChildCount());
        Set<Integer> colours = new HashSet<Integer>();
        for (int i = 0; i < count; i++) {
            ImageView icon = modules.getChildAt(i).findViewById(R.id.category_badge_icon);
            // The width check makes sure the icon is at least 48 px wide, so that the pixel read
            // at (24, 24) comes from a full-size icon.
            assertTrue(icon.getWidth() >= 48);
            colours.add(((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24));
        }
        // The set keeps only distinct colours, so its size equals the count only if no two icons
        // share that pixel's colour.
        assertEquals(count, colours.size());


        TextView name = main.findViewById(R.id.name);
        // The drawer header starts with the logged-in user's display name.
        assertTrue(name.getText().toString().startsWith("张三"));
        assertNotNull(findText(main.findViewById(R.id.drawer_menu), "下载管理"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toDoAndNewsListsFromTheServerAndTheirHeadersOpenTheTabs() throws Exception {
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
        // The tab shows the child activity's own window decor view, placed directly inside the
        // tabcontent frame.
        assertEquals(tabs.getCurrentActivity().getWindow().getDecorView(), tabHost.getCurrentView());
        assertEquals(tabs.findViewById(android.R.id.tabcontent), tabHost.getCurrentView().getParent());
        host.runUntil(() -> findText(tabHost.getCurrentView(), "请假申请单(王五)") != null, WAIT);
        GridView grid = tabs.findViewById(R.id.tab_gridview);
        List<CategoryBean> categories = AccountManager.getInstance(tabs).getCategories();
        // One column per category means that all tabs sit side by side in a single row.
        assertEquals(categories.size(), grid.getNumColumns());
        // a few categories, each tab's name shown whole at a readable size on a 320 px screen
        host.idle(Duration.ofMillis(500));
        Start.show(tabs, "target/main-tabs.png");
        assertEquals(320, grid.getWidth());
        assertTrue(categories.size() <= 6);
        for (int i = 0; i < categories.size(); i++) {
            assertTrue(grid.getChildAt(i).getBottom() <= grid.getHeight());
            TextView title = grid.getChildAt(i).findViewById(R.id.styled_text_title);
            assertEquals(categories.get(i).getName(), title.getText().toString());
            // A measured text width no greater than the view's width means the name is not cut
            // off. The size bound is 10 sp in pixels: with a scaledDensity of 1.5 it is 15 px.
            assertTrue(title.getPaint().measureText(categories.get(i).getName()) <= title.getWidth());
            assertTrue(title.getTextSize() >= 10 * tabs.getResources().getDisplayMetrics().scaledDensity);
        }
        // the news header of the main screen below shows the news tab, its column highlighted
        news.findViewById(R.id.header_title).performClick();
        host.runUntil(() -> "公告新闻".equals(tabHost.getCurrentTabTag()), WAIT);
        int newsColumn = categories.indexOf(AccountManager.getInstance(tabs).getCategory("公告新闻"));
        int todoColumn = categories.indexOf(AccountManager.getInstance(tabs).getCategory("事项"));
        // The highlight colour is read from resources, and titleColor builds a fresh cell from the
        // adapter, so the check follows the adapter's state rather than a stale child view.
        int highlight = tabs.getResources().getColor(R.color.feel_blue);
        assertEquals(highlight, titleColor(grid, newsColumn));
        assertFalse(highlight == titleColor(grid, todoColumn));

        // a tap on a module's column shows its tab: the extra modules, among them the address book
        int extendColumn = categories.indexOf(AccountManager.getInstance(tabs).getCategory("扩展功能"));
        // A tap on a grid column switches the tab synchronously, so the tag is checked at once.
        // The column index serves as both the position and the id.
        grid.performItemClick(null, extendColumn, extendColumn);
        assertEquals("扩展功能", tabHost.getCurrentTabTag());
        assertTrue(tabs.getCurrentActivity() instanceof ExtendModuleActivity);

        // the header of the main screen below brings the to-do tab back through the broadcast
        proceed.findViewById(R.id.header_title).performClick();
        host.runUntil(() -> "事项".equals(tabHost.getCurrentTabTag()), WAIT);
        assertEquals(1, ((FEApplication) tabs.getApplication()).activityState);
    }

    @Test
    public void eachTabColumnShowsItsPageAndHomeReturnsToTheMainScreen() {
        passGuide();
        main.findViewById(R.id.proceed_content).findViewById(R.id.header_title).performClick();
        FEMainActivity tabs = host.runUntilShown(FEMainActivity.class, WAIT);
        GridView grid = tabs.findViewById(R.id.tab_gridview);
        List<CategoryBean> categories = AccountManager.getInstance(tabs).getCategories();
        CategoryBean home = AccountManager.getInstance(tabs).getCategory("首页");
        for (CategoryBean category : categories) {
            // The comparison is by reference, so the home category is skipped only if getCategory
            // returns the very object held in the list.
            if (category != home) {
                AddressBookTest.tap(tabs, grid.getChildAt(categories.indexOf(category)));
                host.runUntil(() -> category.getName().equals(tabs.getTabHost().getCurrentTabTag()), WAIT);
                // Each tab hosts the activity class that its category names.
                assertEquals(category.getActivityClass(), tabs.getCurrentActivity().getClass());
            }
        }
        AddressBookTest.tap(tabs, grid.getChildAt(categories.indexOf(home)));
        // Tapping the home column leaves the tab screen and makes the same main activity current
        // again.
        host.runUntil(() -> host.current() == main, WAIT);
    }

    /** Taps the module icon of the given name on a main screen: the tab screen it opens. */
    private FEMainActivity openFromGrid(Activity screen, String name) {
        GridView grid = screen.findViewById(R.id.module_grid);
        host.runUntil(() -> findText(grid, name) != null, WAIT);
        AddressBookTest.tap(screen, findText(grid, name));
        return host.runUntilShown(FEMainActivity.class, WAIT);
    }

    /** Taps the cell of the grid that shows the given name. */
    private static void tapCell(GridView grid, String name) {
        View cell = findText(grid, name);
        // getPositionForView walks up from the found text view to its cell, so the text view
        // itself can be passed.
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    /** The extra modules (扩展功能), opened from the module grid of the main screen. */
    private GridView extraModules() {
        passGuide();
        // the main screen has loaded the account's modules
        host.runUntil(() -> ((FEApplication) main.getApplication()).getCategories() != null, WAIT);
        tapCell(main.findViewById(R.id.module_grid), "扩展功能");
        // the extra modules, as the tab screen's tab
        FEMainActivity tabs = host.runUntilShown(FEMainActivity.class, WAIT);
        ExtendModuleActivity extend = (ExtendModuleActivity) tabs.getCurrentActivity();
        return extend.findViewById(R.id.moduleListView);
    }

    @Test
    public void addressBookOpensFromTheModuleGrid() {
        // the extra modules, the address book among them
        tapCell(extraModules(), "通讯录");
        // its two pages are child activities; the letter list shows the address book file's people
        TwoStyleAddressbookActivity book = host.runUntilShown(TwoStyleAddressbookActivity.class, WAIT);
        // The people are loaded asynchronously into the pager, so the test polls for a known name.
        // After that, the loading hint must already be gone.
        host.runUntil(() -> findText(book.findViewById(R.id.vPager), "张三") != null, WAIT);
        assertFalse(LoadingHint.isShowing());
    }

    @Test
    public void theMailEntryOfTheExtraModulesIsNamedAfterTheMailMenuItOpens() {
        GridView modules = extraModules();
        // one entry opens the mail menu, whose rows open the boxes; it bears that page's name
        List<String> mail = new ArrayList<String>();
        // The loop walks adapter items rather than child views, so entries that are not laid out
        // count too. Exactly one entry may open EmailActivity.
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            CategoryBean entry = (CategoryBean) modules.getAdapter().getItem(i);
            if (entry.getActivityClass() == EmailActivity.class) {
                mail.add(entry.getName());
            }
        }
        assertEquals(List.of("邮件"), mail);
        tapCell(modules, "邮件");
        EmailActivity menu = host.runUntilShown(EmailActivity.class, WAIT);
        // The mail menu's title bar carries the same name as the entry that opened it.
        assertNotNull(findText(menu.findViewById(R.id.title_bar), "邮件"));
    }

    /**
     * Builds a fresh cell for the column, passing no view to reuse, and returns the text colour of
     * its title.
     */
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

        // One logout from the main screen must end both main screens, the tab screen included.
        main.findViewById(R.id.logout).performClick();
        LoginActivity login = host.runUntilShown(LoginActivity.class, WAIT);
        assertFalse(((FEApplication) main.getApplication()).loggedIn);
        // isFinishing only shows that finish was requested; the activities may not be destroyed
        // yet.
        assertTrue(main.isFinishing());
        assertTrue(tabs.isFinishing());
        // the account is remembered on the login screen
        assertEquals("zhangsan", ((TextView) login.findViewById(R.id.userName)).getText().toString());

        // the tab screen made again in this process opens on the tab of the icon tapped
        host.type(R.id.password, "123456");
        host.click(R.id.loginBtn);
        FEWorkMainActivity again = host.runUntilShown(FEWorkMainActivity.class, WAIT);
        // Opening the tabs from the extra-modules icon after logging in again must select that
        // tab, and not the to-do tab that was shown before logout.
        tabs = openFromGrid(again, "扩展功能");
        assertEquals("扩展功能", tabs.getTabHost().getCurrentTabTag());
    }

    @Test
    public void aTabScreenClosedByBackOpensAgainOnTheTabOfTheIconTapped() {
        passGuide();
        FEMainActivity tabs = openFromGrid(main, "事项");
        host.runUntil(() -> tabs.getCurrentActivity() instanceof CollaborationListActivity, WAIT);
        // BACK on the tab's page brings the main screen back and closes the tab screen
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The test waits for the tab screen to be destroyed, not just finishing, so that the next
        // tap creates a new instance.
        host.runUntil(() -> host.current() == main && tabs.isDestroyed(), WAIT);
        // A different icon is tapped this time, to show that the new tab screen takes the tab of
        // this tap.
        FEMainActivity again = openFromGrid(main, "通知");
        assertEquals("通知", again.getTabHost().getCurrentTabTag());
    }

    @Test
    public void aMainScreenThatCannotLoadShowsTheErrorBoxAndLoadsAgainOnRequest() throws Exception {
        // The port is kept before stopping the server, because the app stays set to it and the
        // server must come back on that same port.
        int port = server.server().getPort();
        server.server().stop();
        // Starting the main screen again first shows HomeInitialActivity, which loads before
        // handing over.
        host.start(new Intent(main, FEWorkMainActivity.class));
        HomeInitialActivity initial = host.runUntilShown(HomeInitialActivity.class, WAIT);
        // While the server is down, the error box replaces the loading view and shows the
        // connection-failed text.
        host.runUntil(() -> initial.errorView.getVisibility() == View.VISIBLE, WAIT);
        assertEquals(View.GONE, initial.loadingView.getVisibility());
        assertNotNull(findText(initial.errorView, initial.getString(R.string.connect_failed)));

        // with the server back, the reload button goes on to the main screen
        server.server().start(port);
        // The error box's reload button starts the load again. On success, the initial screen
        // finishes and the main screen becomes current.
        findText(initial.errorView, initial.getString(R.string.reinstall)).performClick();
        host.runUntil(initial::isFinishing, WAIT);
        assertTrue(host.current() instanceof FEWorkMainActivity);
    }

    /** Opens the tab screen from the to-do header and the tab of the given column there. */
    private Activity openTab(String name) {
        passGuide();
        main.findViewById(R.id.proceed_content).findViewById(R.id.header_title).performClick();
        FEMainActivity tabs = host.runUntilShown(FEMainActivity.class, WAIT);
        List<CategoryBean> categories = AccountManager.getInstance(tabs).getCategories();
        int column = categories.indexOf(AccountManager.getInstance(tabs).getCategory(name));
        GridView grid = tabs.findViewById(R.id.tab_gridview);
        grid.performItemClick(grid.getChildAt(column), column, column);
        assertEquals(name, tabs.getTabHost().getCurrentTabTag());
        return tabs.getCurrentActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMoreTabOpensTheMoreScreenAndItsNotificationSettings() throws Exception {
        MoreActivity more = (MoreActivity) openTab("更多");
        host.idle(Duration.ofMillis(500));
        Start.show(more, "target/main-more.png");
        // row finds the list row that shows the given label.
        MoreTest.row(more.findViewById(R.id.about_list), "消息推送设置").performClick();
        host.runUntilShown(NotificationSettingsActivity.class, WAIT);
    }

    @Test
    public void theUpdateCheckOfTheMoreScreenSaysTheVersionIsTheLatest() {
        MoreActivity more = (MoreActivity) openTab("更多");
        MoreTest.row(more.findViewById(R.id.about_list), "检查更新").performClick();
        // The update check answers asynchronously with a toast, so the test polls for the "latest
        // version" text.
        host.runUntil(() -> more.getString(R.string.app_check_update_is_lasted)
                .equals(ModulesSession.lastToast()), WAIT);
    }

    @Test
    public void theMoreIconOfTheMainScreenShowsTheMoreTabWhoseUpdateCheckAnswers() {
        passGuide();
        // the tab screen shows it, whose receiver answers the row's broadcast
        FEMainActivity tabs = openFromGrid(main, "更多");
        MoreTest.row(tabs.getCurrentActivity().findViewById(R.id.about_list), "检查更新").performClick();
        host.runUntil(() -> main.getString(R.string.app_check_update_is_lasted)
                .equals(ModulesSession.lastToast()), WAIT);
    }

    @Test
    public void backAfterAPickOfTheNewMenuAsksForASecondPress() {
        passGuide();
        // The idle second lets the arc menu open before one of its items is tapped.
        AddressBookTest.tap(main, main.findViewById(R.id.arc_menu).findViewById(R.id.button));
        host.idle(Duration.ofSeconds(1));
        AddressBookTest.tap(main, findText(main.findViewById(R.id.arc_menu), "新建协同"));
        // Finishing the new collaboration screen at once returns to the main screen without
        // creating anything.
        host.runUntilShown(NewCollaborationActivity.class, WAIT).finish();
        host.runUntil(() -> host.current() == main, WAIT);
        // Only the key-down event is sent; the first press must ask for a second one instead of
        // leaving.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.back_again_exit), ModulesSession.lastToast());
    }

    @Test
    public void theStartedMainScreenKeepsTheSessionAlive() {
        // The server counts the keep-alive requests it receives; the test passes once the running
        // main screen has sent at least one.
        host.runUntil(() -> server.server().keepAlives > 0, WAIT);
    }

    @Test
    public void aFormSentFromTheToDoListReturnsToTheMainScreen() {
        passGuide();
        // Waits until exactly the two to-do rows are shown, because the row is clicked by its
        // index.
        host.runUntil(() -> count(R.id.proceed_content) == 2, WAIT);
        ListView todo = main.findViewById(R.id.proceed_content).findViewById(R.id.list);
        View row = findText(todo, "请假申请单(王五)");
        // The found text sits inside the row, so the loop climbs to the list's direct child, whose
        // child index matches the adapter position while the list starts at its first row.
        while (row.getParent() != todo) {
            row = (View) row.getParent();
        }
        todo.performItemClick(row, todo.indexOfChild(row), 0);
        // running returns null until the detail screen exists, so the test checks it before
        // looking at its action button.
        host.runUntil(() -> host.running(CollaborationDetailActivity.class) != null && host.running(
                CollaborationDetailActivity.class).findViewById(R.id.action_button).isShown(), WAIT);
        CollaborationDetailActivity detail = host.running(CollaborationDetailActivity.class);
        host.runUntil(() -> host.current() == detail, WAIT);
        detail.findViewById(R.id.action_button).performClick();

        // the form page is filled in and saved, then sent on to its default handler
        FormHandleActivity form = host.runUntilShown(FormHandleActivity.class, WAIT);
        // The form page calls Android through the JavaScript interface registered as "androidJS",
        // which the test takes from the web view's shadow to play the page's part.
        JSControlActivity.Controller bridge = (JSControlActivity.Controller) Shadows.shadowOf(
                (WebView) form.findViewById(R.id.webView)).getJavascriptInterface("androidJS");
        form.findViewById(R.id.right_button_holder).performClick();
        host.idle(Duration.ofMillis(500));
        // These are the page's two replies, sent in order: first actionType 0 with the null-check
        // result, then actionType 1 with the form key and its data.
        bridge.runOnAndroidJavaScript("{\"userInfo\":{\"actionType\":\"0\",\"nullCheckResult\":\"1\"}}");
        host.idle(Duration.ofMillis(500));
        bridge.runOnAndroidJavaScript("{\"userInfo\":{\"actionType\":\"1\",\"formKeyId\":\"c3\",\"webData\":\"days=2\"}}");
        FormSendToDisposeActivity dispose = host.runUntilShown(FormSendToDisposeActivity.class, WAIT);
        // The dispose screen loads its handlers asynchronously, so the test waits for the expected
        // name before sending.
        host.runUntil(() -> findText(dispose.getWindow().getDecorView(), "赵六") != null, WAIT);
        dispose.findViewById(R.id.right_button_holder).performClick();

        // back on the main screen, which only refreshes its to-do list (the item is 张三's again)
        host.runUntil(() -> host.current() == main, WAIT);
        assertEquals(dispose.getString(R.string.send_form_success_toast_txt), ModulesSession.lastToast());
        // After two seconds the main screen must still be current and not finishing. Its to-do
        // list is refreshed and still has two rows.
        host.idle(Duration.ofSeconds(2));
        assertTrue(host.current() == main && !main.isFinishing());
        assertEquals(2, count(R.id.proceed_content));
        assertNotNull(findText(main.findViewById(R.id.module_grid), "事项"));
    }
}
