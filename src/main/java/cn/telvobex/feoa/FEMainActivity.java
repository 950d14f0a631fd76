/*
 * Tab screen shown after login. onCreate registers five broadcast receivers and sends a user who
 * is not logged in to WelcomeScreen. Otherwise it builds one TabHost tab per category from
 * AccountManager, with a GridView as the visible tab bar. Both bars are driven by category name:
 * tabIndexes maps a name to its category position, the grid adapter highlights that position, and
 * the TabHost is switched by tag. The first tab comes from the intent's TAB_CURRENT_TAG; later
 * switches come from onNewIntent or grid clicks. The nested handler and click listener reach the
 * activity only through a WeakReference.
 */
package cn.telvobex.feoa;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TabHost;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadTaskManager;
import cn.telvobex.feoa.auth.login.WelcomeScreen;
import cn.telvobex.feoa.commonality.adapter.StyledTextAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.more.LogoutHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/*
 * 该页面承载了应用首先显示的TAB页面
 */
@SuppressWarnings( "deprecation" )
public class FEMainActivity
        extends TabActivity
{

    /**
     * Category list from AccountManager. Each entry becomes one grid column, and also a TabHost
     * tab unless its id is -12399.
     */
    private List<CategoryBean> categories;

    // Tab布局
    TabHost tabHost;

    private GridView gridView;

    // 自定义Adapater
    StyledTextAdapter adapter;

    // 标签索引
    HashMap<String, Integer> tabIndexes;

    /**
     * True from onResume until onDestroy; forced to false when a user who is not logged in is
     * redirected.
     */
    public boolean resumed = false;

    // 当前对应标签
    String currentTab = "";

    // 全局变量
    private FEApplication application = null;

    // 声明退出广播接收器
    private BroadcastReceiver exitReceiver = new LocaleExitReceiver(this);

    // 声明检测版本广播
    private BroadcastReceiver checkVersionReceiver = new CheckVersionReceiver(this);

    // 声名待办广播
    private BroadcastReceiver proceedTabReceiver = new ProceedTabReceiver(this);

    // 声明切换新闻广播
    private BroadcastReceiver newsTabReceiver = new NewsTabReceiver(this);

    // 声明切换消息广播
    private BroadcastReceiver msgTabReceiver = new MsgTabReceiver(this);

    // 主界面Handler
    Handler mainHandler = new cn.telvobex.feoa.MainMessageHandler(this);

    /**
     * 设置切换Tab布局
     */
    private void setupTabs() {
        if (categories != null) {
            // 获取到Tabhost布局
            tabHost.setup();
            // Every tab is indexed. The stored index is the position in the category list, which
            // also counts categories that get no tab.
            tabIndexes = new HashMap<String, Integer>();

            // Example: for [事项, X with id -12399, 消息] the map becomes {事项:0, 消息:2}. The grid gets
            // 3 columns but the TabHost only 2 tabs, so grid positions and TabHost indices differ
            // after X. The three named tabs are recorded even when their id is -12399.
            for (int i = 0; i < categories.size(); i++) {
                CategoryBean category = categories.get(i);
                // 记录'事项'、'动态'、'消息'标签的位置
                if (category.getName().equals(
                        getResources().getString(
                                R.string.tab_event_manager))) {
                    tabIndexes.put(category.getName(), i);
                } else if (category.getName().equals(
                        getResources().getString(
                                R.string.tab_affairs_manager))) {
                    tabIndexes.put(category.getName(), i);
                } else if (category.getName().equals(
                        getResources().getString(
                                R.string.tab_message_manager))) {
                    tabIndexes.put(category.getName(), i);
                }

                // 编号为-12399的分类不添加Tab
                if (category.getId() != -12399) {

                    // Categories with id -12399 stay in the list and still take a grid column,
                    // but no TabHost tab and no index are created for them.
                    tabIndexes.put(category.getName(), i);
                    tabHost.addTab(tabHost.newTabSpec(category.getName())
                            .setIndicator(category.getName())
                            .setContent(
                                    new Intent(this,
                                            category.getActivityClass())));
                }
            }

            // One column per category, including categories that get no tab.
            gridView.setNumColumns(categories.size());
            adapter = new StyledTextAdapter(
                    FEMainActivity.this, categories, 0);
            // The adapter must be set before a position is selected below. If currentTab has no
            // entry in tabIndexes, get returns null and intValue() throws NullPointerException.
            gridView.setAdapter(adapter);
            // currentTab must be the name of a tab. The grid selection and the
            // current tab are both chosen from it, which keeps them in step.
            adapter.setSelectedPosition(tabIndexes
                    .get(currentTab).intValue());
            tabHost.setCurrentTabByTag(currentTab);

        } else {
            tabHost.setup();
            tabHost.addTab(tabHost
                    .newTabSpec("初始界面")
                    .setIndicator("初始界面")
                    .setContent(
                            new Intent(this,
                                    InitialActivity.class)));
        }

    }

    /**
     * 检测版本更新
     */
    void checkVersion() {
        // The loading hint appears before the update check starts, and the listener created below
        // is given this activity.
        LoadingHint.show(this);
        com.umeng.b.b_2.a(this);
        com.umeng.b.b_2.b();
        com.umeng.b.b_2.a(new UmengUpdateListener(this));
    }

    /**
     * 注销登录并关闭页面
     *
     * @param backPressed 是否是因为BACK键退出
     */
    void logout(boolean backPressed) {
        // The session flags on the application are cleared before LogoutHelper runs. Then running
        // downloads are cancelled, and finish() comes last.
        FEApplication app = (FEApplication) getApplication();
        app.loggedIn = false;
        app.setLoginCleared(false);
        app.setLoggingOut(false);
        app.setFormInfo(null);
        AccountManager.reset();
        new LogoutHelper(this).logout(backPressed, false);
        // getTaskManager() may return null, so cancelAll runs only when a manager exists.
        DownloadTaskManager taskManager = DownLoadService.getTaskManager();
        if (taskManager != null) {
            taskManager.cancelAll();
        }
        com.umeng.a.g.d(this);
        finish();
    }

    /***
     * 初始化数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Receivers are registered before the login check so that both branches leave them
        // registered. This matches onDestroy, which unregisters all five without a check;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        super.onCreate(savedInstanceState);
        // 监听消息的广播
        IntentFilter localeIntentFilter = new IntentFilter(
                "EXIT_APPLICATION");
        // The exit receiver is also registered for the system locale-change action.
        localeIntentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        this.registerReceiver(exitReceiver, localeIntentFilter);

        IntentFilter checkVersionFilter = new IntentFilter(
                "CHECK_VERSION_ACTION");
        this.registerReceiver(checkVersionReceiver,
                checkVersionFilter);

        IntentFilter proceedTabFilter = new IntentFilter(
                "TAB_CHANGE_PROCEED");
        this.registerReceiver(proceedTabReceiver, proceedTabFilter);

        IntentFilter newsTabFilter = new IntentFilter(
                "TAB_CHANGE_NEWS");
        this.registerReceiver(newsTabReceiver, newsTabFilter);

        IntentFilter msgTabFilter = new IntentFilter(
                "TAB_CHANGE_MSG");
        this.registerReceiver(msgTabReceiver, msgTabFilter);

        // 判断移动端是否处于登录状态
        application = (FEApplication) getApplication();
        // When the user is not logged in, no layout is set and tabHost stays null.
        // EXIT_APPLICATION goes out first with LOGINOUT_KEY_NAME false, and the exitReceiver
        // registered above receives it as well. Then WelcomeScreen starts with CLEAR_TOP.
        if (!application.loggedIn) {
            this.resumed = false;
            // 关闭消息的广播
            Intent exitIntent = new Intent("EXIT_APPLICATION");
            exitIntent.putExtra("LOGINOUT_KEY_NAME", false);
            this.sendBroadcast(exitIntent);
            // 启动登录界面
            Intent intent = new Intent(
                    this, WelcomeScreen.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            setContentView(R.layout.main_tab_activity_layout);
            tabHost = getTabHost();
            gridView = (GridView) findViewById(R.id.tab_gridview);
            // 判断移动端是否初始化成功
            if (!application.isTabsInitialized()) {
                // Read while no tab screen is up; one that is up gets the tab by broadcast.
                Bundle bundle = getIntent().getExtras();
                // Bundle.getString with a default returns FEApplication.defaultTab (事项) when the
                // key is missing or maps to null.
                currentTab = bundle.getString(
                        "TAB_CURRENT_TAG",
                        FEApplication.defaultTab);
            }

            // An intent carrying "" or the text "null" also ends on defaultTab. When tabs were
            // already initialised, currentTab is still "" here and likewise becomes defaultTab.
            if (currentTab == null || currentTab.equals("")
                    || currentTab.equals("null")) {
                currentTab = FEApplication.defaultTab;
            }

            // Set after the intent is read: the tab screen is up until onDestroy.
            application.setTabsInitialized(true);

            // 获取到分类对象
            categories = AccountManager.getInstance(this).getCategories();
            // 判断分类对象是否为空
            if (categories != null) {
                this.setupTabs();
            }

            // Attached even without categories (the grid then has no columns). The -12399
            // column opens the main screen.
            gridView.setOnItemClickListener(new cn.telvobex.feoa.TabItemClickListener(this));
        }
    }

    /***
     * 回收资源
     */
    @Override
    protected void onDestroy() {
        // application was assigned in onCreate before the login check, so it is set here on both
        // paths.
        super.onDestroy();
        this.resumed = false;
        // Clearing the flag lets the next FEMainActivity read its starting tab from the intent
        // again.
        application.setTabsInitialized(false);
        this.unregisterReceiver(exitReceiver);
        this.unregisterReceiver(checkVersionReceiver);
        this.unregisterReceiver(proceedTabReceiver);
        this.unregisterReceiver(newsTabReceiver);
        this.unregisterReceiver(msgTabReceiver);
    }

    /**
     * 复写BACK按键的退出事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the key never closes this screen; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键不退出程序，功能禁用
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 重新创建页面启动
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle skips restoring entirely, and any exception from the default restore is
        // dropped, so the activity then runs without its saved view state.
        if (savedInstanceState != null) {
            try {
                super.onRestoreInstanceState(savedInstanceState);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 已建立标签时再次打开(首页模块): 切到TAB_CURRENT_TAG的标签
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String tag = intent.getStringExtra("TAB_CURRENT_TAG");
        // A null or unknown tag leaves the selection unchanged, for example a -12399 category that
        // is not one of the three named tabs. No defaultTab fallback applies here. tabIndexes is
        // null when onCreate redirected to login or found no categories.
        if (tabIndexes != null && tabIndexes.containsKey(tag)) {
            currentTab = tag;
            adapter.setSelectedPosition(tabIndexes.get(tag));
            tabHost.setCurrentTabByTag(tag);
        }
    }

    /***
     * 页面恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        ((FEApplication) this.getApplication()).activityState = 1;
    }

    /**
     * 内部handler类
     */
    static class MainMessageHandler
            extends Handler
    {

        /**
         * 承载的Activity类
         */
        WeakReference<FEMainActivity> ref;

        /**
         * 构造函数
         *
         * @param activity
         */
        public MainMessageHandler(FEMainActivity activity) {
            // A weak reference lets the activity be collected while messages are still queued.
            ref = new WeakReference<FEMainActivity>(activity);
        }

        /**
         * 事件处理器
         *
         * @param message
         */
        @Override
        public void handleMessage(Message message) {
            // Messages that arrive after the activity is gone are dropped.
            FEMainActivity activity = ref.get();
            if (activity != null) {
                switch (message.what) {

                    // obj holds a map from tab name to category index. The entry for currentTab
                    // clears the badge at its own index. Every other entry sets
                    // badge 1 at its own index.
                    case 0:
                        // obj must be a HashMap<String, Integer>. Its values index FEApplication's
                        // category list, not this activity's own list, and must lie within it.
                        // Example: {事项:0, 消息:2} with currentTab 事项 sets badge 0 on item 0 and
                        // badge 1 on item 2.
                        HashMap<String, Integer> badges = (HashMap<String, Integer>) message
                                .obj;
                        Iterator<Entry<String, Integer>> entries = badges
                                .entrySet().iterator();
                        while (entries.hasNext()) {
                            Entry<String, Integer> entry = entries
                                    .next();
                            if (entry.getKey().equals(
                                    activity.currentTab)) {
                                activity.application
                                        .getCategories().get(entry.getValue())
                                        .setBadge(0);
                            } else {
                                activity.application
                                        .getCategories()
                                        .get(entry.getValue())
                                        .setBadge(1);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 处理Tab的点击事件
     */
    static class TabItemClickListener
            implements AdapterView.OnItemClickListener
    {

        /**
         * 需要承载的Activity 对象
         */
        WeakReference<FEMainActivity> ref;

        /**
         * 构造函数
         *
         * @param activity
         */
        public TabItemClickListener(FEMainActivity activity) {
            ref = new WeakReference<FEMainActivity>(activity);
        }

        /**
         * 处理页面的onItemClick事件
         */
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
            FEMainActivity activity = ref.get();
            // tabIndexes is null when no tabs were built, so clicks then do nothing.
            if (activity != null && activity.tabIndexes != null) {
                StyledTextAdapter adapter = (StyledTextAdapter) activity.gridView
                        .getAdapter();
                // The tab is chosen by the clicked category's name, not its position. A -12399
                // category takes a grid column but no tab, so grid positions after it do not match
                // TabHost indices.
                String tag = ((CategoryBean) adapter.getItem(position)).getName();
                // The grid highlight moves to the clicked column even when no tab carries that
                // name.
                adapter.setSelectedPosition(position);
                activity.tabHost.setCurrentTabByTag(tag);
            }
        }
    }
}
