/*
 * Home screen with a side drawer, fragment panels and a guide pager. For a logged-in user,
 * onCreate hands retry and reset listeners to HomeInitialActivity and starts the MainDataManager
 * sync with this activity's SyncListener. It then registers the exit and notification receivers
 * and opens HomeInitialActivity on top. Otherwise it broadcasts EXIT_APPLICATION and opens
 * WelcomeScreen. The drawer views live in static fields, so onDestroy clears them only while they
 * still belong to this instance. Back presses close the drawer, then the arc menu, then require a
 * second press within two seconds before logging out.
 */
package cn.telvobex.feoa;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadTaskManager;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.auth.login.WelcomeScreen;
import cn.telvobex.feoa.commonality.adapter.GuidePagerAdapter;
import cn.telvobex.feoa.commonality.fragment.DrawerMenuFragment;
import cn.telvobex.feoa.commonality.fragment.FeworkMainCommonFragment;
import cn.telvobex.feoa.commonality.fragment.FeworkMainNewsFragment;
import cn.telvobex.feoa.commonality.fragment.FeworkMainProceedFragment;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.commonality.manager.MainDataManager;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;
import cn.telvobex.feoa.commonality.manager.SyncListener;
import cn.telvobex.feoa.more.LogoutHelper;

/**
 * 首页Panel结构
 */
