/*
 * Tests the more screen's rows and the screens they open, with a local TestServer running and a
 * logged-in user set on FEApplication before each test. row finds a list child by the start of its
 * title text, and the tests click it and check the next started activity or the dialog it opens.
 * Logout is tested twice: with no modules set, the login screen starts at once; with modules set,
 * the test waits for loggedIn to turn false before checking. The extra-modules grid reads its
 * modules from ModulesSession, which has to sync before ExtendModuleActivity is built.
 */
package cn.telvobex.feoa.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.shared.model.user.UserInfo;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * The more screen and its items: about, guide, clear cache, logout; the extra modules.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private TestServer server;
    private FEApplication app;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The cast requires the Robolectric application to be FEApplication; the user and the
        // loggedIn flag are set on it directly rather than through a login.
        app = (FEApplication) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserName("张三");
        app.setUserInfo(user);
        app.loggedIn = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The rows of one of the more screen's lists, by their text. */
    public static View row(ViewGroup list, String text) {
        // Walks only the list's direct children and expects each to contain more_item_title_view;
        // a child without it would throw NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.more_item_title_view);
            // Matching on the start of the text lets a bare label such as the logout text match a
            // row that appends the user's name in brackets.
            if (title.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aboutShowsVersion() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        row(more.findViewById(R.id.about_list), "关于我们").performClick();
        // The intent recorded by the click is reused to build AboutActivity, so the about screen
        // sees the same extras.
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("Version : 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void guideClosesFromItsLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = findPager(guide.getWindow().getDecorView());
        assertNotNull(pager);
        // Jumps to the last page; idling lets the pager lay out its pages so their buttons exist.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Button enter = null;
        // Pager children are all the laid-out pages, not just the current one; each has enter_btn,
        // and only a visible one is kept (the last, if several are visible).
        for (int i = 0; i < pager.getChildCount(); i++) {
            Button button = pager.getChildAt(i).findViewById(R.id.enter_btn);
            if (button.getVisibility() == View.VISIBLE) {
                enter = button;
            }
        }
        assertNotNull(enter);
        assertFalse(guide.isFinishing());
        enter.performClick();
        assertTrue(guide.isFinishing());
    }

    /**
     * Depth-first search over the view tree that returns the first ViewPager found, or null if
     * there is none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void clearCacheRemovesCheckedFolders() throws Exception {
        File cached = new File(FileUtils.getCacheDirPath(), "page.html");
        File downloaded = new File(FileUtils.getFileDir(), "(a1)采购清单.txt");
        File photo = new File(FileUtils.getPhotoDirectory(), "keep.jpg");
        // Creates one empty file in each of the cache, download and photo folders; mkdirs comes
        // first because the folders may not exist yet.
        for (File file : new File[] {cached, downloaded, photo}) {
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        row(more.findViewById(R.id.settings_list), "清除缓存").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the two boxes are checked, and the photo file is expected to survive the clear.
        more.firstCheckBox.setChecked(true);
        more.secondCheckBox.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Deletion finishes off the main thread, so the test waits for both files to disappear
        // instead of checking them right away.
        TestServer.runUntil(() -> !cached.exists() && !downloaded.exists(), AppHost.WAIT);
        assertTrue(photo.exists());
    }

    @Test
    public void logoutWithoutModulesGoesToLogin() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        row(more.findViewById(R.id.account_list), "注销账号(张三)").performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutTellsServerThenGoesToLogin() {
        List<CategoryBean> modules = new ArrayList<CategoryBean>();
        // Two modules make the app's category list non-empty, which is the case in which this test
        // expects logout to go through the server.
        modules.add(new CategoryBean(0, "待办事项", "", 0, null, null));
        modules.add(new CategoryBean(5, "新闻", "", 0, null, null));
        app.setCategories(modules);
        app.loggedIn = true;
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Clears starts queued during setup, so the next intent read is the one logout starts.
        shadowOf(more).clearNextStartedActivities();
        row(more.findViewById(R.id.account_list), "注销账号").performClick();

        TestServer.runUntil(() -> !app.loggedIn, AppHost.WAIT);
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void volumeKeysDoNotLogOut() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Two down/up pairs of volume-down; afterwards no broadcast may carry
        // FEActivity.exitAction and the user must still be logged in.
        for (int i = 0; i < 2; i++) {
            more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse(FEActivity.exitAction.equals(sent.getAction()));
        }
        assertTrue(app.loggedIn);
    }

    @Test
    public void extendModulesOpenTheirScreens() throws Exception {
        // 张三 logged in, with the account's modules
        ModulesSession session = new ModulesSession();
        session.syncModules();

        ExtendModuleActivity extend = Robolectric.buildActivity(ExtendModuleActivity.class).setup().get();
        shadowOf(extend).clearNextStartedActivities();
        GridView grid = extend.findViewById(R.id.moduleListView);
        // The synced account has ten modules, checked by count and by the names of the first and
        // last entries.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("通讯录", ((CategoryBean) grid.getAdapter().getItem(0)).getName());
        assertEquals("问卷调查", ((CategoryBean) grid.getAdapter().getItem(9)).getName());
        // Each opens the screen of its module (none while that screen is not in the build).
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Class<?> screen = ((CategoryBean) grid.getAdapter().getItem(i)).getActivityClass();
            // Clicks position i with id i and a null view; a module whose getActivityClass is null
            // must start nothing.
            grid.performItemClick(null, i, i);
            Intent next = shadowOf(extend).getNextStartedActivity();
            if (screen == null) {
                assertNull(next);
            } else {
                assertEquals(screen.getName(), next.getComponent().getClassName());
            }
        }
        session.stop();
    }
}
