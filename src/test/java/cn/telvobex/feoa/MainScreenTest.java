package cn.telvobex.feoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import java.time.Duration;

import cn.telvobex.feoa.auth.login.LoginActivity;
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
    public void toDoAndNewsListsFromTheServerAndTheHeaderOpensTheTabs() {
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

        // the header asks for the tab screen on its to-do tab (FEMainActivity itself cannot be
        // shown yet: its setupTabs finds no tab categories among the server's modules)
        proceed.findViewById(R.id.header_title).performClick();
        Intent tabs = Shadows.shadowOf(main).peekNextStartedActivity();
        assertEquals(FEMainActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("事项", tabs.getStringExtra("TAB_CURRENT_TAG"));
    }

    /** number of rows the list inside the given container shows */
    private int count(int containerId) {
        View container = main.findViewById(containerId);
        ListView list = container == null ? null : (ListView) container.findViewById(R.id.list);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void logoutGoesBackToTheLoginScreenAndDropsTheSession() {
        main.findViewById(R.id.logout).performClick();
        host.runUntilShown(LoginActivity.class, WAIT);
        assertFalse(((FEApplication) main.getApplication()).loggedIn);
        assertTrue(main.isFinishing());
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