public class FEWorkMainActivity
        extends FragmentActivity
{

    /**
     * 侧滑按钮
     */
    public static DrawerLayout drawerLayout;

    /**
     * Static, so the drawer can be reached without a reference to this activity; both fields are
     * set by initViews and cleared in onDestroy.
     */
    public static FrameLayout drawerContent;

    /**
     * 侧滑菜单Fragment
     */
    DrawerMenuFragment drawerMenuFragment;

    /**
     * 我的待办页面
     */
    FeworkMainCommonFragment mainFragment;

    /**
     * 数据管理器
     */
    MainDataManager dataManager;

    ViewPager viewPager;

    GuidePagerAdapter guideAdapter;

    /**
     * 是否是被恢复
     */
    public boolean resumed = false;

    /**
     * Time in ms of the last back press that showed the exit toast; 0 means no press is pending.
     */
    private long lastBackPressTime = 0;

    /**
     * Becomes true only after onCreate has registered both receivers, so onDestroy unregisters
     * only what was actually registered.
     */
    private boolean receiversRegistered = false;

    /**
     * 同步监听器
     */
    private SyncListener syncListener = new WorkMainLoginCallback(this);

    /**
     * 退出广播接收器
     */
    private BroadcastReceiver exitReceiver = new WorkExitReceiver(this);

    /**
     * 消息中心通知
     */
    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

    /**
     * 初始化页面控件与Fragment
     */
    void initViews() {
        // This must run before initGuidePager and hideViewPager, which use the viewPager found
        // here. Each commit is scheduled rather than run at once, so the fragments attach after
        // this method returns.
        setContentView(R.layout.fework_main_activity);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) findViewById(R.id.drawer_content);
        viewPager = (ViewPager) findViewById(R.id.guide_pager);
        mainFragment = new FeworkMainCommonFragment();
        drawerMenuFragment = new DrawerMenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, drawerMenuFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mainFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.proceed_content, new FeworkMainProceedFragment())
                .replace(R.id.news_content, new FeworkMainNewsFragment()).commit();
    }

    /**
     * 初始化引导页
     */
    void initGuidePager() {
        guideAdapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(guideAdapter);
        guideAdapter.setClickListener(new GuideClickListener(this));
    }

    /**
     * 是否需要显示引导页
     */
    static boolean isGuideNeeded() {
        // An absent GUIDE_STATE reads as 0, so the guide counts as needed until some other value
        // is stored.
        return PreferenceHelper.getInstance().get("GUIDE_STATE", Integer.valueOf(0)).intValue() == 0;
    }

    /**
     * 初始化数据管理器
     */
    final void initDataManager() {
        dataManager = MainDataManager.getInstance(this);
        // The listener is attached before startSync so that results of this sync already have a
        // receiver.
        dataManager.setSyncListener(syncListener);
        dataManager.startSync();
    }

    /**
     * 注销登录并关闭页面
     */
    void logout() {
        // Same teardown as FEMainActivity.logout, except that true is always passed as the first
        // LogoutHelper argument.
        FEApplication application = (FEApplication) getApplication();
        application.loggedIn = false;
        application.setLoginCleared(false);
        application.setLoggingOut(false);
        application.setFormInfo(null);
        AccountManager.reset();
        new LogoutHelper(this).logout(true, false);
        DownloadTaskManager taskManager = DownLoadService.getTaskManager();
        if (taskManager != null) {
            taskManager.cancelAll();
        }
        com.umeng.a.g.d(this);
        finish();
    }

    /**
     * 释放引导页Adapter
     */
    void clearGuideAdapter() {
        guideAdapter = null;
    }

    /**
     * 显示全屏宽度的提示对话框
     */
    void showNoticeDialog() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before the content is set, because AlertDialog builds its own layout on
        // first show and would replace a view set earlier. The window content is then set with
        // full screen width and MATCH_PARENT (-1) height. Back and outside touches cannot cancel
        // the dialog; its button gets a DismissDialogListener for it.
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.notice_dialog, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPixels, -1);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(view, params);
        view.findViewById(R.id.notice_dialog_button).setOnClickListener(new DismissDialogListener(this, dialog));
    }

    /**
     * 广播退出消息
     *
     * @param backPressed 是否是因为BACK键退出
     */
    public final void broadcastLogout(boolean backPressed) {
        // resumed is cleared before EXIT_APPLICATION goes out. Once onCreate has taken its
        // logged-in branch, this activity's own exitReceiver is registered for that action too.
        resumed = false;
        Intent intent = new Intent("EXIT_APPLICATION");
        intent.putExtra("LOGINOUT_KEY_NAME", backPressed);
        sendBroadcast(intent);
    }

    /**
     * 页面初始化函数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FEApplication application = (FEApplication) getApplication();
        // 判断移动端是否登录
        if (!application.loggedIn) {
            broadcastLogout(false);
            Intent intent = new Intent(this, WelcomeScreen.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // The static handler exists only while a HomeInitialActivity is alive, so this call
            // does nothing when none is open yet.
            HomeInitialActivity.sendFirstResult(true);
            // Both listeners must be set before HomeInitialActivity starts below, because its
            // onCreate attaches them to its buttons.
            HomeInitialActivity.setRetryListener(new LoginClickListener(this));
            HomeInitialActivity.setSecondButtonListener(new HomeResetClickListener(this));
            initDataManager();
            // 注册广播事件
            IntentFilter exitReceiverFilter = new IntentFilter(
                    "EXIT_APPLICATION");
            exitReceiverFilter.addAction("android.intent.action.LOCALE_CHANGED");
            this.registerReceiver(exitReceiver, exitReceiverFilter);
            receiversRegistered = true;

            IntentFilter notificationFilter = new IntentFilter(
                    "NotificationRefresh");
            registerReceiver(notificationReceiver, notificationFilter);

            startActivity(new Intent(this, HomeInitialActivity.class));
        }
    }

    /**
     * 销毁页面数据
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receivers are nulled after unregistering, so a second pass skips this block.
        if (exitReceiver != null && receiversRegistered) {
            this.unregisterReceiver(exitReceiver);
            this.unregisterReceiver(notificationReceiver);
            receiversRegistered = false;
            exitReceiver = null;
            notificationReceiver = null;
        }
        ((FEApplication) getApplication()).activityState = 0;
        // The statics are cleared only if they still point at this instance's views. A newer
        // instance may already have replaced them in its own initViews.
        if (drawerLayout != null && findViewById(R.id.drawer_layout) == drawerLayout) {
            drawerLayout = null;
            drawerContent = null;
        }
    }

    /**
     * 复写BACK按键的退出效果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a first back at 10000 ms, with lastBackPressTime 0, shows the toast and stores
        // 10000. A second at 11500 is within 2000 ms, so logout is broadcast and the activity
        // finishes; one at 12500 would only show the toast again. Non-back keys and key-up events
        // go straight to the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerContent)) {
                drawerLayout.closeDrawer(drawerContent);
                return result;
            } else if (FeworkMainCommonFragment.arcMenu != null && FeworkMainCommonFragment.arcMenuShown) {
                FeworkMainCommonFragment.arcMenu.expand();
                FeworkMainCommonFragment.arcMenuShown = false;
                return result;
            } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastManager.show(getResources().getString(R.string.back_again_exit));
                lastBackPressTime = System.currentTimeMillis();
                return result;
            }

            // After the exit steps the press still goes to super.onKeyDown, whose result is
            // returned.
            this.broadcastLogout(true);
            this.finish();
            lastBackPressTime = 0;
        }

        result = super.onKeyDown(keyCode, event);

        return result;
    }

    /**
     * 首页隐藏ViewPager
     */
    protected final void hideViewPager() {
        // viewPager is null until initViews has run.
        viewPager.setVisibility(View.GONE);
    }

    /*********************************************************************************/
    /* OVERRIDING PROTECTED METHODS */
    /*********************************************************************************/

    /**
     * 页面暂停时结束页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.g.b("HomePage");// 统计页面
        com.umeng.a.g.a(this);
    }

    /**
     * 页面恢复时开始页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // loggingOut is reset here, and activityState 2 marks this screen as the last one resumed.
        this.resumed = true;
        ((FEApplication) getApplication()).setLoggingOut(false);
        com.umeng.a.g.a("HomePage");// 统计页面
        com.umeng.a.g.b(this);
        ((FEApplication) getApplication()).activityState = 2;
    }

}
