/*
 * Shows a small loading box as its own activity. show marks the hint as showing and starts this
 * activity; onCreate builds a 90 dp box with a spinner and a hidden percent label. dismiss, hide
 * and close all post otherThread, and finishHost clears the flag and finishes the running
 * activity. The fields are static, so every caller shares one flag, one label and one listener.
 */
package cn.telvobex.android.library.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.feoa.R;

public class LoadingHint extends FEActivity
{
	//if TRUE, cannot press back to dismiss the dialog
	private static boolean keyBlocked;
	private static ProgressBar progressBar;
	private static TextView percentText;
	private static RelativeLayout.LayoutParams layoutParams;
	private static LinearLayout container;
	private static OnProgressListener hintListener = null;
	/**
	 * Set true by show before the activity exists, and false by finishHost.
	 */
	static boolean isShowing = false;
	/**
	 * The running hint activity, set in onCreate and cleared by finishHost.
	 */
	static Activity hostActivity;

	public static void setPercent(int percent)
	{
		if (percentText != null)
		{
			if (isShowing)
			{
				percentText.setVisibility(View.VISIBLE);
				// For 42, the label reads "42%". Calls are ignored while isShowing is false or
				// before any hint has built its label.
				percentText.setText(percent + "%");
			}
		}
	}

	public static void show(Context context)
	{
		isShowing = true;
		Intent intent = new Intent();
		intent.setClass(context, LoadingHint.class);
		// REORDER_TO_FRONT brings an existing hint activity forward rather than stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}

	public static void setHintListener(OnProgressListener listener)
	{
		hintListener = listener;
	}

	/**
	 * The zero delay still defers the work to after the current message, on a Handler that needs
	 * the calling thread's Looper.
	 */
	public static void dismiss()
	{
        ((new Handler())).postDelayed(new otherThread(), 0);
	}

    public static void hide()
    {
        dismiss();
    }

    /**
     * Same as dismiss; the callers use it once a response or download has ended.
     */
    public static void close()
    {
        dismiss();
    }

	public static boolean isShowing()
	{
		return isShowing;
	}

	/**
	 * Sets keyBlocked, after which onKeyDown consumes back presses until onDestroy resets it.
	 */
	public static void enableKeyCancel()
	{
		keyBlocked = true;
	}

	/**
	 * Also a hint dismissed before it came up (the answer came first) is over: it finishes as it
	 * comes up.
	 */
	static void finishHost()
	{
		isShowing = false;
		if (hostActivity != null)
		{
			hostActivity.finish();
			hostActivity = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		hostActivity = this;
		// The layout below is still built even when finish is called here.
		if (!isShowing)
		{
			finish();
		}

		container = new LinearLayout(this);// 创建窗口
		container.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundResource(R.drawable.share_dialog_bg);

		progressBar = new ProgressBar(this);
		percentText = new TextView(this);// 创建百分数
		percentText.setTextSize(15);

		// The spinner is a 50 dp square inside a container later sized to 90 dp.
		int progressBarWidth = ScreenUtil.dpToPx(50);
		layoutParams = new RelativeLayout.LayoutParams(progressBarWidth, progressBarWidth);
		container.addView(progressBar, layoutParams);// 添加加载动画
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		container.addView(percentText, layoutParams);// 添加百分数

		percentText.setVisibility(View.GONE);

		// welcomeSkipped true stops initActivity from redirecting this overlay to WelcomeScreen.
		initContent(container, true);
		// The container only has layout params from its parent after initContent, so the 90 dp
		// size is applied here.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)container.getLayoutParams();
		params.width = ScreenUtil.dpToPx(90);
		params.height = ScreenUtil.dpToPx(90);
		container.setLayoutParams(params);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Resetting the shared statics means the next hint starts with back enabled and no
		// listener.
		keyBlocked = false;
		hintListener = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The listener receives every key code, back included, before any blocking.
		if (hintListener != null)// if null, not need callback
			hintListener.onProgress(keyCode);

		if (keyBlocked && keyCode == KeyEvent.KEYCODE_BACK)
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
}
