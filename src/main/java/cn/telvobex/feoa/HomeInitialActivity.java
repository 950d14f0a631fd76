/*
 * Loading screen shown over the home screen while initial data is fetched. FEWorkMainActivity
 * stores a retry listener and a reset listener in static fields and then starts this activity.
 * onCreate builds a loading panel and a hidden error panel in code, puts those listeners on their
 * buttons, registers a FINISH_INITIAL receiver and publishes a static handler. Other code reports
 * progress through sendFirstResult and sendSecondResult, which post to that handler only while an
 * instance exists. onDestroy unregisters the receiver and clears all three statics.
 */
package cn.telvobex.feoa;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.android.library.view.TitleBar;

/**
 * 首页初始化页面
 */
public class HomeInitialActivity extends FEActivity {

    /**
     * 第二个按钮侦听事件
     */
    private static View.OnClickListener secondButtonListener;

    /**
     * 重试按钮侦听事件
     */
    private static View.OnClickListener retryListener;

    /**
     * 内部处理对象
     */
    private static Handler handler;

    /**
     * 标题
     */
    private TitleBar titleBar;

    /**
     * 内容面板
     */
    private LinearLayout contentLayout;

    /**
     * 加载时的View界面
     */
    View loadingView;

    /**
     * 加载错误时的View界面
     */
    View errorView;

    /**
     * 完成初始化的广播接收器
     */
    private BroadcastReceiver finishInitialReceiver = new FinishInitialReceiver(this);

    /**
     * 设置第二个按钮点击侦听对象
     */
    public static void setSecondButtonListener(View.OnClickListener listener) {
        // Must be set before onCreate runs, which attaches the current value to the reinstall
        // button; changing it later does not reach an open screen.
        HomeInitialActivity.secondButtonListener = listener;
    }

    /**
     * 设置重试按钮点击侦听对象
     */
    public static void setRetryListener(View.OnClickListener listener) {
        // Read in onCreate for both cancel buttons, so it must be set before the activity starts.
        HomeInitialActivity.retryListener = listener;
    }

    /**
     * 发送第一阶段结果
     */
    public static void sendFirstResult(boolean isSuccess) {
        // handler is null before the first onCreate and after onDestroy, so results sent then are
        // dropped. Success posts HANDLER_MESSAGE_LOADING_SHOW and failure posts
        // HANDLER_MESSAGE_LOADING_HIDE.
        if (handler != null) {
            handler.sendEmptyMessage(isSuccess ? InitialActivity.HANDLER_MESSAGE_LOADING_SHOW : InitialActivity.HANDLER_MESSAGE_LOADING_HIDE);
        }
    }

    /**
     * 发送第二阶段结果
     */
    public static void sendSecondResult(boolean isSuccess) {
        // Success posts HANDLER_MESSAGE_ERROR_SHOW and failure posts HANDLER_MESSAGE_ERROR_HIDE;
        // the result is dropped when no instance holds the handler.
        if (handler != null) {
            handler.sendEmptyMessage(isSuccess ? InitialActivity.HANDLER_MESSAGE_ERROR_SHOW : InitialActivity.HANDLER_MESSAGE_ERROR_HIDE);
        }
    }

    /*********************************************************************************/
    /* OVERRIDING PUBLIC METHODS */
    /*********************************************************************************/

    /**
     * 初始化页面控件
     */
    @Override
    public final void initViews() {
        super.initViews();
        // contentLayout found here must be non-null before onCreate adds the two panels to it.
        titleBar = (TitleBar) findViewById(R.id.home_initial_layout_central_titleBar);
        contentLayout = (LinearLayout) findViewById(R.id.home_initial_layout_central_content);
    }

    /**
     * 初始化数据
     */
    @Override
    public final void initData() {
        super.initData();
        // titleBar comes from initViews, so initViews must run before this.
        titleBar.setTitle(R.string.application_name);
    }

