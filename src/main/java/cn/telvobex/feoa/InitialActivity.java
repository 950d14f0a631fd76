/*
 * Shows a start-up screen under a title bar with two boxes stacked in the content layout: a
 * loading box (spinner, text, retry button) and an error box (message and two buttons), with only
 * the loading box visible at first. Visibility changes later go through the static handler, an
 * InitialHandler that maps the four HANDLER_MESSAGE codes to showing or hiding each box. The
 * button listeners and the handler are static, so they are shared by every instance and cleared in
 * onDestroy. The back key is swallowed, so the screen cannot be left that way.
 */
package cn.telvobex.feoa;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.android.library.view.TitleBar;

public class InitialActivity extends FEActivity
{
	/**
	 * Message what codes read by InitialHandler and HomeInitialHandler: 0 and 1 show and hide the
	 * loading box, 2 and 3 show and hide the error box.
	 */
	protected static final int HANDLER_MESSAGE_LOADING_SHOW = 0x00;
	protected static final int HANDLER_MESSAGE_LOADING_HIDE = 0x01;
	protected static final int HANDLER_MESSAGE_ERROR_SHOW = 0x02;
	protected static final int HANDLER_MESSAGE_ERROR_HIDE = 0x03;

	/**
	 * Read once in onCreate while the buttons are built, so a value assigned after onCreate does
	 * not reach buttons already created. Both retry buttons share retryListener, and the error
	 * box's left button uses secondButtonListener.
	 */
	private static View.OnClickListener retryListener;
	private static View.OnClickListener secondButtonListener;
	/**
	 * Static, so it outlives the instance that set it; each onCreate replaces it with a handler
	 * bound to the newest activity.
	 */
	private static Handler handler;

	private LinearLayout contentLayout;
	private TitleBar titleBar;

	/**
	 * Package-visible so InitialHandler can toggle them; both stay null until onCreate builds
	 * them.
	 */
	View loadingView;
	View errorView;

	@Override
	public final void initViews()
	{
		super.initViews();

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
	}

	@Override
	public final void initData()
	{
		super.initData();

		titleBar.setTitle(R.string.mainUI_systemName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// contentLayout must already be found by initViews when the addView calls below run,
		// otherwise they throw NullPointerException.
		initContent(R.layout.activity_home_initial, true);

		// 显示加载中
		LinearLayout linearLayout0 = new LinearLayout(this);
		// The loading box is a fixed 150 by 150 dp vertical column: a 60 by 60 dp spinner, a white
		// 15 sp label with 10 dp padding above and below, and a retry button 30 dp high and at
		// least 60 dp wide.
		int dp150 = ScreenUtil.dpToPx(150);
		linearLayout0.setLayoutParams(new LayoutParams(dp150, dp150));
		linearLayout0.setGravity(Gravity.CENTER);
		linearLayout0.setOrientation(LinearLayout.VERTICAL);
		linearLayout0.setBackgroundResource(R.drawable.loading_bg);

		ProgressBar progressBar = new ProgressBar(this);

		TextView textView0 = new TextView(this);
		textView0.setTextColor(Color.WHITE);
		textView0.setText(getString(R.string.mainUI_loading));
		textView0.setTextSize(15);
		textView0.setGravity(Gravity.CENTER);
		textView0.setPadding(0, ScreenUtil.dpToPx(10), 0, ScreenUtil.dpToPx(10));

		Button retryButton = new Button(this);
		retryButton.setMinimumWidth(ScreenUtil.dpToPx(60));
		retryButton.setOnClickListener(retryListener);
		retryButton.setText(getString(R.string.mainUI_retry));
		retryButton.setBackgroundResource(R.drawable.home_initial_retry_button_selector);

		int dp60 = ScreenUtil.dpToPx(60);
		linearLayout0.addView(progressBar, new LayoutParams(dp60, dp60));
		linearLayout0.addView(textView0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout0.addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(30)));

		loadingView = linearLayout0;

		// 显示错误信息
		RelativeLayout linearLayout1 = new RelativeLayout(this);
		// The error box is 230 by 100 dp. A RelativeLayout keeps the message at the top while the
		// two 30 dp buttons pin to the bottom corners, each 20 dp in from its side and 10 dp up
		// from the bottom.
		int dp230 = ScreenUtil.dpToPx(230);
		int dp100 = ScreenUtil.dpToPx(100);
		linearLayout1.setLayoutParams(new RelativeLayout.LayoutParams(dp230, dp100));
		linearLayout1.setGravity(Gravity.CENTER);
		linearLayout1.setBackgroundResource(R.drawable.loading_bg);

		TextView textView1 = new TextView(this);
		textView1.setTextColor(Color.WHITE);
		textView1.setText(getString(R.string.mainUI_flowerCloudLoginError));
		textView1.setTextSize(15);
		textView1.setGravity(Gravity.CENTER);
		textView1.setPadding(0, ScreenUtil.dpToPx(10), 0, ScreenUtil.dpToPx(10));

		RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		linearLayout1.addView(textView1, params0);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				ScreenUtil.dpToPx(30));
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.setMargins(ScreenUtil.dpToPx(20), 0, 0, ScreenUtil.dpToPx(10));

		Button fromLoginButton = new Button(this);
		fromLoginButton.setOnClickListener(secondButtonListener);
		fromLoginButton.setMinimumWidth(ScreenUtil.dpToPx(60));
		fromLoginButton.setText(getString(R.string.mainUI_fromLoginRetry));
		fromLoginButton.setBackgroundResource(R.drawable.home_initial_retry_button_selector);

		linearLayout1.addView(fromLoginButton, params1);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				ScreenUtil.dpToPx(30));
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.setMargins(0, 0, ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(10));

		Button retryButton2 = new Button(this);
		retryButton2.setMinimumWidth(ScreenUtil.dpToPx(60));
		retryButton2.setOnClickListener(retryListener);
		retryButton2.setText(getString(R.string.mainUI_retry));
		retryButton2.setBackgroundResource(R.drawable.home_initial_retry_button_selector);

		linearLayout1.addView(retryButton2, params2);

		errorView = linearLayout1;

		// 默认显示加载中
		errorView.setVisibility(View.GONE);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(loadingView);
		contentLayout.addView(errorView);

		// Assigned after loadingView and errorView exist, so the handler never finds them null
		// when it toggles them.
		handler = new InitialHandler(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Static fields would otherwise keep the listeners, and the handler holding this activity,
		// reachable after the activity is destroyed.
		retryListener = null;
		secondButtonListener = null;
		handler = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// Returning true consumes the back key, so back never closes this screen; every other key
		// gets the default handling.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
