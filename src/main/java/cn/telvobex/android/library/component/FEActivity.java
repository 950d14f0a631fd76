/*
 * Base activity for the app's screens. Setting content (setContentView or initContent) installs
 * the layout, then runs the initViews, initData and initListeners hooks in that order, then may
 * redirect to WelcomeScreen. onCreate registers a receiver for the exit action and locale changes,
 * and builds a HomeKeyWatcher whose listener sends a logout report. The watcher is registered in
 * onResume and unregistered in onPause. The static currentContext holds the last resumed activity.
 */
package cn.telvobex.android.library.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.telvobex.android.library.utility.HomeKeyListener;
import cn.telvobex.android.library.utility.HomeKeyWatcher;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.FEMainActivity;
import cn.telvobex.feoa.FEWorkMainActivity;
import cn.telvobex.feoa.auth.login.WelcomeScreen;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.commonality.manager.LogoutReporter;

public class FEActivity extends FragmentActivity
{
	/**
	 * Set in onResume to the resumed activity, or to null when that activity's content was set
	 * with welcomeSkipped true; a resumed LoadingHint leaves it unchanged.
	 */
	public static Context currentContext;
	public static String exitAction = "EXIT_APPLICATION";

	/**
	 * Registered in onCreate and unregistered in onDestroy, so those two calls stay paired.
	 */
	protected BroadcastReceiver   logoutReceiver   = new LogoutReceiver(this);
	private   HomeKeyListener     logoutCallback   = new LogoutHandler(this);
	private   HomeKeyWatcher      connectionMonitor;
	/**
	 * Set by initContent before initActivity reads it; true skips the WelcomeScreen redirect and
	 * makes onResume set currentContext to null.
	 */
	private   boolean             welcomeSkipped;

	public void initViews() { } // A Call-Back
	public void initData() { } // A Call-Back
	public void initListeners() { } // A Call-Back

	/**
	 * The hooks run after content is set, so they can find views by id. The redirect uses
	 * CLEAR_TOP and happens only when welcomeSkipped is false and the application's loggedIn is
	 * false. For example, with welcomeSkipped false and loggedIn true, no redirect happens.
	 */
	private void initActivity()
	{
		initViews();
		initData();
		initListeners();

		boolean loginRequired = !welcomeSkipped;
		if (((FEApplication) getApplication()).loggedIn)
			loginRequired = false;

		if (loginRequired)
			startActivity(new Intent(this, WelcomeScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * This runs after normal back handling, and only for an activity started with the
	 * isNotification extra. It brings FEMainActivity to the front when app.activityState is 1, and
	 * FEWorkMainActivity for any other value.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		FEApplication app = (FEApplication) getApplication();
		if (getIntent().getBooleanExtra("isNotification", false))
		{
			if (app.activityState == 1)
			{
				Intent intent = new Intent(this, FEMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(this, FEWorkMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Each created activity becomes ResourceUtil's context, so getDrawable2 uses the most
		// recently created one.
		ResourceUtil.setAppContext(this);
		// This must precede setting content, which subclasses such as FEListActivity do after this
		// super call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		IntentFilter filter = new IntentFilter(FEActivity.exitAction);
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		
		this.registerReceiver(logoutReceiver, filter);
		this.connectionMonitor = new HomeKeyWatcher(this);
		// Its listener, LogoutHandler, calls sendLogoutReport.
		this.connectionMonitor.setListener(logoutCallback);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Any hint still marked as showing is dismissed when any FEActivity is destroyed,
		// including the LoadingHint screen itself.
		if (LoadingHint.isShowing())
			LoadingHint.hide();

		if (logoutReceiver != null)
			this.unregisterReceiver(logoutReceiver);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		this.connectionMonitor.unregister();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		try
		{
			if (savedInstanceState != null)
			{
				Logger.log("被回收了，调用onRestoreInstanceState");
				super.onRestoreInstanceState(savedInstanceState);
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		connectionMonitor.register();

		// Comparing the runtime class name keeps the loading overlay from taking over
		// currentContext.
		if (!"cn.telvobex.android.library.utility.LoadingHint".equals(getClass().getName()))
			currentContext = welcomeSkipped ? null : this;
	}

	@Override
	public void onUserInteraction()
	{
		super.onUserInteraction();
	}

	@Override
	public void setContentView(int layoutResID)
	{
		// Both single-argument overloads pass welcomeSkipped false, so the login check applies.
		initContent(layoutResID, false);
	}

	@Override
	public void setContentView(View view)
	{
		initContent(view, false);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		// Unlike the other overloads, this one keeps whatever welcomeSkipped was before.
		super.setContentView(view, params);
		initActivity();
	}

	/**
	 * Touchables are collected after the layout is set, and each one gets a FocusChangeListener
	 * before initActivity runs.
	 */
	public final void initContent(int layoutResID, boolean welcomeSkipped)
	{
		super.setContentView(layoutResID);
		this.welcomeSkipped = welcomeSkipped;
		for (View v : this.getWindow().getDecorView().getTouchables())
		{
			v.setOnFocusChangeListener(new FocusChangeListener());
			v.getBackground();
		}

		initActivity();
	}

	/**
	 * Same as the layout-id version, but no focus listeners are attached.
	 */
	public final void initContent(View view, boolean welcomeSkipped)
	{
		super.setContentView(view);
		this.welcomeSkipped = welcomeSkipped;
		initActivity();
	}

	/**
	 * The report is sent only while the application is loggedIn. Any exception is printed and not
	 * rethrown, so callers such as the home-key handler carry on.
	 */
	void sendLogoutReport()
	{
		try
		{
			FEApplication app = (FEApplication) this.getApplication();
			if (app.loggedIn)
				new LogoutReporter().send(FileUtils.createLogoutRequest());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Every receiver of exitAction gets passwordProtected under "LOGINOUT_KEY_NAME"; the logout
	 * report is sent after the broadcast.
	 */
	public final void broadcastLogout(boolean passwordProtected)
	{
		Intent intent = new Intent(exitAction);
		intent.putExtra("LOGINOUT_KEY_NAME", passwordProtected);
		sendBroadcast(intent);
		sendLogoutReport();
	}
}