    /**
     * 页面加载
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(R.layout.home_initial, true);
        // 动态创建加载进度条视图
        LinearLayout loadingLayout = new LinearLayout(this);
        // Loading panel: a 150dp square holding a 60dp spinner and the loading text with 10dp
        // vertical padding. Below them sits a cancel button at least 60dp wide and 30dp high.
        int loadingSize = ScreenUtil.dpToPx(150);
        loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(loadingSize, loadingSize));
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setBackgroundResource(R.drawable.toast_anim_bg);
        ProgressBar progressBar = new ProgressBar(this);
        TextView loadingText = new TextView(this);
        loadingText.setTextColor(Color.WHITE);
        loadingText.setText(getString(R.string.loading));
        loadingText.setTextSize(15.0f);
        loadingText.setGravity(Gravity.CENTER);
        int loadingPadding = ScreenUtil.dpToPx(10);
        loadingText.setPadding(0, loadingPadding, 0, loadingPadding);
        Button cancelButton = new Button(this);
        cancelButton.setMinimumWidth(ScreenUtil.dpToPx(60));
        // Takes retryListener as it is at this moment; a null value leaves the button with no
        // click listener.
        cancelButton.setOnClickListener(retryListener);
        cancelButton.setText(getString(R.string.cancel));
        cancelButton.setBackgroundResource(R.drawable.style_button);
        int progressSize = ScreenUtil.dpToPx(60);
        loadingLayout.addView(progressBar, new LinearLayout.LayoutParams(progressSize, progressSize));
        loadingLayout.addView(loadingText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingLayout.addView(cancelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtil.dpToPx(30)));
        loadingView = loadingLayout;
        // 动态创建加载失败时的错误界面
        RelativeLayout errorLayout = new RelativeLayout(this);
        // Error panel, 230 by 100dp: the message sits at the top, the reinstall button bottom-left
        // and the cancel button bottom-right. Each button is 20dp from its side and 10dp from the
        // bottom.
        errorLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ScreenUtil.dpToPx(230), ScreenUtil.dpToPx(100)));
        errorLayout.setGravity(Gravity.CENTER);
        errorLayout.setBackgroundResource(R.drawable.toast_anim_bg);
        TextView errorText = new TextView(this);
        errorText.setTextColor(Color.WHITE);
        errorText.setText(getString(R.string.connect_failed));
        errorText.setTextSize(15.0f);
        errorText.setGravity(Gravity.CENTER);
        int errorPadding = ScreenUtil.dpToPx(10);
        errorText.setPadding(0, errorPadding, 0, errorPadding);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        errorLayout.addView(errorText, textParams);
        RelativeLayout.LayoutParams leftButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(30));
        leftButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        leftButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftButtonParams.setMargins(ScreenUtil.dpToPx(20), 0, 0,
                ScreenUtil.dpToPx(10));
        Button reinstallButton = new Button(this);
        reinstallButton.setOnClickListener(secondButtonListener);
        reinstallButton.setMinimumWidth(ScreenUtil.dpToPx(60));
        reinstallButton.setText(getString(R.string.reinstall));
        reinstallButton.setBackgroundResource(R.drawable.style_button);
        errorLayout.addView(reinstallButton, leftButtonParams);
        RelativeLayout.LayoutParams rightButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(30));
        rightButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightButtonParams.setMargins(0, 0, ScreenUtil.dpToPx(20),
                ScreenUtil.dpToPx(10));
        Button errorCancelButton = new Button(this);
        errorCancelButton.setMinimumWidth(ScreenUtil.dpToPx(60));
        // Both cancel buttons share retryListener; only the reinstall button uses
        // secondButtonListener.
        errorCancelButton.setOnClickListener(retryListener);
        errorCancelButton.setText(getString(R.string.cancel));
        errorCancelButton.setBackgroundResource(R.drawable.style_button);
        errorLayout.addView(errorCancelButton, rightButtonParams);
        // Only the loading panel is visible at first; the error panel starts as GONE.
        errorView = errorLayout;
        // 默认只显示加载界面
        errorView.setVisibility(View.GONE);
        // contentLayout is assigned in initViews and must be set by now, or these calls throw
        // NullPointerException.
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(loadingView);
        contentLayout.addView(errorView);

        // 注册广播接收器
        IntentFilter receiverFilter = new IntentFilter("FINISH_INITIAL");
        // Registered once per instance and unregistered in onDestroy. The handler is published
        // after every view exists, so results sent before then are dropped instead of reaching a
        // half-built screen.
        this.registerReceiver(finishInitialReceiver, receiverFilter);

        // 设置处理对象
        handler = new HomeInitialHandler(this);
    }

    /**
     * 销毁页面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics are cleared so that the handler built with this activity and both listeners
        // are released. Later sendFirstResult and sendSecondResult calls then do nothing.
        this.unregisterReceiver(finishInitialReceiver);
        secondButtonListener = null;
        retryListener = null;
        handler = null;
    }

    /**
     * 屏蔽BACK键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the key cannot leave the loading screen; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
